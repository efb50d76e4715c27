/*
 * Displays a list of drawable resource ids, one image per row, in a layout that the caller passes
 * to the constructor rather than a fixed one.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public MainAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img,item);
    }
}
