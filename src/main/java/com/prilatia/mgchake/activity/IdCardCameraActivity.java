/*
 * Collects two ID-card photos in order, front then back, from the camera or the gallery. Each
 * photo goes through addPath into paths. When two are present, they are sent to SaveCardActivity
 * with type 0 and the list is cleared for a new pair. showStep updates the prompt and guide image
 * from how many photos are held.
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
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.calbevik.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件扫描：依次拍摄身份证正面和反面，进入裁剪保存
 */
public class IdCardCameraActivity extends CameraActivity {
    private List<String> paths;
    private ImageView imgIdCard;
    private TextView tvStep;

    @Override
    protected int setLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void setView() {
        setBack(com.calbevik.common.R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        setTitle("证件扫描", Color.WHITE);
        // These assignments fill fields inherited from CameraActivity, not fields declared here.
        previewView = fvbi(R.id.preview_view);
        rlContent = fvbi(R.id.rl_container);
        llPermission = fvbi(R.id.ll_permission);
        btnPermission = fvbi(R.id.btn_permission);
        imgIdCard = fvbi(R.id.img_id_card);
        tvStep = fvbi(R.id.tv_step);
    }

    @Override
    protected void setData() {
        paths = new ArrayList<>();
        showStep();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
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
                PictureSelector.create(IdCardCameraActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(2 - paths.size())
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    //正面、反面两张齐全后进入保存
    private void addPath(String path) {
        paths.add(path);
        // The first two paths become the pair. paths is cleared before navigating, so returning to
        // this page starts again at the front.
        if (paths.size() >= 2) {
            ImageData imageData = new ImageData();
            imageData.setPathList(new ArrayList<>(paths.subList(0, 2)));
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putSerializable("data", imageData);
            paths.clear();
            toClass(SaveCardActivity.class, bundle);
        }
        showStep();
    }

    private void showStep() {
        // An empty list prompts for the front. Any other count prompts for the back.
        if (paths.size() == 0) {
            tvStep.setText("请拍摄身份证正面（1/2）");
            imgIdCard.setImageResource(R.mipmap.id_card_1_bg);
        } else {
            tvStep.setText("请拍摄身份证反面（2/2）");
            imgIdCard.setImageResource(R.mipmap.id_card_2_bg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Picked images pass through addPath in the order returned. From an empty list, the
            // first becomes the front and the second the back.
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
