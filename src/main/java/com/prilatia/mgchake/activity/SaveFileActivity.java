/*
 * Lets the user pick a file name and folder, then downloads the file at the web address passed in
 * the intent. The type extra picks the icon shown. Rename and folder dialogs update the on-screen
 * name and the target path. The save button reads both at click time and hands them to
 * DownloadDialog.
 */
package com.prilatia.mgchake.activity;

import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.dialog.SelectFloderDialog;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.myinterface.SelectFloderListener;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.DownloadDialog;
import com.calbevik.common.myinterface.DownloadListener;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PublicEditDialog;

public class SaveFileActivity extends BaseActivity {

    private ImageView imgFileType;
    private TextView tvFloder;
    private TextView tvFileName;
    private FrameLayout flBanner;
    private int type;
    private String webPath;
    private String filePath;


    @Override
    protected void setView() {
        imgFileType = fvbi(R.id.img_file_type);
        tvFloder = fvbi(R.id.tv_folder);
        tvFileName = fvbi(R.id.tv_file_name);
        flBanner = fvbi(R.id.fl_banner);
    }

    @Override
    protected void setData() {
        // The default target is the app's own external Downloads folder until a folder is chosen
        // in the dialog.
        filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        // A missing extra gives 1, which matches no case, so the layout's own icon stays.
        type = getIntent().getIntExtra("type",1);
        webPath = getIntent().getStringExtra("webPath");
        switch (type){
            case 2:
                imgFileType.setImageResource(R.mipmap.icon_file_type_excel_bg);
                break;
            case 3:
                imgFileType.setImageResource(R.mipmap.icon_file_type_word_bg);
                break;
            case 4:
                imgFileType.setImageResource(R.mipmap.icon_file_type_pdf_bg);
                break;
        }
        // The default name is the prefix plus the current time. The pattern uses dots instead of
        // colons between hour, minute and second.
        tvFileName.setText("茶克 "+ DateUtil.getCurrentDate("yyyy-MM-dd HH.mm.ss"));
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_save_file;
    }

    @Override
    protected void setClick() {
        tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text replaces the name as typed. Cancel leaves it unchanged.
                new PublicEditDialog(mContext,"重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String s) {
                        tvFileName.setText(s);
                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });
        tvFloder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectFloderDialog(mContext, "文档保存至", new SelectFloderListener() {
                    @Override
                    public void sclectDir(DirData dir) {
                        // Updates both the path used for the download and the folder label.
                        filePath = dir.getPath();
                        tvFloder.setText(dir.getName());
                    }
                }).show();
            }
        });
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and folder are read when the button is clicked, so renames made earlier
                // count. On failure the screen stays open so the user can try again.
                DownloadDialog dialog = new DownloadDialog(activity, webPath, filePath, tvFileName.getText().toString(), new DownloadListener() {
                    @Override
                    public void downloadSuccess(String path) {
                        ToastUtil.showShortToast("保存成功");
                        toClass(MainActivity.class);
                        onBackPressed();
                    }

                    @Override
                    public void downlaodFail() {
                        ToastUtil.showShortToast("保存失败");
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
