/*
 * Shows browsing history rows with title, URL and date text taken from each WebHistroyData. The
 * date is displayed as stored, with no formatting here.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.data.WebHistroyData;

import java.util.List;

public class WebHistroyAdapter extends BaseQuickAdapter<WebHistroyData,BaseViewHolder> {
    public WebHistroyAdapter(List<WebHistroyData> data) {
        super(R.layout.item_web_histroy_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebHistroyData item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_message,item.getUrl());
        helper.setText(R.id.tv_date,item.getDate());
    }
}
