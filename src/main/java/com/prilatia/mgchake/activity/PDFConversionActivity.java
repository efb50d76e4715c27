/*
 * Shows three conversion choices in a vertical list and, on tap, opens ConversionNoticeActivity
 * with the matching type in the bundle. The row order and the types array are index-aligned, so
 * the first row sends 4, the second 3 and the third 2. All wiring happens in setData, once the
 * adapter exists.
 */
package com.prilatia.mgchake.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.SetData;
import com.calbevik.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * PDF转换：选择转换方式后进入说明页
 */
public class PDFConversionActivity extends BaseActivity {
    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.activity_pdfconversion;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("PDF转换");
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        List<SetData> list = new ArrayList<>();
        list.add(new SetData(R.mipmap.icon_pdf_1_bg, "图片转PDF"));
        list.add(new SetData(R.mipmap.icon_pdf_2_bg, "图片转Word"));
        list.add(new SetData(R.mipmap.icon_pdf_3_bg, "图片转Excel"));
        //对应 ConversionNoticeActivity 的 type：4 PDF，3 Word，2 Excel
        final int[] types = {4, 3, 2};
        BaseQuickAdapter<SetData, BaseViewHolder> adapter = new BaseQuickAdapter<SetData, BaseViewHolder>(R.layout.item_pdf_layout, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SetData item) {
                // Binds only the name and icon; rows carry no other state.
                helper.setText(R.id.tv_name, item.getName());
                helper.setImageResource(R.id.img, item.getImageId());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes types directly, so a row added without a matching entry here
                // would throw ArrayIndexOutOfBoundsException on tap.
                bundle.putInt("type", types[position]);
                toClass(ConversionNoticeActivity.class, bundle);
            }
        });
    }

    /**
     * Left empty because the only listener is attached in setData, where the adapter is created.
     */
    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
