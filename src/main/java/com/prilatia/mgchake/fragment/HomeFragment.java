/*
 * Home screen fragment that lays out a five-column bookmark grid and wires the header and shortcut
 * buttons to the VIP, wallpaper, search, scanner, private media and prompt screens. Bookmark taps
 * are routed by type: type 1 opens an in-app screen, with a few title-based special cases, and any
 * other type opens SearchActivity on the bookmark's path. The scanner is reached only through a
 * storage-and-camera permission check, with an explanatory dialog before the request. Each time
 * the fragment resumes, it reloads the saved wallpaper path into the background image.
 */
package com.prilatia.mgchake.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.activity.MainActivity;
import com.prilatia.mgchake.activity.PasswordInputActivity;
import com.prilatia.mgchake.activity.PrivacyActivity;
import com.prilatia.mgchake.activity.PromptActivity;
import com.prilatia.mgchake.activity.ScannerActivity;
import com.prilatia.mgchake.activity.SearchActivity;
import com.prilatia.mgchake.activity.WallpaperMainActivity;
import com.prilatia.mgchake.adapter.HomeBookmarkAdapter;
import com.prilatia.mgchake.model.HomeBookmark;
import com.prilatia.mgchake.util.WebPageUtil;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.base.BaseFragment;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private RecyclerView rvList;
    private ImageView imgBg;
    /**
     * Last wallpaper path read in onResume; an empty string means none is saved, and the
     * background is then left unchanged.
     */
    private String checkPath;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        imgBg = fvbi(R.id.img_bg);
        rvList = fvbi(R.id.rv_list);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * 点击事件
     */
    @Override
    protected void initClick() {
        fvbi(R.id.ll_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });

        fvbi(R.id.ll_to_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WallpaperMainActivity.class);
            }
        });


        fvbi(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the application's current browserUrl so the search screen opens it; this
                // uses request code 1001, the same code web bookmark taps use, so both come back
                // through the same result path.
                bundle.putString("path", TKLApplication.getInstance().browserUrl);
                toClassForActivity(SearchActivity.class, bundle, 1001);
            }
        });

        fvbi(R.id.img_to_scanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toScanner();
            }
        });

        fvbi(R.id.icon_pri_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a password is stored, the user must first pass PasswordInputActivity in
                // VERIFY mode, and VI_TYPE tells it which private area follows; with no password,
                // PrivacyActivity opens directly with TYPE set.
                String password = (String) SPUtils.getParam("password", "");
                if (!password.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "VERIFY");
                    bundle.putString("VI_TYPE", "TYPE_VIDEO");
                    toClass(PasswordInputActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "TYPE_VIDEO");
                    toClass(PrivacyActivity.class, bundle);
                }
            }
        });
        fvbi(R.id.icon_pri_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the video shortcut above, but for the image area (TYPE_IMAGE).
                String password = (String) SPUtils.getParam("password", "");
                if (!password.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "VERIFY");
                    bundle.putString("VI_TYPE", "TYPE_IMAGE");
                    toClass(PasswordInputActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "TYPE_IMAGE");
                    toClass(PrivacyActivity.class, bundle);
                }
            }
        });
        fvbi(R.id.icon_pri_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), PromptActivity.class));
            }
        });
    }

    /**
     * Opens the scanner with request code 1002 only when both permissions are already held;
     * otherwise it explains why they are needed, and Cancel simply closes the dialog without
     * requesting anything.
     */
    private void toScanner() {
        if (checkPermission()) {
            toClassForActivity(ScannerActivity.class, 1002);
        } else {
            new AlertDialog.Builder(mContext)
                    .setIcon(R.mipmap.icon)
                    .setTitle("提示")
                    .setMessage("获取存储权限用于选择本地相册图片进行扫一扫")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The top banner repeats the explanation while the system permission
                            // prompt is on screen.
                            TopDialogUtil.getInstance().showTopDialog("相机权限说明\n获取存储权限用于选择本地相册图片进行扫一扫", mContext);
                            req();//去申请存储和相机权限
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void req() {
        // Requests storage and camera together; only the grant callback is implemented, so a
        // denial leaves the user on this screen with no further action.
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        toClassForActivity(ScannerActivity.class, 1002);
                    }
                });
    }

    private void initAdapter() {

        // Starts empty and is handed to the adapter, whose initData fills the rows; the click
        // handler below reads this list by position, so its order must match the rows the grid
        // shows.
        List<HomeBookmark> homeBookmarkList = new ArrayList<>();

        HomeBookmarkAdapter bookmarkAdapter = new HomeBookmarkAdapter(homeBookmarkList);
        // Five columns per row, so for example twelve bookmarks fill two full rows plus two cells
        // of a third.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvList.setAdapter(bookmarkAdapter);
        bookmarkAdapter.initData();
        bookmarkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeBookmark bookmark = homeBookmarkList.get(position);
                // Type 1 entries open in-app screens by their path; the title checks single out
                // three cases, and any other title just opens its path.
                if (bookmark.getType() == 1) {
                    if (bookmark.getTitle().equals("图片转表格")) {
                        Bundle bundle = new Bundle();
                        // The image-to-table entry passes type 2 to its target screen.
                        bundle.putInt("type", 2);
                        toCalss(bookmark.getPath(), bundle);
                    } else if (bookmark.getTitle().equals("扫一扫")) {
                        toScanner();
                    } else if (bookmark.getTitle().equals("文件夹")) {
                        ((MainActivity) getActivity()).setFragment(5);
                    } else {
                        toCalss(bookmark.getPath());
                    }
                } else {
                    // Non-local bookmarks record their icon id with two empty strings through
                    // WebPageUtil before opening the search screen on the bookmark path.
                    WebPageUtil.setWebPage(bookmark.getIconId(), "", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("path", bookmark.getPath());
                    toClassForActivity(SearchActivity.class, bundle, 1001);
                }
            }
        });
    }

    private boolean checkPermission() {
        // True only when both the storage and camera permissions are granted.
        return XXPermissions.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a wallpaper chosen on another screen appears as soon as the
        // user returns here.
        checkPath = SPUtils.getParam("wallpaper", "").toString();
        if (!checkPath.isEmpty()) {
            ImageLoaderManager.loadImage(mContext, checkPath, imgBg);
        }
    }
}
