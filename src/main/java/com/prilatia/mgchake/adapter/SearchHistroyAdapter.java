/*
 * Shows saved search terms, each with a delete icon that appears only when the item's check flag
 * is set.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.SearchHistroy;

import java.util.List;

public class SearchHistroyAdapter extends BaseQuickAdapter<SearchHistroy,BaseViewHolder> {
    public SearchHistroyAdapter(List<SearchHistroy> data) {
        super(R.layout.item_search_histroy_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistroy item) {
        helper.setText(R.id.tv_histroy,item.getContent());
        ImageView imageView = helper.getView(R.id.img_delete);
        if (item.isCheck()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space, so the text stays in place when the icon is
            // toggled.
            imageView.setVisibility(View.INVISIBLE);
        }


    }
}
