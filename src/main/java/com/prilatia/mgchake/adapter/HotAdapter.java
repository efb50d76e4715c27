/*
 * Shows hot search words in the search-history row layout, reusing its text view to hold each
 * word.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.hot.HotData;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<HotData,BaseViewHolder> {
    public HotAdapter(List<HotData> listDatas){
        super(R.layout.item_search_histroy_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotData item) {
        helper.setText(R.id.tv_histroy,item.getHotWord());
        ImageView img = helper.getView(R.id.img_delete);
        // INVISIBLE rather than GONE hides the delete icon but keeps its space, so the row keeps
        // the same layout as when the icon shows.
        img.setVisibility(View.INVISIBLE);
    }
}
