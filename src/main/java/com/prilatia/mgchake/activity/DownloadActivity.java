/*
 * Lists the download records stored with LitePal in reverse of the order findAll returns, and
 * opens a finished file when its row is tapped. A long press or the title's right button switches
 * every row into a selection mode with a delete bar. Selection, select-all and delete all work on
 * the shared dataList. Deleting cancels each checked download, deletes its file and record, then
 * reloads. While the page is resumed, a completion broadcast is handled and the list is rebuilt.
 */
package com.prilatia.mgchake.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.DownloadAdapter;
import com.prilatia.mgchake.data.DownloadData;
import com.prilatia.mgchake.service.DownloadReceiver;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.util.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 下载管理：最新的在上，点击打开已完成的文件，长按或编辑进入删除模式
 */
public class DownloadActivity extends BaseActivity {

    private RecyclerView rvList;
    private LinearLayout llDelete;
    private ImageView imgAll;
    private boolean isAll;
    private TextView tvAll;
    private TextView tvDelete;
    private List<DownloadData> dataList;
    private DownloadAdapter adapter;
    /**
     * 页面显示时也接收下载完成广播，更新记录后刷新列表
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new DownloadReceiver().onReceive(context, intent);
            initAdapter();
        }
    };

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_download;
    }

    @Override
    protected void setView() {
        rvList = fvbi(R.id.rv_list);
        setBack();
        setTitle("下载管理", Color.BLACK);
        llDelete = fvbi(R.id.ll_delete);
        imgAll = fvbi(R.id.img_all);
        tvAll = fvbi(R.id.tv_all);
        tvDelete = fvbi(R.id.tv_delete);
    }

    @Override
    protected void setData() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeShow();
            }
        });
        imgAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCheckAll();
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCheckAll();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PublicTextDialog(mContext, "删除下载", "您确定要删除所选中的文件吗？", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        deleteDownload();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }

    private void initAdapter() {
        // The list is rebuilt from the database each time. This also leaves selection mode and
        // clears select-all, since the delete bar is hidden again.
        dataList = LitePal.findAll(DownloadData.class);
        Collections.reverse(dataList);
        adapter = new DownloadAdapter(dataList);
        rvList.setAdapter(adapter);
        isAll = false;
        imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
        llDelete.setVisibility(View.GONE);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                changeShow();
                return true;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // In selection mode a tap toggles the row's check. Select-all is then recomputed:
                // one unchecked row is enough to clear it.
                if (dataList.get(position).isShow()) {
                    dataList.get(position).setCheck(!dataList.get(position).isCheck());
                    isAll = true;
                    for (DownloadData data : dataList) {
                        if (!data.isCheck()) {
                            isAll = false;
                        }
                    }
                    imgAll.setImageResource(isAll ? R.mipmap.icon_item_check_bg : R.mipmap.icon_item_normal_bg);
                    quickAdapter.notifyDataSetChanged();
                } else {
                    openFile(dataList.get(position));
                }
            }
        });
    }

    private void changeShow() {
        // The first row's flag decides the new mode for every row, and all checks are cleared.
        // With an empty list show is false, so the delete bar stays hidden.
        boolean show = !dataList.isEmpty() && !dataList.get(0).isShow();
        for (DownloadData data : dataList) {
            data.setShow(show);
            data.setCheck(false);
        }
        isAll = false;
        imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
        llDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void toggleCheckAll() {
        // Each press flips the state and applies it to every row, so rows checked one by one are
        // overwritten.
        isAll = !isAll;
        for (DownloadData data : dataList) {
            data.setCheck(isAll);
        }
        imgAll.setImageResource(isAll ? R.mipmap.icon_item_check_bg : R.mipmap.icon_item_normal_bg);
        adapter.notifyDataSetChanged();
    }

    private File getFile(DownloadData data) {
        // The stored filePath is resolved against the public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), data.getFilePath());
    }

    private void openFile(DownloadData data) {
        File file = getFile(data);
        // The file opens only if its status is successful and the file exists on disk.
        if (data.getDownloadStatus() != DownloadManager.STATUS_SUCCESSFUL || !file.exists()) {
            ToastUtil.showShortToast("文件未下载完成");
            return;
        }
        String name = file.getName();
        // The extension is the text after the last dot, in lower case: "Report.PDF" gives "pdf". A
        // name with no dot gives lastIndexOf of -1, so the whole name is looked up.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file), type == null ? "*/*" : type);
        // The read grant lets the receiving app read the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast("未找到可以打开该文件的应用");
        }
    }

    /**
     * 取消未完成的下载，删除文件和记录
     */
    private void deleteDownload() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Only checked rows are removed, each from DownloadManager, from disk and from LitePal.
        // Unchecked rows are kept.
        for (DownloadData data : dataList) {
            if (data.isCheck()) {
                downloadManager.remove(data.getDownloadId());
                getFile(data).delete();
                data.delete();
            }
        }
        ToastUtil.showShortToast("删除成功");
        // The reload drops deleted rows and resets selection mode.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration is paired with the unregister in onPause, so the receiver is active
        // only while the page is in the foreground.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
    }
}
