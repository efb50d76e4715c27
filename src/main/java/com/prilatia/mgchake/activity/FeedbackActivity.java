/*
 * Collects a title, content, an optional contact and up to six gallery images, then posts them as
 * a multipart form with the saved token in a header. images holds the chosen paths and is handed
 * to the adapter after each change. Tapping an empty entry in the grid opens the picker. A 200
 * code closes the page; any other code shows the server's message.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.FeedbackAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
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
import java.util.List;

import okhttp3.Call;

/**
 * 意见反馈：标题、内容、联系方式和最多6张图片
 */
public class FeedbackActivity extends BaseActivity {
    private EditText edtTitle, edtContent, edtContact;
    private RecyclerView rv;
    private FeedbackAdapter adapter;
    /**
     * These are the chosen image paths, kept at no more than six.
     */
    private List<String> images;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("意见反馈");
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContent = fvbi(R.id.edt_feedback_content);
        edtContact = fvbi(R.id.edt_feedback_constract);
        rv = fvbi(R.id.rv);
    }

    @Override
    protected void setData() {
        images = new ArrayList<>();
        adapter = new FeedbackAdapter(new ArrayList<String>());
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(adapter);
        adapter.addAdatper(images);
    }

    @Override
    protected void setClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Only an entry whose string is empty opens the picker. Entries with a path do
                // nothing when tapped.
                if (adapter.getData().get(position).isEmpty()) {
                    PictureSelector.create(FeedbackActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(6 - images.size())
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .glideOverride(160, 160)
                            .previewImage(true)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        // Title and content are required after trimming. The contact may be empty.
        if (title.isEmpty() || content.isEmpty()) {
            ToastUtil.showShortToast("请填写标题和内容");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addParams("title", title);
        builder.addParams("content", content);
        builder.addParams("contact", edtContact.getText().toString().trim());
        // If no token has been saved, the header is sent as an empty string.
        builder.addHeader("token", SPUtils.getParam("token", "").toString());
        try {
            for (String path : images) {
                File file = new File(path);
                // Paths whose file no longer exists are skipped silently. Names are URL-encoded as
                // UTF-8, so "a b.png" is sent as "a+b.png".
                if (file.exists()) {
                    builder.addFile("files", URLEncoder.encode(file.getName(), "UTF-8"), file);
                }
            }
        } catch (UnsupportedEncodingException e) {
            ToastUtil.showShortToast("添加图片错误");
            return;
        }
        showDialog("提示", "提交中...");
        builder.url("https://api.example/yg-api/common/feedback/submit")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("提交失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // Only code 200 counts as success, and only then does the page close.
                        if (response.getCode() == 200) {
                            ToastUtil.showShortToast("提交成功，感谢您的反馈");
                            finish();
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
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The cap is checked again here, so any results beyond six are dropped.
                if (images.size() < 6) {
                    images.add(media.getPath());
                }
            }
            adapter.addAdatper(images);
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
