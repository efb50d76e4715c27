/*
 * Manages a private gallery of folders and files under the app's external Downloads directory, in
 * either video or picture mode. onResume resets basePath to the mode's root folder, rebuilds the
 * file grid and the breadcrumb row, and loads the root. Opening a folder appends its name to
 * basePath and adds a breadcrumb; tapping a breadcrumb moves basePath back to that entry. Checking
 * items shows the bottom bar for rename or delete, and the add dialog either creates a folder or
 * imports media picked from the gallery. Permission checks come before the picker, and imports are
 * copied into the folder currently shown. Interstitial ads are requested after several of these
 * actions.
 */
package com.prilatia.mgchake.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.DirNameAdpater;
import com.prilatia.mgchake.adapter.MainFileAdapter1;
import com.prilatia.mgchake.dialog.AddDialog;
import com.prilatia.mgchake.dialog.BigImageDialog;
import com.prilatia.mgchake.dialog.CreateDirDialog;
import com.prilatia.mgchake.dialog.PlayDialog;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.model.FileData;
import com.prilatia.mgchake.myinterface.CreateDirListener;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PrivacyFragment extends BaseFragment {


    private RecyclerView rvList;
    private RecyclerView rvListDir;
    private LinearLayout llBottom;
    private MainFileAdapter1 fileAdapter;
    /**
     * Folder currently shown; every create, rename, delete and import refreshes the grid from this
     * path, and new files and folders land in it.
     */
    private String basePath;
    private DirNameAdpater dirNameAdpater;
    PopNotification popNotification = PopNotification.build().setMessage("此功能需要选择相册照片/视频权限是否同意（权限用于加入文件夹）").noAutoDismiss();
    private LinearLayout llRename;
    private LinearLayout llDelete;
    /**
     * Chooses the mode: the video or picture root folder, the title, the media type offered by the
     * picker and the extension given to imported files.
     */
    private boolean isVideo = true;
    private FrameLayout atNativeAdView;

    /**
     * The mode is also put into the arguments, because initView reads it from there and a fragment
     * rebuilt through the empty constructor has only its arguments.
     */
    public PrivacyFragment(boolean isVideo) {
        this.isVideo = isVideo;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideo", isVideo);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the fragment; the mode comes back from the arguments.
     */
    public PrivacyFragment() {
    }

    @Override
    protected void initView() {
        isVideo = requireArguments().getBoolean("isVideo");
        rvListDir = fvbi(R.id.rv_list_dir);
        rvList = fvbi(R.id.rv_list);
        llBottom = fvbi(R.id.ll_bottom);
        llRename = fvbi(R.id.ll_main_2_1);
        llDelete = fvbi(R.id.ll_main_2_2);
        tvTitle = fvbi(R.id.tv_title);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        if (isVideo) {
            tvTitle.setText("私密视频库");
        } else {
            tvTitle.setText("私密图库");
        }
        initNative();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_privacy;
    }

    @Override
    protected void initClick() {
        fvbi(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        fvbi(R.id.img_create_new_dir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog offers two actions: importing media with openPic, or creating a
                // folder in the current path.
                AddDialog addDialog = new AddDialog(isVideo);
                addDialog.setClickTv(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        openPic();
                        return null;
                    }
                });
                addDialog.setClickDir(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Only a loaded ad is shown; a failed load or a closed ad is ignored, so
                        // the folder dialog below opens either way.
                        InterstitialAdUtil.getInstance().loadAd(requireActivity(), "插屏", new IntersititialAdListener() {


                            @Override
                            public void adLoaded() {
                                InterstitialAdUtil.getInstance().showInterstitialFullAd();

                            }

                            @Override
                            public void adLoadFail() {


                            }

                            @Override
                            public void adClose() {

                            }
                        });
                        new CreateDirDialog(mContext, new CreateDirListener() {
                            @Override
                            public void saveListener(String filename) {
                                InterstitialAdUtil.getInstance().loadAd(requireActivity(), "插屏", new IntersititialAdListener() {


                                    @Override
                                    public void adLoaded() {
                                        InterstitialAdUtil.getInstance().showInterstitialFullAd();

                                    }

                                    @Override
                                    public void adLoadFail() {


                                    }

                                    @Override
                                    public void adClose() {

                                    }
                                });
                                // The new folder is made inside basePath, so it appears in
                                // whatever level the user is browsing, and the grid is reloaded
                                // from that same path.
                                FileUtil.createDirectory(basePath + "/" + filename);
                                fileAdapter.updateData(basePath);
                            }
                        }).show();
                        return null;
                    }
                });
                addDialog.showNow(getChildFragmentManager(), "addDialog");
            }
        });
        llRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PublicEditDialog(mContext, "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String name) {
                        // Rename is offered only while at most one item is checked, so the first
                        // checked item found is the one renamed; this lookup expects at least one
                        // item to be checked.
                        FileData fileData = null;
                        for (FileData data : fileAdapter.getData()) {
                            if (data.isCheck()) {
                                fileData = data;
                                break;
                            }
                        }
                        String fileName = fileData.getFile().getName();
                        String extension = "";
                        // 文件类型保留原扩展名
                        if (fileData.getItemType() == 2) {
                            // The text after the last dot is kept: "a.b.mp4" gives "mp4", so the
                            // new name becomes name + ".mp4". A name with no dot, and items that
                            // are not type 2, leave the extension text empty.
                            extension = fileName.contains(".") ? fileName.split("\\.")[fileName.split("\\.").length - 1] : "";
                        }
                        // FileUtil.rename reports success as a boolean; only on success is the
                        // grid reloaded and the bottom bar hidden, so after a failure the
                        // selection stays as it was.
                        if (FileUtil.rename(fileData.getFile().getPath(), name + (extension.isEmpty() ? "" : "." + extension))) {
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
                        // The checked items are gathered into a separate list first, so the
                        // deletions run over a fixed set rather than over the adapter's data while
                        // it may change.
                        List<FileData> fileDataList = new ArrayList<>();
                        for (FileData data : fileAdapter.getData()) {
                            if (data.isCheck()) {
                                fileDataList.add(data);

                            }
                        }
                        for (FileData data : fileDataList) {
                            FileUtil.deleteDirOrFile(data.getFile());
                        }
                        ToastUtil.showShortToast("操作完成");
                        // The grid is reloaded after all deletions, and the bar is hidden because
                        // the rebuilt list has nothing checked.
                        fileAdapter.updateData(basePath);
                        llBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });

    }

    private void initNative() {

        if (CApplication.getInstance().isShowAd("原生")) {
            NewAdJyUtils.showNative(atNativeAdView, requireActivity());
        }
    }
    /**
     * 默认是查看根目录
     */


    private void initAdapterDir() {
        // The breadcrumb row starts with a single root entry named "全部" that points at the mode's
        // root folder.
        List<DirData> dirDataList = new ArrayList<>();
        DirData dirData = new DirData("全部", basePath);
        dirDataList.add(dirData);
        dirNameAdpater = new DirNameAdpater(dirDataList);
        rvListDir.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvListDir.setAdapter(dirNameAdpater);
        dirNameAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The path is read before deleteData(position) changes the list, so it comes from the
                // item actually clicked.
                basePath = dirNameAdpater.getData().get(position).getPath();
                // The path has already been taken from the clicked entry, so the grid below
                // reloads that folder whatever deleteData does to the row.
                dirNameAdpater.deleteData(position);
                fileAdapter.updateData(basePath);
                llBottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A fresh, empty adapter is built on each onResume and filled by updateData; listeners set in
     * initClick read fileAdapter when clicked, so they always act on the current one.
     */
    private void initAdpater() {

        List<FileData> fileDataList = new ArrayList<>();
        fileAdapter = new MainFileAdapter1(fileDataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // 类型 1 为文件夹，进入下一级目录
                if (fileAdapter.getData().get(position).getItemType() == 1) {
                    // The path grows one level per opened folder. For example, the root
                    // ".../picture" plus folder "trip" becomes ".../picture/trip", which is also
                    // added as a breadcrumb.
                    basePath = basePath + "/" + fileAdapter.getData().get(position).getFile().getName();
                    dirNameAdpater.addDir(fileAdapter.getData().get(position).getFile().getName(),basePath);
                    fileAdapter.updateData(basePath);
                    llBottom.setVisibility(View.GONE);
                } else {
                    File file = fileAdapter.getData().get(position).getFile();
                    String fileName = file.getName();
                    // The text after the last dot chooses the viewer. A name with no dot yields
                    // the whole name, which matches no case, so nothing opens.
                    String extension = fileName.split("\\.")[fileName.split("\\.").length - 1];
                    // Only "mp4", "jpg" and "png" open a viewer; other files do nothing except the
                    // ad request below.
                    switch (extension) {
                        case "mp4":
                            PlayDialog playDialog = new PlayDialog(file.getPath());
                            playDialog.showNow(getChildFragmentManager(), "playDialog");
                            break;
                        case "jpg":
                        case "png":
                            BigImageDialog bigImageDialog = new BigImageDialog(mContext, file.getPath());
                            bigImageDialog.show();
                            break;
                    }
                    // An interstitial is requested after every tap on a file, whether or not a
                    // viewer opened.
                    InterstitialAdUtil.getInstance().loadAd(requireActivity(), "插屏", new IntersititialAdListener() {


                        @Override
                        public void adLoaded() {
                            InterstitialAdUtil.getInstance().showInterstitialFullAd();

                        }

                        @Override
                        public void adLoadFail() {


                        }

                        @Override
                        public void adClose() {

                        }
                    });


                }
            }
        });
        // Only the check icon is registered as a child view, so the child click listener fires
        // just for that icon.
        fileAdapter.addChildClickViewIds(R.id.img_check);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.img_check) {
                    fileAdapter.getData().get(position).setCheck(!fileAdapter.getData().get(position).isCheck());
                }
                baseQuickAdapter.notifyDataSetChanged();
                // The checked items are counted after each toggle. Two or more hide rename but
                // keep its space (INVISIBLE); any checked item shows the bar, and none hides it.
                int count = 0;
                boolean hasCheck = false;
                for (FileData data : fileAdapter.getData()) {
                    if (data.isCheck()) {
                        count = count + 1;
                        hasCheck = true;
                    }
                }
                if (count > 1) {
                    llRename.setVisibility(View.INVISIBLE);
                } else {
                    llRename.setVisibility(View.VISIBLE);
                }
                if (hasCheck) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    public void openPic() {
        // Both read and write storage must already be granted to go straight to the picker;
        // otherwise an explanation is shown before any request.
        if (XXPermissions.isGranted(requireContext(), Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
            openImagePicker();
        } else {
            // The storage note is shown with the dialog and again when the user agrees, right
            // before the system request; cancelling only closes the dialog.
            AlertDialog permissionDialog = new AlertDialog.Builder(mContext).setIcon(com.calbevik.common.R.mipmap.icon_logo_bg).setTitle("提示").setMessage("此功能需要存储权限是否同意(权限用于图片或视频选择功能)").setPositiveButton("确定",
                    (dialog, which) -> {
                        dialog.dismiss();
                        TopDialogUtil.getInstance().showTopDialog("存储权限说明\n本应用获取存储权限仅用于图片或视频选择", mContext);
                        toRequest();
                    }).setNegativeButton("取消",
                    (dialog, which) -> {
                        dialog.dismiss();
                    }).create();
            TopDialogUtil.getInstance().showTopDialog("存储权限说明\n本应用获取存储权限仅用于图片或视频选择", mContext);
            permissionDialog.show();

        }
    }

    /**
     * Granting opens the picker. A permanent denial shows a toast and opens the app's permission
     * settings, while an ordinary denial does nothing.
     */
    public void toRequest() {
        XXPermissions.with(this).permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                openImagePicker();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (never) {
                    ToastUtil.showShortToast("被永久拒绝授权，请手动授予读取文件权限");
                    XXPermissions.startPermissionActivity(requireContext(), permissions);
                }
            }
        });
    }

    private void openImagePicker() {
        int selectMode = PictureConfig.MULTIPLE;
        int media = isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();

        // Up to 9 items in multiple mode, three per row, 160 by 160 thumbnails, preview on, camera
        // off; the picked items come back to onActivityResult as CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(media).maxSelectNum(9).imageSpanCount(3).selectionMode(selectMode).glideOverride(160, 160).previewImage(true).isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private TextView tvTitle;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this request code is handled; a cancelled pick leaves the
        // folder unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                List<String> selectPathList = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    String path = localMedia.getPath();
                    selectPathList.add(path);
                    // The extension comes from the mode, not the source file, so every picked
                    // image is saved as ".png". Names use the current time in milliseconds and the
                    // item's place in the pick, so copies made in the same millisecond differ.
                    String extension = isVideo ? ".mp4" : ".png";
                    // The index is the list size after adding, so it counts from 1: a two-item
                    // pick gives names ending in "_1" and "_2".
                    FileUtil.copyFile(path, basePath + "/" + System.currentTimeMillis() + "_" + selectPathList.size() + extension);

                }
                // The folder is created only after the copies, so importing relies on basePath
                // already existing, which onResume and folder creation ensure.
                FileUtil.createDirectory(basePath);
                fileAdapter.updateData(basePath);
                InterstitialAdUtil.getInstance().loadAd(requireActivity(), "插屏", new IntersititialAdListener() {


                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showInterstitialFullAd();

                    }

                    @Override
                    public void adLoadFail() {


                    }

                    @Override
                    public void adClose() {

                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root folder is chosen afresh on every resume, so returning to this page always shows
        // the mode's root, and any folder opened earlier is left.
        if (isVideo)
            basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/video";
        else
            basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/picture";
        FileUtil.createDirectory(basePath);
        // The file adapter is built before the breadcrumb row because the row's click handler
        // calls fileAdapter, and the root is loaded only after both exist.
        initAdpater();
        initAdapterDir();
        fileAdapter.updateData(basePath);
        // The rebuilt list has nothing checked, so the action bar is hidden.
        llBottom.setVisibility(View.GONE);

    }
}
