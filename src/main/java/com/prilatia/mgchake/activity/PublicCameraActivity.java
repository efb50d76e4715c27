/*
 * Builds a list of document photos from the camera and the gallery, then hands a copy to
 * SaveCardActivity with the document type chosen in a dialog. setView fills the preview and
 * permission fields that CameraActivity works with. setData opens DocumentScanningDialog, whose
 * callback sets type. Both photo sources funnel through addPath, which appends to paths and
 * refreshes the count and the last-photo thumbnail. The Next button checks the count against the
 * type before moving on.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.camera.CameraActivity;
import com.prilatia.mgchake.dialog.DocumentScanningDialog;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.DocumentScanningListener;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档扫描：选择证件类型后拍照或从相册选择，进入裁剪保存
 */
public class PublicCameraActivity extends CameraActivity {
    /**
     * Only ever grows; nothing here removes entries, so every shot or pick adds to the count.
     */
    private List<String> paths;
    private TextView tvSize;
    private ImageView imgLastPhoto;
    //0身份证 1户口本 2护照 3驾驶证 4行驶证 5银行卡 6通用
    private int type;

    @Override
    protected int setLayout() {
        return R.layout.activity_public_camera;
    }

    @Override
    protected void setView() {
        setBack(com.calbevik.common.R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        setTitle("文档扫描", Color.WHITE);
        // CameraActivity.onCreate skips wiring the permission button and showing the panel when
        // these fields are still null after its super.onCreate call.
        previewView = fvbi(R.id.preview_view);
        rlContent = fvbi(R.id.rl_container);
        llPermission = fvbi(R.id.ll_permission);
        btnPermission = fvbi(R.id.btn_permission);
        tvSize = fvbi(R.id.tv_size);
        imgLastPhoto = fvbi(R.id.img_paper_erasure);
    }

    @Override
    protected void setData() {
        paths = new ArrayList<>();
        new DocumentScanningDialog(mContext, new DocumentScanningListener() {
            @Override
            public void checkListener(int status) {
                // type stays 0 until the dialog reports a choice, so Next then applies the
                // two-photo rule.
                type = status;
            }
        }).show();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        // A failure also arrives here when the camera has not finished binding,
                        // since takePhoto then reports false at once.
                        if (isSuccess) {
                            addPath(path);
                        } else {
                            ToastUtil.showShortToast("拍照失败");
                        }
                    }
                });
            }
        });
        fvbi(R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 9 applies to each pick; repeated picks keep adding to paths.
                PictureSelector.create(PublicCameraActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        fvbi(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paths.size() == 0) {
                    ToastUtil.showShortToast("请选择照片或拍照后操作");
                    return;
                }
                //身份证和银行卡需要正反两面
                if ((type == 0 || type == 5) && paths.size() < 2) {
                    ToastUtil.showShortToast("请添加正反两面照片");
                    return;
                }
                ImageData imageData = new ImageData();
                // Passes a separate list, so photos added after leaving do not change what
                // SaveCardActivity received.
                imageData.setPathList(new ArrayList<>(paths));
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("data", imageData);
                toClass(SaveCardActivity.class, bundle);
            }
        });
    }

    private void addPath(String path) {
        paths.add(path);
        tvSize.setText(paths.size() + "");
        // The thumbnail always shows the most recently added path.
        ImageLoaderManager.loadRoundImage(mContext, path, imgLastPhoto, 15);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each picked item runs through addPath in order, so the count rises by the number
            // picked and the thumbnail ends on the last item.
            for (LocalMedia media : selectList) {
                addPath(media.getPath());
            }
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
