/*
 * Browses the app's external Downloads folder: it lists files and folders, keeps a breadcrumb row
 * of visited folders, creates folders, and renames, deletes or moves the checked items. It also
 * opens files by extension. basePath is the shared state holding the current folder. Each action
 * works on it, then reloads fileAdapter from it and hides the bottom action bar. onResume resets
 * basePath to the root and rebuilds both adapters each time, so returning to the fragment starts
 * at the top again. initData loads an interstitial ad and, when enabled, a native ad.
 */
package com.prilatia.mgchake.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.DirNameAdpater;
import com.prilatia.mgchake.adapter.MainFileAdapter;
import com.prilatia.mgchake.dialog.BigImageDialog;
import com.prilatia.mgchake.dialog.CreateDirDialog;
import com.prilatia.mgchake.dialog.SelectFloderDialog;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.model.FileData;
import com.prilatia.mgchake.myinterface.CreateDirListener;
import com.prilatia.mgchake.myinterface.SelectFloderListener;
import com.prilatia.mgchake.util.FileManager;
import com.prilatia.mgchake.util.FileUtil;
import com.prilatia.mgchake.util.NewAdJyUtils;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PublicEditDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFragment extends BaseFragment {

    private MainFileAdapter fileAdapter;
    private RecyclerView rvList, rvListDir;
    /**
     * Absolute path of the folder being shown; opening a folder appends "/name" and a breadcrumb
     * click replaces it.
     */
    private String basePath;
    private DirNameAdpater dirNameAdpater;
    /**
     * llBottom is the action bar shown while at least one item is checked; llRename sits inside it
     * and is hidden when more than one is checked.
     */
    private LinearLayout llBottom, llRename, llDelete, llMove;
    private FrameLayout atNativeAdView;


    @Override
    protected int setLayout() {
        return R.layout.fragment_file;
    }

    @Override
    protected void initView() {
        rvListDir = fvbi(R.id.rv_list_dir);
        rvList = fvbi(R.id.rv_list);
        llBottom = fvbi(R.id.ll_bottom);
        llRename = fvbi(R.id.ll_main_2_1);
        llDelete = fvbi(R.id.ll_main_2_2);
        llMove = fvbi(R.id.ll_main_2_3);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        initNative();
    }

    @Override
    protected void initClick() {
        // The new folder is created under the current basePath and the list reloads from the same
        // path.
        fvbi(R.id.img_create_new_dir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CreateDirDialog(mContext, new CreateDirListener() {
                    @Override
                    public void saveListener(String name) {
                        FileUtil.createDirectory(basePath + "/" + name);
                        fileAdapter.updateData(basePath);
                    }
                }).show();

            }
        });
        llRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PublicEditDialog(mContext, "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String content) {
                        // Takes the first checked item; the rename button is only visible while at
                        // most one item is checked.
                        FileData fileData = null;
                        for (FileData item : fileAdapter.getData()) {
                            if (item.isCheck()) {
                                fileData = item;
                                break;
                            }
                        }
                        String fileType = "";
                        String fileName = fileData.getFile().getName();
                        // only files with an extension keep it; directories are renamed as-is
                        if (fileData.getItemType() == 2 && fileName.contains(".")) {
                            // Example: "report.v2.pdf" splits into "report", "v2", "pdf", so
                            // fileType is ".pdf" and entering "notes" renames it to "notes.pdf".
                            fileType = "." + fileName.split("\\.")[fileName.split("\\.").length - 1];

                        }
                        // The full old path and the bare new name are passed; on failure the list
                        // and the checks stay as they are.
                        if (FileUtil.rename(fileData.getFile().getPath(), content + fileType)) {
                            fileAdapter.updateData(basePath);
                            llBottom.setVisibility(View.GONE);
                            ToastUtil.showShortToast("修改成功");
                        } else {
                            ToastUtil.showShortToast("修改失败");
                        }

                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PublicTextDialog(mContext, "提示", "是否确认删除，删除后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        // Checked items are collected first and deleted afterwards, so the
                        // adapter's data is not touched while it is being scanned.
                        List<FileData> checkedList = new ArrayList<>();
                        for (FileData fd : fileAdapter.getData()) {
                            if (fd.isCheck()) {
                                checkedList.add(fd);
                            }
                        }
                        for (FileData checkedItem : checkedList) {
                            // One call handles both files and folders.
                            FileUtil.deleteDirOrFile(checkedItem.getFile());
                        }
                        ToastUtil.showShortToast("操作完成");
                        fileAdapter.updateData(basePath);
                        llBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
        llMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectFloderDialog(mContext, "移动至", new SelectFloderListener() {
                    @Override
                    public void sclectDir(DirData dirData) {
                        List<FileData> checkedList = new ArrayList<>();
                        for (FileData item : fileAdapter.getData()) {
                            if (item.isCheck()) {
                                checkedList.add(item);
                            }
                        }
                        for (FileData item : checkedList) {
                            // Type 1 is handled as a folder here and in the item click handler;
                            // the target keeps the original name inside the chosen folder.
                            if (item.getItemType() == 1) {
                                FileUtil.moveDir(item.getFile().getPath(), dirData.getPath() + "/" + item.getFile().getName());
                            } else {
                                FileManager.moveFile(item.getFile().getPath(), dirData.getPath() + "/" + item.getFile().getName());
                            }
                        }
                        ToastUtil.showShortToast("操作完成");
                        fileAdapter.updateData(basePath);
                        llBottom.setVisibility(View.GONE);
                    }
                }).show();
            }
        });

    }

    private void initNative() {
        // The interstitial is shown as soon as it loads; close and load failure are ignored.
        InterstitialAdUtil.getInstance().loadAd(getActivity(), "插屏", new IntersititialAdListener() {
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
        // The native ad is only shown when the common application allows the "原生" placement.
        if (CApplication.getInstance().isShowAd("原生")) {
            NewAdJyUtils.showNative(atNativeAdView, requireActivity());
        }
    }

    private void initAdapterDir() {
        List<DirData> list = new ArrayList<>();
        // The breadcrumb starts with a single root entry holding basePath, so this must run after
        // onResume has set basePath.
        DirData dirData = new DirData("所有文档", basePath);
        list.add(dirData);
        dirNameAdpater = new DirNameAdpater(list);
        rvListDir.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvListDir.setAdapter(dirNameAdpater);
        dirNameAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Jumping to a breadcrumb level reloads that folder and hides the bar; the checks
                // are not carried over.
                basePath = dirNameAdpater.getData().get(position).getPath();
                dirNameAdpater.deleteData(position);
                fileAdapter.updateData(basePath);
                llBottom.setVisibility(View.GONE);
            }
        });

    }


    private void initAdpater() {
        fileAdapter = new MainFileAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Example: basePath ".../Download" and folder "photos" give ".../Download/photos",
                // which is also added to the breadcrumb.
                if (fileAdapter.getData().get(position).getItemType() == 1) {
                    basePath = basePath + "/" + fileAdapter.getData().get(position).getFile().getName();
                    dirNameAdpater.addDir(fileAdapter.getData().get(position).getFile().getName(), basePath);
                    fileAdapter.updateData(basePath);
                    llBottom.setVisibility(View.GONE);
                } else {
                    File file = fileAdapter.getData().get(position).getFile();
                    // The extension is the last piece after a dot. A name without a dot yields the
                    // whole name and matches no case. Matching is case-sensitive, so "PDF" is
                    // listed but "JPG" or "DOCX" fall through and nothing opens.
                    String extension = file.getName().split("\\.")[file.getName().split("\\.").length - 1];
                    switch (extension) {
                        case "doc":
                        case "docx":
                        case "xlsx":
                            openDoc(file);
                            break;
                        case "jpg":
                        case "png":
                            new BigImageDialog(mContext, file.getPath()).show();
                            break;
                        case "PDF":
                        case "pdf":
                            // getUriForFile throws IllegalArgumentException unless a FileProvider
                            // is registered under this authority and covers the file's folder.
                            Uri fileUri = FileProvider.getUriForFile(mContext, getActivity().getPackageName() + ".fileprovider", file);
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(fileUri, "application/pdf");
                            // Without the read grant the viewer app could not open the content
                            // URI.
                            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                // ActivityNotFoundException is thrown when no installed app
                                // accepts the PDF type.
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.showShortToast("未找到可以打开PDF的应用，请安装PDF阅读器");
                            }

                            break;

                    }

                }
            }
        });
        // Registering the check icon is what routes its taps to the child-click listener.
        fileAdapter.addChildClickViewIds(R.id.img_check);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.img_check) {
                    fileAdapter.getData().get(position).setCheck(!fileAdapter.getData().get(position).isCheck());

                }
                // Runs for any child click; the checks are then counted. Example: two checked
                // makes rename INVISIBLE, which keeps its space, and shows the bar; none checked
                // sets the bar to GONE.
                baseQuickAdapter.notifyDataSetChanged();

                boolean hasChecked = false;
                int checkedCount = 0;
                for (FileData item : fileAdapter.getData()) {
                    if (item.isCheck()) {
                        checkedCount++;
                        hasChecked = true;
                    }
                }
                if (checkedCount > 1) {
                    llRename.setVisibility(View.INVISIBLE);

                } else {
                    llRename.setVisibility(View.VISIBLE);
                }
                if (hasChecked) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * doc and docx are sent with the Word MIME type, xlsx with the spreadsheet one.
     */
    private void openDoc(File file) {
        // Only called for doc, docx and xlsx, so any name not ending in ".xlsx" gets the Word
        // type.
        Uri fileUri = FileProvider.getUriForFile(mContext, getActivity().getPackageName() + ".fileprovider", file);
        Intent wordIntent = new Intent(Intent.ACTION_VIEW);
        wordIntent.setDataAndType(fileUri, file.getName().endsWith(".xlsx") ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/msword");
        wordIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(wordIntent);
        } catch (ActivityNotFoundException e) {
            // Handle scenario where no app is available to handle the intent
            ToastUtil.showShortToast("未找到可以打开PDF的应用，请安装PDF阅读器");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to the root and rebuilds both adapters, so folder depth and checks
        // are lost. The folder is created before listing. fileAdapter must exist before updateData
        // is called, and the breadcrumb must be built after basePath is set.
        basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        FileUtil.createDirectory(basePath);
        initAdpater();
        initAdapterDir();
        fileAdapter.updateData(basePath);
    }
}
