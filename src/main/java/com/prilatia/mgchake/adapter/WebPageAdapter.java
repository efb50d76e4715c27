/*
 * Binds web page shortcuts, each row setting an icon from a resource id and a title. Both come
 * straight from the PageData item, and the adapter keeps no state of its own.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.data.PageData;

import java.util.List;

public class WebPageAdapter extends BaseQuickAdapter<PageData,BaseViewHolder> {
    public WebPageAdapter(List<PageData> data) {
        super(R.layout.item_web_page_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageData item) {
        helper.setImageResource(R.id.img_web_icon,item.getIconId());
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
