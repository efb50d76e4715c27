/*
 * Collects photo paths from the camera preview or the gallery picker, then sends them one at a
 * time to a text-recognition endpoint and opens the result screen with every returned text. paths
 * grows with each photo and is not cleared in this class. results is reset on each "next" tap, and
 * its size doubles as the index of the next photo to upload, so uploads chain one after another
 * from onResponse. Before the first upload a rewarded video may be shown when that placement is
 * enabled. Closing the video without a reward opens VipActivity instead of converting.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.mgchake.camera.CameraActivity;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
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
import java.util.List;

import okhttp3.Call;

public class TextExtractionCameraActivity extends CameraActivity {
    /**
     * Local file paths in the order they were taken or picked; results fills in the same order.
     */
    private List<String> paths;
    private List<String> results;
    private TextView tvSize;
    private ImageView imgLastPhoto;
    /**
     * Reset when the video loads, set by onReward, and read in onClose to decide between
     * converting and VipActivity.
     */
    private boolean isReward;

    @Override
    protected void setView() {
        // The imported R is the common library's, so the app's own views are referenced through
        // the fully qualified package.
        setBack(R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        previewView = fvbi(com.prilatia.mgchake.R.id.preview_view);
        rlContent = fvbi(com.prilatia.mgchake.R.id.rl_container);
        llPermission = fvbi(com.prilatia.mgchake.R.id.ll_permission);
        btnPermission = fvbi(com.prilatia.mgchake.R.id.btn_permission);
        tvSize = fvbi(com.prilatia.mgchake.R.id.tv_size);
        imgLastPhoto = fvbi(com.prilatia.mgchake.R.id.img_paper_erasure);
    }

    @Override
    protected void setData() {
        paths = new ArrayList<>();
        results = new ArrayList<>();
        // The interstitial is shown as soon as it loads; its other callbacks are unused.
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

    @Override
    protected void setClick() {
        fvbi(com.prilatia.mgchake.R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//拍照
                // On success the new path is appended, the count label updated, and the latest
                // photo shown as a rounded thumbnail.
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean success, String path) {
                        if (success) {
                            paths.add(path);
                            tvSize.setText(paths.size() + "");
                            ImageLoaderManager.loadRoundImage(mContext, paths.get(paths.size() - 1), imgLastPhoto, 15);
                        } else {
                            ToastUtil.showShortToast("拍照失败");
                        }
                    }
                });
            }
        });

        fvbi(com.prilatia.mgchake.R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//相册
                // Opens the image picker for up to 9 images; the picked items return through
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(TextExtractionCameraActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .imageSpanCount(3)
                        .selectionMode(100)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });

        fvbi(com.prilatia.mgchake.R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Conversion needs at least one photo.
                if (paths.size() == 0) {
                    ToastUtil.showShortToast("请选择照片或拍照后操作");
                    return;
                }
                // Each run collects its texts afresh.
                results = new ArrayList<>();
                showReward();
            }
        });
    }

    /**
     * With the reward placement enabled, a waiting dialog covers the load and the video is shown
     * once ready. A load failure still converts. When the placement is disabled, conversion starts
     * immediately.
     */
    private void showReward() {
        if (CApplication.getInstance().isShowAd("激励视频")) {
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", this, new RewardVideoExListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    isReward = false;
                    RewardVideoAdUtil.getInstance().showAd(activity);
                }

                @Override
                public void onReward(boolean rewardValid) {
                    isReward = true;
                }

                @Override
                public void onClose() {
                    if (isReward) {
                        // Conversion always starts at index 0, and later photos follow from
                        // onResponse.
                        upload(paths.get(0));
                    } else {
                        toClass(VipActivity.class);
                    }
                }

                @Override
                public void onRewardFailed(String s) {
                    dissmiss();
                    upload(paths.get(0));
                }
            });
        } else {
            upload(paths.get(0));
        }
    }

    /**
     * Sends one photo as a multipart form under the field "file", with its file name URL-encoded
     * as UTF-8. A missing file stops the whole chain with a toast.
     */
    private void upload(String path) {
        showDialog("提示", "转换中...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        File file = new File(path);
        if (!file.exists()) {
            dissmiss();
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        try {
            postFormBuilder.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only wraps the checked
            // exception.
            throw new RuntimeException(e);
        }
        postFormBuilder.url("https://api.example/yg-api/picture/turnText")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // On failure the chain stops here, and results keeps the texts
                                 // already received.
                                 ToastUtil.showShortToast("转换失败");
                                 dissmiss();
                             }


                             @Override
                             public void onResponse(PublicData response, int id) {
                                 dissmiss();
                                 // Only a code of 200 continues the chain. With any other code the
                                 // dialog closes and nothing further happens.
                                 if (response.getCode() == 200) {
                                     // Lines are joined with no separator, for example ["ab",
                                     // "cd"] gives "abcd".
                                     List<String> list = (List<String>) response.getData();
                                     String result = "";
                                     for (String line : list) {
                                         result += line;
                                     }
                                     results.add(result);
                                     // With 3 paths, the first result makes the size 1 and uploads
                                     // paths.get(1). After the third result the size is 3, so the
                                     // result screen opens instead.
                                     if (results.size() < paths.size()) {
                                         upload(paths.get(results.size()));
                                     } else {
                                         // ImageData's path list carries the recognised texts
                                         // here, passed as a Serializable under "data".
                                         ImageData imageData = new ImageData();
                                         imageData.setPathList(results);
                                         Bundle bundle = new Bundle();
                                         bundle.putSerializable("data", imageData);
                                         toClass(TextExtractionResultActivity.class, bundle);
                                     }
                                 }
                             }
                         }

                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Picked paths are appended in picker order, the label tracks the running count,
                // and the thumbnail shows the last one.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            String path = media.getPath();
                            paths.add(path);
                            tvSize.setText(paths.size() + "");
                        }
                        ImageLoaderManager.loadRoundImage(mContext, paths.get(paths.size() - 1), imgLastPhoto, 15);
                    }
                }
                break;
        }
    }

    @Override
    protected String getPlacementName() {
        // Placement name given to the base class, the same string as in SearchActivity.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        // This screen uses the app's own text-extraction layout rather than a layout from the
        // common library.
        return com.prilatia.mgchake.R.layout.activity_text_extraction;
    }
}
