/*
 * Shows the document types that can be scanned as a horizontal list with a large preview image,
 * and reports the chosen type's index when the camera button is tapped. initAdapter builds two
 * lists in the same order, one of preview images and one of list entries, so a tapped position
 * selects both the preview and the type. Back press and outside touches are turned off, so the
 * dialog closes only through the camera button.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.DocumentScanningAdapter;
import com.prilatia.mgchake.model.DocumentScanningData;
import com.prilatia.mgchake.myinterface.DocumentScanningListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentScanningDialog extends Dialog {
    private ImageView img;
    private RecyclerView rvList;
    /**
     * Preview images, kept in the same order as the list entries: the entry at position i shows
     * imageIds.get(i).
     */
    private List<Integer> imageIds;
    /**
     * Index of the selected entry. It starts at 0, which matches the first entry being checked at
     * the start.
     */
    private int type;

    public DocumentScanningDialog(@NonNull Context context, DocumentScanningListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_document_scanning_layout);
        img = findViewById(R.id.img_image);
        rvList = findViewById(R.id.rv_list);
        // Must run before the next line, because it creates imageIds. The first preview is then
        // shown to match the first checked entry.
        initAdapter();
        img.setImageResource(imageIds.get(0));
        findViewById(R.id.btn_start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Closes the dialog, then passes the index to the listener, for example 2 for the
                // third entry.
                listener.checkListener(type);
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initAdapter() {
        imageIds = new ArrayList<>();
        imageIds.add(R.mipmap.icon_document_scanning_1_bg);
        imageIds.add(R.mipmap.icon_document_scanning_2_bg);
        imageIds.add(R.mipmap.icon_document_scanning_3_bg);
        imageIds.add(R.mipmap.icon_document_scanning_4_bg);
        imageIds.add(R.mipmap.icon_document_scanning_5_bg);
        imageIds.add(R.mipmap.icon_document_scanning_6_bg);
        imageIds.add(R.mipmap.icon_document_scanning_7_bg);
        // Only one entry is checked at a time, and the first one starts checked to match type 0.
        List<DocumentScanningData> dataList = new ArrayList<>();
        dataList.add(new DocumentScanningData("身份证", R.mipmap.icon_small_document_scanning_1_bg, true));
        dataList.add(new DocumentScanningData("户口本", R.mipmap.icon_small_document_scanning_2_bg, false));
        dataList.add(new DocumentScanningData("护照", R.mipmap.icon_small_document_scanning_3_bg, false));
        dataList.add(new DocumentScanningData("驾驶证", R.mipmap.icon_small_document_scanning_4_bg, false));
        dataList.add(new DocumentScanningData("行驶证", R.mipmap.icon_small_document_scanning_5_bg, false));
        dataList.add(new DocumentScanningData("银行卡", R.mipmap.icon_small_document_scanning_6_bg, false));
        dataList.add(new DocumentScanningData("通用", R.mipmap.icon_small_document_scanning_7_bg, false));

        DocumentScanningAdapter adapter = new DocumentScanningAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every check mark, sets the tapped one and redraws the whole list, so only
                // one entry stays selected. The preview switches to the image at the same index.
                type = position;
                for (DocumentScanningData data : dataList) {
                    data.setCheck(false);
                }
                dataList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                img.setImageResource(imageIds.get(position));
            }
        });
    }
}
