/*
 * Shows the user's free-membership submissions and lets them upload one screenshot for review.
 * getData posts an empty JSON object and replaces the list with the converted result. The submit
 * button opens a single-image picker. Its result goes to upload, which sends the file with the
 * saved token and reloads the list after a 200 response.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.FreeVipAdater;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.freevip.FreeVipData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.net.ResultBase;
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
import java.util.List;

import okhttp3.Call;

/**
 * 免费领会员：我的提交记录，上传截图提交审核
 */
public class FreeVipActivity extends BaseActivity {
    private RecyclerView rvList;
    private FreeVipAdater adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_free_vip;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("免费领会员");
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        adapter = new FreeVipAdater(new ArrayList<FreeVipData>());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The body is always the empty object "{}". A failed request is ignored and the current
        // list stays.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getFreeVipList").content("{}").build()
                .execute(new GenericsCallback<ResultBase<List<FreeVipData>>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ResultBase<List<FreeVipData>> response, int id) {
                        // The adapter list is replaced only when conversion gives a non-null list.
                        List<FreeVipData> dataList = new ConvertUtil<List<FreeVipData>>(mContext).convert(response);
                        if (dataList != null) {
                            adapter.setList(dataList);
                        }
                    }
                });
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is single, so at most one image comes back.
                PictureSelector.create(FreeVipActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    private void upload(String path) {
        File file = new File(path);
        // The upload stops with a toast if the picked path has no file on disk.
        if (!file.exists()) {
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addHeader("token", SPUtils.getParam("token", "").toString());
        try {
            // The file name is URL-encoded as UTF-8, the same way feedback images are.
            builder.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            ToastUtil.showShortToast("添加图片错误");
            return;
        }
        showDialog("提示", "上传中...");
        builder.url("https://api.example/yg-api/common/adShow/saveFreeVip")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("上传失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        if (response.getCode() == 200) {
                            ToastUtil.showShortToast("提交成功，等待审核");
                            // After a successful submit the list is fetched again so the new entry
                            // can appear.
                            getData();
                        } else {
                            ToastUtil.showShortToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty result starts no upload, and only the first item is used.
            if (selectList.size() > 0) {
                upload(selectList.get(0).getPath());
            }
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
