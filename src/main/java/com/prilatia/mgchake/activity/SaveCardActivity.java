/*
 * Shows a preview of scanned images, lets the user save them, and opens the crop screen as soon as
 * data is set. Types 0 and 5 show two images side by side. Types 1–4, 6 and 7 show the first image
 * and a page count. The save button goes through a rewarded-ad gate before calling saveImage.
 * Saving either draws the two images onto one page or copies each path under a numbered name.
 * savePDF uploads every file and downloads the converted result. The fields imageData, type,
 * filePath and tvFileName are inherited from SaveActivity, and every save path reads them.
 */
package com.prilatia.mgchake.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.SaveImageListener;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.prilatia.mgchake.save.SaveActivity;
import com.prilatia.mgchake.util.FileManager;
import com.prilatia.mgchake.util.ImageSaveUtil;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.dialog.DownloadDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.myinterface.DownloadListener;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SaveCardActivity extends SaveActivity {

    /**
     * img1 and img2 show the two images for types 0 and 5. img3, with tvSize, shows the first
     * image and the page count for the other types.
     */
    private ImageView img1,img2,img3;
    private TextView tvSize;
    private FrameLayout flBanner;
    /**
     * Count finished saves. The batch is done when successSize + failSize equals the path
     * count, because the callbacks can arrive in any order.
     */
    private int successSize;
    private int failSize;
    /**
     * Set to false when the ad loads and to true in onReward. onClose reads it to choose between
     * saving and opening VipActivity.
     */
    private boolean isReward;


    @Override
    protected void setView() {
        img1 = fvbi(R.id.img_1);
        img2 = fvbi(R.id.img_2);
        img3 = fvbi(R.id.img_3);
        tvSize = fvbi(R.id.tv_size);
        // tvFloder, tvFileName and rvList are not declared in this class, so this binds fields of
        // the parent SaveActivity.
        tvFloder = fvbi(R.id.tv_folder);
        tvFileName = fvbi(R.id.tv_file_name);
        rvList = fvbi(R.id.rv_list);
        flBanner = fvbi(R.id.fl_banner);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_save_card;
    }

    @Override
    protected void setClick() {
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initSaveClickListener();
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button never saves directly: showReward decides whether and when saveImage
                // runs.
                showReward();
            }
        });
    }

    /**
     * Saving happens only after a reward or a failed ad load. Closing the ad without a reward
     * opens VipActivity instead. When the "激励视频" slot is off, it saves at once.
     */
    private void showReward() {
        if (CApplication.getInstance().isShowAd("激励视频")){
            // The progress dialog is closed by onRewardFailed or onRewardedVideoAdLoaded,
            // whichever fires.
            showDialog("提示","获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", this, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(String s) {
                    dissmiss();
                    saveImage();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    // Reset before each showing so a reward from an earlier ad cannot let this one
                    // pass.
                    isReward = false;
                    RewardVideoAdUtil.getInstance().showAd(activity);
                }

                @Override
                public void onReward(boolean rewardValid) {
                    isReward = true;
                }

                @Override
                public void onClose() {
                    if (isReward){
                        saveImage();
                    }else {
                        // With no reward, nothing is saved.
                        toClass(VipActivity.class);
                    }
                }
            });
        } else {
            saveImage();
        }
    }

    /**
     * Holds the 1-based suffix for the output names. Each batch resets it to 1, so three paths
     * with the name "a" give a_1, a_2 and a_3.
     */
    int times = 1;

    @Override
    protected void setData() {
        initSaveData();
        // imageData may still be null here, so the preview is filled only when data exists.
        // Otherwise it waits for the crop result.
        if (imageData != null){
            initSwitch();
        }

        // Each run of setData starts CropImageActivity with the current data and request code
        // 10001. onActivityResult matches that code to take back the edited data.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack",true);
        bundle.putSerializable("data",imageData);
        toClass(CropImageActivity.class,bundle,10001);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    /**
     * Types 0 and 5 need at least two paths and the other listed types need at least one, or get()
     * throws IndexOutOfBoundsException. Any other type leaves the views as the layout sets them.
     */
    private void initSwitch() {
        switch (type){
            case 0:
            case 5:
                tvSize.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(mContext, imageData.getPathList().get(0),img1, 15);
                ImageLoaderManager.loadRoundImage(mContext, imageData.getPathList().get(1),img2, 15);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                img1.setVisibility(View.GONE);
                // The count is turned into a String because setText(int) would read the number as
                // a resource id.
                tvSize.setText(imageData.getPathList().size()+"");
                img2.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(mContext, imageData.getPathList().get(0),img3);
                break;
        }

    }

    /**
     * Every path is checked before any is added, so one missing file stops the whole conversion
     * with a toast. The files go in one multipart request under the field "files".
     */
    @Override
    protected void savePDF() {

        showDialog("提示","转换中...");
        PostFormBuilder formBuilder = OkHttpUtils.post();
        List<File> fileList = new ArrayList<>();
        for (String path : imageData.getPathList()) {
            fileList.add(new File(path));
        }

        for (File file : fileList) {
            if (!file.exists()){
                ToastUtil.showShortToast("照片不存在");
                dissmiss();
                return;
            }
        }


        try {
            for (File file : fileList) {
                // Names are URL-encoded as UTF-8, so "my scan.jpg" is sent as "my+scan.jpg".
                formBuilder.addFile("files",URLEncoder.encode(file.getName(),"UTF-8"),file);
            }

        } catch (UnsupportedEncodingException e) {
            ToastUtil.showShortToast("添加图片错误");
            dissmiss();
        }
        formBuilder.url("https://api.example/yg-api/baidu/ocr/picture/woedToPdf")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("转换失败");
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // On code 200 the message field holds the web address of the converted file. It is
                // downloaded into filePath under the current name. Any other code shows the
                // message as a toast.
                if (response.getCode() == 200){
                    String webPath = response.getMessage();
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
                }else {
                    ToastUtil.showShortToast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void saveImage() {

        // Types 0 and 5 build one combined page in filePath (target 1). The other types move each
        // image file one by one.
        switch (type){
            case 0:
            case 5:
                createIdCardImage(1);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                // The counters are reset before the loop because their callbacks may arrive later,
                // in any order.
                times = 1;
                successSize = 0;
                failSize = 0;
                for (String path : imageData.getPathList()) {
                    // The name is built before times is incremented, so call N writes
                    // "<name>_N.jpg" in filePath. With an empty path list, no callback fires and
                    // the screen stays open.
                    FileManager.moveFile(path, filePath + "/" + tvFileName.getText().toString()+"_"+times + ".jpg", new SaveImageListener() {
                        @Override
                        public void saveListener(boolean isSuccess) {
                            if (isSuccess) {
                                successSize++;
                            } else {
                                failSize++;
                            }
                            // Success and partial failure both leave for MainActivity. Only the
                            // toast differs.
                            if (successSize + failSize == imageData.getPathList().size()) {
                                if (successSize == imageData.getPathList().size()) {
                                    ToastUtil.showShortToast("保存成功");
                                    toClass(MainActivity.class);
                                    onBackPressed();
                                } else {
                                    ToastUtil.showShortToast("保存失败");
                                    toClass(MainActivity.class);
                                    onBackPressed();
                                }
                            }
                        }
                    });
                    times++;
                }
                break;
        }

    }

    @Override
    protected void saveToGallery() {
        // Does the same as saveImage, but writes to the gallery: target 2 for the combined page,
        // and ".png" names through removeToGallery for the rest.
        switch (type){
            case 0:
            case 5:
                createIdCardImage(2);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                successSize = 0;
                failSize = 0;
                times = 1;
                for (String path : imageData.getPathList()) {
                    // With the name "a", the paths become a_1.png, a_2.png and so on, in list
                    // order.
                    ImageSaveUtil.removeToGallery(mContext, path, tvFileName.getText().toString()+"_"+times + ".png", new SaveImageToSdcardListener() {
                        @Override
                        public void saveListener(boolean success, String filePath) {
                            if (success) {
                                successSize++;
                            } else {
                                failSize++;
                            }
                            if (successSize + failSize == imageData.getPathList().size()) {
                                if (successSize == imageData.getPathList().size()) {
                                    ToastUtil.showShortToast("保存成功");
                                    toClass(MainActivity.class);
                                    onBackPressed();
                                } else {
                                    ToastUtil.showShortToast("保存失败");
                                    toClass(MainActivity.class);
                                    onBackPressed();
                                }
                            }
                        }
                    });
                    times++;
                }
                break;
        }
    }

    /**
     * A target of 1 writes into filePath and any other value goes to the gallery. The page is
     * 1000×1500 white. Both images are scaled to 630×400 at x = 200, so the front spans y 175–575
     * and the back spans y 750–1150, leaving a 175 px gap between them. The screen is left
     * straight after the save call, with no result checked.
     */
    private void createIdCardImage(int target) {
            Bitmap bitmap = Bitmap.createBitmap(1000, 1500, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap);
            // Path 0 is drawn as the upper image and path 1 as the lower one. The variable front
            // is reused for the second image.
            Bitmap front = BitmapFactory.decodeFile(imageData.getPathList().get(0));
            front = Bitmap.createScaledBitmap(front, 630, 400, false);
            canvas.drawBitmap(front, 200, 175, null);
            front = BitmapFactory.decodeFile(imageData.getPathList().get(1));
            front = Bitmap.createScaledBitmap(front, 630, 400, false);
            canvas.drawBitmap(front, 200, 750, null);
            if (target == 1){
                ImageSaveUtil.saveBitmapToExternalStorage(bitmap, filePath + "/" + tvFileName.getText().toString() + ".jpg");
            }else {
                // The gallery call gets the same filePath-based ".jpg" name as the direct save.
                ImageSaveUtil.saveToGallery(mContext, bitmap, filePath + "/" + tvFileName.getText().toString() + ".jpg");
            }
            toClass(MainActivity.class);
            onBackPressed();
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop with RESULT_OK replaces imageData and redraws the preview. A
        // cancelled crop keeps the old data and views.
        if (requestCode==10001&&resultCode== Activity.RESULT_OK){
            imageData = (ImageData) data.getSerializableExtra("data");
            if (imageData != null){
                initSwitch();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
