/*
 * Bottom-sheet menu that shows the stored nickname and avatar from SPUtils above a four-column
 * grid of seven actions. Most entries close the sheet and forward to a MyListener callback.
 * Incognito flips a flag on TKLApplication and keeps the sheet open, download starts
 * DownloadActivity, and clear opens ClearDialog. Refresh and incognito also request an
 * interstitial ad through showInsert.
 */
package com.prilatia.mgchake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.activity.DownloadActivity;
import com.prilatia.mgchake.adapter.SetAdapter;
import com.prilatia.mgchake.model.SetData;
import com.prilatia.mgchake.myinterface.MyListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDialog extends BottomSheetDialog {
    private RecyclerView rvList;
    /**
     * Kept as an Activity because ClearDialog's constructor needs one.
     */
    private Activity context;
    private FrameLayout flBanner;
    private MyListener myListener;

    public MyDialog(@NonNull Activity context, MyListener listener) {
        super(context, com.calbevik.common.R.style.CustomBottomSheetDialogTheme);
        setContentView(R.layout.dialog_my_layout);
        flBanner = findViewById(R.id.fl_banner);
        this.context = context;
        ImageView imgUserPhoto = findViewById(R.id.img_user_photo);
        TextView tvUserNickname = findViewById(R.id.tv_user_nickname);
        // An empty stored nickname is shown as the not-logged-in label.
        if (!SPUtils.getParam("nickname", "").toString().isEmpty())
            tvUserNickname.setText(SPUtils.getParam("nickname", "").toString());
        else
            tvUserNickname.setText("未登录");
        // No avatar is loaded when the stored value is empty. The value "1" selects the bundled
        // logo, and any other value is loaded as an image source, cropped to a circle.
        if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()){
            if (SPUtils.getParam("headimgurl", "").toString().equals("1"))
                ImageLoaderManager.loadCircleImage(getContext(),com.calbevik.common.R.mipmap.icon_logo_bg,imgUserPhoto);
            else
            ImageLoaderManager.loadCircleImage(getContext(), SPUtils.getParam("headimgurl", "").toString(), imgUserPhoto);
        }

        // Assigned before initAdapter runs, so the grid click handler can reach the callback.
        myListener = listener;

        rvList = findViewById(R.id.rv_list);

        initAdapter();

        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Opening the profile view closes the sheet first and then calls showMine.
        findViewById(R.id.ll_show_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.showMine();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initAdapter() {
        List<SetData> setDataList = new ArrayList<>();
        setDataList.add(new SetData(R.mipmap.icon_set_1_bg, "书签"));
        setDataList.add(new SetData(R.mipmap.icon_set_2_bg, "历史"));
        setDataList.add(new SetData(R.mipmap.icon_set_3_bg, "添加书签"));
        setDataList.add(new SetData(R.mipmap.icon_set_4_bg, "刷新"));
        // The incognito icon shows the current mode when the sheet opens.
        if (TKLApplication.getInstance().isIncognitoMode())
        setDataList.add(new SetData(R.mipmap.icon_set_5_tre_bg, "无痕模式"));
        else
            setDataList.add(new SetData(R.mipmap.icon_set_5_bg, "无痕模式"));
        setDataList.add(new SetData(R.mipmap.icon_set_6_bg, "下载"));
        setDataList.add(new SetData(R.mipmap.icon_set_7_bg, "清理"));

        SetAdapter adapter = new SetAdapter(setDataList);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cases follow the order in which items were added above, so reordering the
                // list means changing these indexes too.
                switch (position){
                    case 0:
                        dismiss();
                        myListener.toBookmark();
                        break;
                    case 1:
                        dismiss();
                        myListener.toHistroy();
                        break;
                        case 2:
                            dismiss();
                            myListener.addBookmark();
                            break;
                            case 3:
                                // Requests an ad, closes the sheet and asks the listener to
                                // refresh. The ad loads asynchronously and does not hold up the
                                // refresh.
                                showInsert();
                                dismiss();
                                myListener.refresh();
                                break;
                                case 4:
                                    showInsert();
                                    // Flips the app-wide mode, then sets this item's icon from the
                                    // new state. The sheet stays open, so the change shows after
                                    // the redraw below.
                                    TKLApplication.getInstance().setIncogintoMode();
                                    if (TKLApplication.getInstance().isIncognitoMode())
                                        setDataList.get(position).setImageId(R.mipmap.icon_set_5_tre_bg);
                                    else
                                        setDataList.get(position).setImageId(R.mipmap.icon_set_5_bg);
                                    break;
                                    case 5:
                                        // Opens the download screen from the dialog's context
                                        // without closing the sheet.
                                        getContext().startActivity(new Intent(getContext(), DownloadActivity.class));
                                        break;
                                        case 6:
                                            dismiss();
                                            // Passes the stored Activity because ClearDialog
                                            // requires one.
                                            ClearDialog dialog = new ClearDialog(context);
                                            dialog.show();
                                            break;
                }
                // Runs after every case, so icon changes such as the incognito switch appear.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests an interstitial and shows it once it has loaded. Closing the ad and a failed load
     * are both ignored.
     */
    private void showInsert(){
        InterstitialAdUtil.getInstance().loadAd(context, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail() {

            }
        });
    }
}
