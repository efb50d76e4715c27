/*
 * Sets up a shared export screen: it reads the launch intent, proposes a file name, and lists
 * three export targets in a grid. When the user taps a target, the tap is routed through an
 * optional reward-video gate before it is dispatched by grid position to one of three abstract
 * save methods. Subclasses must bind the view fields before they call initSaveData, because that
 * method writes to tvFileName and builds the grid in rvList. The user can rename the file and pick
 * a folder, and these choices change tvFileName and filePath, which the subclass save methods can
 * read.
 */
package com.prilatia.mgchake.save;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.activity.MainActivity;
import com.prilatia.mgchake.adapter.ExportFileAdapter;
import com.prilatia.mgchake.dialog.SelectFloderDialog;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.model.SetData;
import com.prilatia.mgchake.myinterface.SelectFloderListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.view.dialog.PublicEditDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for export screens. Subclasses bind tvFileName, tvFloder and rvList, then call initSaveData
 * and initSaveClickListener. The three save methods are reached only through showReward, after the
 * reward video when one is due.
 */
public abstract class SaveActivity extends BaseActivity {
    protected TextView tvFileName;
    protected TextView tvFloder;
    protected RecyclerView rvList;

    /**
     * Int read from the "type" intent extra; it defaults to 0 when the extra is absent.
     */
    protected int type;

    protected ImageData imageData;
    protected String path;
    /**
     * Target folder path; it starts as the app's external Downloads directory and is replaced when
     * the user picks a folder.
     */
    protected String filePath;

    protected void initSaveData() {
        type = getIntent().getIntExtra("type", 0);
        imageData = (ImageData) getIntent().getSerializableExtra("data");
        // getExternalFilesDir can return null when shared storage is unavailable, and toString
        // would then throw; calling initSaveData again resets any folder the user picked.
        filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        // The pattern separates time parts with dots rather than colons, so the proposed name
        // carries no colon characters.
        tvFileName.setText("茶克 " + DateUtil.getCurrentDate("yyyy-MM-dd HH.mm.ss"));
        initAdapter();
    }

    protected void initSaveClickListener() {
        // Home goes to MainActivity and finishes this screen, so back does not return to the
        // export page.
        fvbi(R.id.img_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(MainActivity.class);
                finish();
            }
        });
        tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改文件名称
                new PublicEditDialog(mContext, "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String content) {
                        // Whatever the dialog returns replaces the name shown, with no trimming or
                        // empty check.
                        tvFileName.setText(content);
                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });
        tvFloder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择文件夹
                new SelectFloderDialog(mContext, "文档保存至", new SelectFloderListener() {
                    @Override
                    public void sclectDir(DirData data) {
                        // Only the path drives saving; the name is just shown in tvFloder.
                        filePath = data.getPath();
                        tvFloder.setText(data.getName());
                    }
                }).show();
            }
        });
    }

    protected void initAdapter() {
        // List order defines positions: 0 is PDF, 1 is image, 2 is gallery. The switch in
        // saveAdapter depends on this order, so reordering here changes which save method runs.
        List<SetData> list = new ArrayList<>();
        list.add(new SetData(R.mipmap.icon_save_card_1_bg, "PDF导出"));
        list.add(new SetData(R.mipmap.icon_save_card_2_bg, "图片导出"));
        list.add(new SetData(R.mipmap.icon_save_card_3_bg, "保存至相册"));
        ExportFileAdapter adapter = new ExportFileAdapter(list);
        // Four columns with three entries leave the last cell of the single row empty.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showReward(position);
            }
        });
    }

    /**
     * Shared between showReward's callbacks: it is cleared when an ad loads and set by onReward,
     * then read in onClose to decide between saving and opening VipActivity.
     */
    private boolean isReward;

    private void showReward(final int position) {
        //展示激励视频
        if (CApplication.getInstance().isShowAd("激励视频")) {
            //加载激励视频广告
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", this, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(String s) {
                    dissmiss();
                    // A failed ad load still performs the export, so the user is not blocked.
                    saveAdapter(position);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    // Clearing the flag before showing the ad means a reward left over from an
                    // earlier tap cannot unlock this one.
                    isReward = false;
                    RewardVideoAdUtil.getInstance().showAd(activity);
                }

                @Override
                public void onReward(boolean rewardValid) {
                    isReward = true;
                }

                @Override
                public void onClose() {
                    // Closing the ad before the reward arrives opens VipActivity instead, and
                    // nothing is saved.
                    if (isReward) {
                        saveAdapter(position);
                    } else {
                        //跳转会员页面
                        toClass(VipActivity.class);
                    }
                }
            });
        } else {
            saveAdapter(position);
        }
    }

    /**
     * Positions other than 0, 1 or 2 match no case, so nothing happens.
     */
    private void saveAdapter(int position) {
        switch (position) {
            case 0:
                savePDF();
                break;
            case 1:
                saveImage();
                break;
            case 2:
                saveToGallery();
                break;
        }
    }

    protected abstract void saveImage();

    protected abstract void savePDF();

    protected abstract void saveToGallery();
}
