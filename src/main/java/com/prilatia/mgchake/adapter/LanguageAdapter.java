/*
 * Lists languages by name, showing a check image beside each item whose show flag is set and
 * removing it from the layout otherwise.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.data.LanguageData;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageData,BaseViewHolder> {
    public LanguageAdapter(List<LanguageData> listDatas){
        super(R.layout.item_language_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageData item) {

        helper.setText(R.id.tv_language,item.getName());
        ImageView img_check = helper.getView(R.id.img_check);
        // Setting both states on every bind keeps a recycled row from showing a stale check.
        if(item.isShow()){
            img_check.setVisibility(View.VISIBLE);
        } else {
            img_check.setVisibility(View.GONE);
        }
    }
}
