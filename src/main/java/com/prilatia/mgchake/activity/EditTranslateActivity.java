/*
 * Shows the result of a photo translation. The intent supplies an image, the recognised text
 * (which the user can edit) and a label for the target language. translate posts the text and
 * target language as JSON and shows the returned translations joined by line breaks. It runs once
 * on start and again on each submit. The copy button puts the shown translation on the clipboard.
 */
package com.prilatia.mgchake.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.model.TranslateData;
import com.prilatia.mgchake.model.TranslateModel;
import com.google.gson.Gson;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 拍照翻译结果：识别文字可编辑，显示译文
 */
public class EditTranslateActivity extends BaseActivity {
    private EditText edtContent;
    private TextView tvData, tvLanguage;
    private ImageView imgResult;
    private String to;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_translate;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("拍照翻译");
        imgResult = fvbi(R.id.img_result);
        edtContent = fvbi(R.id.tv_content);
        tvLanguage = fvbi(R.id.tv_language);
        tvData = fvbi(R.id.tv_data);
    }

    @Override
    protected void setData() {
        // Without a "to" extra the target language is "zh".
        to = getIntent().getStringExtra("to");
        if (to == null) {
            to = "zh";
        }
        //[图片路径, 识别文字, 目标语言名称]
        ImageData imageData = (ImageData) getIntent().getSerializableExtra("data");
        // The list needs the image path at index 0. A missing index 1 leaves the text empty, and a
        // missing index 2 shows the "to" code in the label.
        List<String> list = imageData.getPathList();
        ImageLoaderManager.loadImage(mContext, list.get(0), imgResult);
        edtContent.setText(list.size() > 1 ? list.get(1) : "");
        tvLanguage.setText("译文（" + (list.size() > 2 ? list.get(2) : to) + "）");
        translate();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });
        fvbi(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("text", tvData.getText().toString()));
                ToastUtil.showShortToast("复制成功");
            }
        });
    }

    private void translate() {
        String text = edtContent.getText().toString();
        // A whitespace-only field is refused. Otherwise the text is sent untrimmed.
        if (text.trim().isEmpty()) {
            ToastUtil.showShortToast("没有可翻译的内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("text", text);
        map.put("to", to);
        showDialog("提示", "翻译中...");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/picture/translate")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<TranslateModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("翻译失败");
                    }

                    @Override
                    public void onResponse(TranslateModel response, int id) {
                        dissmiss();
                        // A null result from ConvertUtil leaves the previous translation on
                        // screen.
                        List<TranslateData> dataList = new ConvertUtil<List<TranslateData>>(mContext).convert(response);
                        if (dataList != null) {
                            String result = "";
                            for (TranslateData data : dataList) {
                                // A line break is added only between entries: dst values "Hello"
                                // and "World" give "Hello\nWorld".
                                result += (result.isEmpty() ? "" : "\n") + data.getDst();
                            }
                            tvData.setText(result);
                        }
                    }
                });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
