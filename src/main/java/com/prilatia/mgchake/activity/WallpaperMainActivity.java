/*
 * Shows a two-page wallpaper screen: a ViewPager holding the user's own wallpapers at index 0 and
 * recommended wallpapers at index 1, with two header rows whose bold label and underline follow
 * the selected page. Tapping the check-photo row first requests an interstitial ad, then on close
 * or load failure checks storage permission and either opens a single-image gallery picker or
 * explains and requests permissions with request code 200. The picked image comes back through
 * onActivityResult and is uploaded as a multipart file. The URL returned by the upload is then
 * posted as JSON with the stored user id, and the pager adapter is rebuilt on success. A progress
 * dialog opened at the start of the upload is closed on each error and completion branch of both
 * requests.
 */
package com.prilatia.mgchake.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.fragment.MyWallpaperFragment;
import com.prilatia.mgchake.fragment.WallpaperFragment;
import com.prilatia.mgchake.util.PermissionHighUtil;
import com.google.gson.Gson;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WallpaperMainActivity extends BaseActivity {

    /**
     * llMy and llRecommend are the tappable tab headers, tvMy and tvRecommend their labels, and
     * vMy and vRecommend their underline indicators; the "My" views map to pager index 0 and the
     * "Recommend" views to index 1.
     */
    private LinearLayout llMy, llRecommend;
    private TextView tvMy, tvRecommend;
    private View vMy, vRecommend;
    private ViewPager vpContent;

    /**
     * Binds every view field; setVpTitle and initAdapter dereference these fields, so they must be
     * bound before either runs.
     */
    @Override
    protected void setView() {
        setBack();
        setTitle("壁纸中心");
        llMy = fvbi(R.id.ll_my);
        llRecommend = fvbi(R.id.ll_recommend);

        tvMy = fvbi(R.id.tv_my);
        tvRecommend = fvbi(R.id.tv_recommend);

        vMy = fvbi(R.id.v_my);
        vRecommend = fvbi(R.id.v_recommend);

        vpContent = fvbi(R.id.vp_content);
    }

    @Override
    protected void setData() {
        // Highlights the first tab to match the pager's initial item 0; because setVpTitle also
        // requests an interstitial, an ad load is triggered on entry as well.
        setVpTitle(0);
        initAdapter();
    }

    @Override
    protected void setClick() {
        // The ad request comes before the permission check, so the picker or permission dialog
        // only appears after the ad closes or fails to load.
        fvbi(R.id.ll_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showInterstitialFullAd();
                    }

                    @Override
                    public void adClose() {
                        // When permission is held the gallery opens in single-selection mode with
                        // the camera entry hidden; the request code is
                        // PictureConfig.CHOOSE_REQUEST, which is the case onActivityResult
                        // handles.
                        if (checkPermission()) {
                            // The request code must match the case in onActivityResult.
                            // maxSelectNum(1) limits the result to a single image.
                            PictureSelector.create(WallpaperMainActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .imageSpanCount(3)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)
                                    .glideOverride(160, 160)
                                    .previewImage(true)// 是否可预览图片
                                    .isCamera(false)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        } else {
                            // Without permission, a confirmation dialog explains why storage
                            // access is needed; declining just dismisses it and starts no request.
                            new AlertDialog.Builder(mContext)
                                    .setIcon(R.mipmap.app_icon)
                                    .setTitle("提示")
                                    .setMessage("获取存储权限用于选择本地相册图片进行更换壁纸")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The top banner stays on screen while the system
                                            // permission prompt is shown and is dismissed in
                                            // onRequestPermissionsResult.
                                            TopDialogUtil.getInstance().showTopDialog("相机权限说明\n获取存储权限用于选择本地相册图片进行更换壁纸", mContext);
                                            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                                            // Request code 200 is the value
                                            // onRequestPermissionsResult checks for.
                                            ActivityCompat.requestPermissions(WallpaperMainActivity.this, permissions, 200);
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

                    @Override
                    public void adLoadFail() {
                        // A failed ad load is handled like a closed ad, so the photo flow still
                        // proceeds when no ad is available.
                        adClose();
                    }
                });
            }
        });
        llMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the page is changed here; the page-change listener below restyles the
                // headers, so taps and swipes share one code path.
                vpContent.setCurrentItem(0);
            }
        });
        llRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContent.setCurrentItem(1);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for both header taps and swipes, keeping the bold label and underline on
                // the visible page.
                setVpTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Positions other than 0 and 1 leave the header styles untouched but still reach the ad
     * request below, so every page selection requests an interstitial.
     */
    private void setVpTitle(int position) {
        switch (position) {
            case 0:
                tvMy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vMy.setVisibility(View.VISIBLE);
                vRecommend.setVisibility(View.INVISIBLE);
                break;

            case 1:
                tvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vRecommend.setVisibility(View.VISIBLE);
                vMy.setVisibility(View.INVISIBLE);
                break;

        }
        // Close and failure callbacks are empty: the ad is shown if it loads and nothing else
        // depends on the outcome.
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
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

    /**
     * Builds a fresh list with MyWallpaperFragment at index 0 and WallpaperFragment at index 1,
     * matching the header indices; called again after a successful save to replace the adapter
     * with new fragment instances.
     */
    private void initAdapter() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyWallpaperFragment());
        fragments.add(new WallpaperFragment());
        //创建适配器
        FragmentAdapter adapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments);
        //设置适配器
        vpContent.setAdapter(adapter);
    }


    /**
     * Two chained requests: a multipart upload of the local file, then a JSON save of the returned
     * URL for the current user; the progress dialog spans both.
     */
    private void uploadImage(final String path) {
        showDialog("提示", "转换中...");
        PostFormBuilder builder = OkHttpUtils.post();
        File uploadFile = new File(path);
        // A path that no longer exists ends the flow early and closes the progress dialog before
        // any request is built.
        if (!uploadFile.exists()) {
            ToastUtil.showShortToast("照片不存在");
            dissmiss();
            return;
        }

        try {
            // The file name is URL-encoded as UTF-8 before being used as the part's file name, so
            // for example "my photo.jpg" is sent as "my+photo.jpg".
            builder.addFile("file", URLEncoder.encode(uploadFile.getName(), "UTF-8"), uploadFile);
        } catch (UnsupportedEncodingException e) {
            ToastUtil.showShortToast("添加图片错误");
            dissmiss();
        }
        builder.url("https://api.wallpaper.example/yg-api/common/file/upload")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("图片上传失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        // On code 200 the response's message field carries the uploaded picture's
                        // URL rather than display text.
                        if (response.getCode() == 200) {
                            String pictureUrl = response.getMessage();
                            Map<String, String> map = new HashMap<>();
                            map.put("pictureUrl", pictureUrl);
                            // The user id is read with 0L passed as the default and turned into a
                            // string by concatenation, so when no id is stored the value sent is
                            // "0".
                            map.put("userId", SPUtils.getParam("userId", 0l) + "");
                            // The second request sends a JSON object with the keys pictureUrl and
                            // userId.
                            HttpBuiler.postStringBuilder("https://api.wallpaper.example/yg-api/article/info/saveMypicture")
                                    .content(new Gson().toJson(map))
                                    .build()
                                    .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            dissmiss();
                                        }

                                        @Override
                                        public void onResponse(PublicData response, int id) {
                                            dissmiss();
                                            if (response.getCode() == 200) {
                                                ToastUtil.showShortToast("壁纸保存成功");
                                                // Rebuilding the adapter recreates both fragments so
                                                // the pager is rebuilt after the save.
                                                initAdapter();
                                            } else {
                                                ToastUtil.showShortToast("壁纸保存失败");
                                            }
                                        }
                                    });
                        } else {
                            // A non-200 upload response skips the save request and shows the
                            // server's message text as the toast.
                            dissmiss();
                            ToastUtil.showShortToast(response.getMessage());
                        }

                    }
                });

    }

    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // Delegates the permission check to PermissionHighUtil with this activity.
        return PermissionHighUtil.checkPermission(this);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is examined; the first denied permission shows a toast, opens this
        // app's details page in system settings and returns, leaving the top banner up, while
        // all-granted results or other codes dismiss the banner.
        if (requestCode == 200) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 是否有禁止过权限
                    Toast.makeText(this, "请在设置中打开摄像头和存储权限", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);//包名
                    intent.setData(uri);
                    // The settings page is started with code 200, which onActivityResult does not
                    // handle, so returning from settings triggers nothing here and the user must
                    // tap the photo row again.
                    startActivityForResult(intent, 200);
                    return;
                }
            }
        }
        TopDialogUtil.getInstance().dimissTopDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Although the picker limits selection to one image, each returned entry is
                    // passed to uploadImage; an empty list uploads nothing.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (LocalMedia localMedia : selectList) {
                            uploadImage(localMedia.getPath());
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_wallpaper_main;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
