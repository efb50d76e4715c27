/*
 * Captures or picks one image, optionally gates it behind a rewarded video, uploads it for text
 * recognition and opens EditTranslateActivity with the result. Both the shutter button and the
 * gallery picker reset paths to the single image path and call showReward. That leads to upload
 * unless a reward ad is shown and then closed without granting the reward. On a 200 response,
 * upload appends the recognized text and the target language name, so the next screen receives
 * paths as [image path, text, language name] plus the language code under "to". The to field
 * starts at "zh" and changes only through the language dialog.
 */
package com.prilatia.mgchake.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.camera.CameraActivity;
import com.prilatia.mgchake.dialog.PaperErasureDialog;
import com.prilatia.mgchake.dialog.SelectLanguageDialog;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.prilatia.mgchake.myinterface.SelectLanguageListener;
import com.prilatia.mgchake.util.BlockListener;
import com.prilatia.mgchake.util.PermissionHighUtil;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.JsonGenericsSerializator;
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

public class TranslateCameraActivity extends CameraActivity {
    private ImageView imgLastPhoto;
    /**
     * Set true by onReward and cleared when a new reward ad loads, so onClose judges only the ad
     * just shown.
     */
    private boolean isReward;
    private TextView tvEn, tvZh, tvSize, tvNext;
    /**
     * Language code sent as "to"; tvZh shows its display name, and the language dialog updates the
     * two together.
     */
    private String to = "zh";
    /**
     * Rebuilt for each image: cleared, seeded with the image path, then extended by upload. It is
     * created in setData, so setData must run before any capture or pick.
     */
    private List<String> paths;

    @Override
    protected int setLayout() {
        return R.layout.activity_translate;
    }

    @Override
    protected void setView() {
        setBack(com.calbevik.common.R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        // These four are inherited fields, bound here to views in this layout.
        previewView = fvbi(R.id.preview_view);
        rlContent = fvbi(R.id.rl_container);
        llPermission = fvbi(R.id.ll_permission);
        btnPermission = fvbi(R.id.btn_permission);
        tvEn = fvbi(R.id.tv_en);
        tvZh = fvbi(R.id.tv_zh);
        tvSize = fvbi(R.id.tv_size);
        tvNext = fvbi(R.id.tv_next);
        imgLastPhoto = fvbi(R.id.img_paper_erasure);
    }

    @Override
    protected void setData() {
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
        paths = new ArrayList<>();
        // The hint dialog appears each time setData runs.
        new PaperErasureDialog(mContext, R.mipmap.translate_camera_dialog_bg, "拍摄英文内容，图像中的英文直接变成中文").show();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSave, String path) {
                        // A failed save (isSave false) does nothing and leaves any earlier paths
                        // in place.
                        if (isSave) {
                            // Clearing first keeps a single image; without it, a second capture
                            // would leave the earlier image and result at the front of the list.
                            paths.clear();
                            paths.add(path);
                            showReward(path);
                        }
                    }
                });
            }
        });
        fvbi(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fvbi(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language dialog opens from adClose, and also when no ad loads.
                InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adClose() {
                        // Opens with the current code, and the chosen code and name then replace
                        // to and tvZh.
                        new SelectLanguageDialog(mContext, to, new SelectLanguageListener() {
                            @Override
                            public void setLanguageListener(String name, String code) {
                                to = code;
                                tvZh.setText(name);
                            }
                        }).show();
                    }

                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showInterstitialFullAd();
                    }

                    @Override
                    public void adLoadFail() {
                        adClose();
                    }
                });

            }
        });

        fvbi(R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    // Only the first item is used later, so selection is limited to one still
                    // image; the result comes back in onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(TranslateCameraActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(1)                 // 最大图片选择数量
                            .imageSpanCount(3)               // 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .glideOverride(160, 160)         // 图片列表加载的分辨率，减少内存占用
                            .previewImage(true)              // 是否可预览图片 true or false
                            .isCamera(false)                 // 是否显示拍照按钮，true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST);//设置作为"PictureConfig.CHOOSE_REQUEST"结果码
                } else {
                    PermissionHighUtil.request(TranslateCameraActivity.this, new BlockListener() {
                        @Override
                        public void block() {
                            // When the permission helper reports back, the inherited granted() is
                            // called.
                            granted();
                        }
                    });
                }
            }
        });

        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示对话框
                new AlertDialog.Builder(mContext)                                          //创建对话框
                        .setIcon(R.drawable.app_icon)                                    //设置对话框图标
                        .setTitle("提示")                                                 //设置对话框标题
                        .setMessage("此功能需要拍照权限是否同意(权限用于拍照用于扫描文件)")   //设置对话框内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮，添加事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {       //处理事件
                                dialog.dismiss();
                                TopDialogUtil.getInstance().showTopDialog("相机权限说明\n" + "开启后才能进行拍摄", mContext);
                                //进行手机权限申请
                                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};//权限组
                                // Requests storage and camera together under request code 200.
                                ActivityCompat.requestPermissions(TranslateCameraActivity.this, permissions, 200);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮，并添加事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()                                                        //创建对话框
                        .show();                                                        //显示对话框
            }
        });
    }

    /**
     * 获取奖励
     */
    private void showReward(final String path) {
        // When CApplication reports the rewarded placement as off, the image uploads at once with
        // no ad.
        if (CApplication.getInstance().isShowAd("激励视频")) {
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", this, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(String s) {
                    dissmiss();
                    upload(path);
                }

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
                    // Closing without earning the reward sends the user to VipActivity and skips
                    // recognition; the image path stays in paths but is not uploaded.
                    if (isReward) {
                        upload(path);
                    } else {
                        toClass(VipActivity.class);
                    }
                }
            });
        } else {
            upload(path);
        }

    }

    // 文字识别
    private void upload(String path) {
        PostFormBuilder builder = OkHttpUtils.post();
        File file = new File(path);
        // A missing file stops here with a toast, before any dialog or request.
        if (!file.exists()) {
            ToastUtil.showShortToast("照片不存在");
            return;
        } else {
            try {
                // The multipart file name is URL-encoded; every Java platform must support UTF-8,
                // so the catch is not expected to run.
                builder.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"), file);
                showDialog("提示", "提取文字中...");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        builder.url("https://api.service.example/yg-api/picture/turnText").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(e.getMessage());
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                // The progress dialog is dismissed for every response; codes other than 200 leave
                // the user on this screen with no message.
                dissmiss();
                Log.e("response", new Gson().toJson(response));
                if (response.getCode() == 200) {
                    String result = "";
                    // Data is treated as a list of strings and joined with no separator, e.g. ["Hi
                    // ", "there"] gives "Hi there".
                    for (String s : (List<String>) response.getData()) {
                        result += s;
                    }
                    ImageData imageData = new ImageData();
                    Bundle bundle = new Bundle();
                    // Appended after the image path at index 0, so the order is path, text,
                    // language name.
                    paths.add(result);
                    paths.add(tvZh.getText().toString());
                    imageData.setPathList(paths);
                    bundle.putString("to", to);
                    bundle.putSerializable("data", imageData);
                    toClass(EditTranslateActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK with at least one item continues; cancelling the picker changes
                // nothing.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() > 0) {
                    paths.clear();
                    // Same reset as after a capture, so both sources follow one route into
                    // showReward.
                    String path = mSelectList.get(0).getPath();
                    paths.add(path);
                    showReward(path);
                }
            }
        }

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
