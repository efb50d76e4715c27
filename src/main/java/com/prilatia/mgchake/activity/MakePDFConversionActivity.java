/*
 * Lets the user pick images, uploads them with a conversion type and, on success, opens
 * SaveFileActivity with the path the server returns. setData seeds the grid with one empty-string
 * entry. Tapping any empty entry opens the gallery, and onActivityResult appends the picked paths
 * through the adapter. upload copies the adapter's data, drops the empty entry and checks that
 * each file exists. It then posts all files in one multipart form along with the type. The type
 * read from the intent in setData is shared by the title, the form and the bundle passed on.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.CheckImageAdapter;
import com.calbevik.common.base.BaseActivity;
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

/**
 * 图片转 Excel/Word/PDF：选择图片上传转换，完成后进入文件保存
 */
public class MakePDFConversionActivity extends BaseActivity {
    private RecyclerView rvList;
    /**
     * Holds the picked image paths plus the empty-string entry; its data is the only record of
     * what the user has chosen.
     */
    private CheckImageAdapter adapter;
    //2 Excel，3 Word，4 PDF
    private int type;

    @Override
    protected int setLayout() {
        return R.layout.activity_make_pdfconversion;
    }

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        // Defaults to 4 when the extra is missing. Any value other than 2 or 3 gets the PDF title,
        // but the raw value is still what upload sends, so 5 would be titled PDF and posted as 5.
        type = getIntent().getIntExtra("type", 4);
        setTitle(type == 2 ? "图片转Excel" : type == 3 ? "图片转Word" : "图片转PDF");
        List<String> list = new ArrayList<>();
        // The empty string marks the entry whose tap opens the gallery; upload removes it before
        // building the request.
        list.add("");
        adapter = new CheckImageAdapter(list);
        adapter.addChildClickViewIds(R.id.img_delete);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void setClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Only empty entries start the picker; taps on entries that hold a path do nothing
                // here.
                if (adapter.getData().get(position).isEmpty()) {
                    // The limit of 9 applies to each pick, and results come back through
                    // onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(MakePDFConversionActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .glideOverride(160, 160)
                            .previewImage(true)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Removes whichever entry owns the tapped delete view, by adapter position.
                adapter.removeAt(position);
            }
        });
        fvbi(R.id.btn_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        // Works on a copy so that removing the empty entry leaves the grid unchanged;
        // List.remove(Object) drops only the first empty string.
        List<String> paths = new ArrayList<>(adapter.getData());
        paths.remove("");
        if (paths.size() == 0) {
            ToastUtil.showShortToast("请先添加图片");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addParams("type", type + "");
        try {
            for (String path : paths) {
                File file = new File(path);
                // One missing file aborts the whole upload before the dialog appears, so no
                // partial request is ever sent.
                if (!file.exists()) {
                    ToastUtil.showShortToast("照片不存在");
                    return;
                }
                // Every file goes under the same form field name with its name URL-encoded. UTF-8
                // is a charset every Java platform must support, so the catch only satisfies the
                // checked exception.
                builder.addFile("files", URLEncoder.encode(file.getName(), "UTF-8"), file);
            }
        } catch (UnsupportedEncodingException e) {
            ToastUtil.showShortToast("添加图片错误");
            return;
        }
        showDialog("提示", "转换中...");
        builder.url("https://api.example/yg-api/baidu/ocr/picture/imageConvert")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks close the progress dialog first, whatever the outcome.
                        dissmiss();
                        ToastUtil.showShortToast("转换失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // On code 200 the message field carries the converted file's path, which
                        // is passed on as webPath with the same type. Any other code shows the
                        // message itself as the error toast.
                        if (response.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", type);
                            bundle.putString("webPath", response.getMessage());
                            toClass(SaveFileActivity.class, bundle);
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
            List<String> paths = new ArrayList<>();
            // Paths are collected in selection order and handed to the adapter in one call.
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                paths.add(media.getPath());
            }
            adapter.addDatas(paths);
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
