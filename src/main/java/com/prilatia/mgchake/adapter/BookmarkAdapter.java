/*
 * Binds bookmark entries to list rows through BaseQuickAdapter, showing each one's title and URL.
 * A selection icon appears only for items whose show flag is set, and it is drawn as checked or
 * unchecked from the item's check flag.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.bookmark.BookmarkData;

import java.util.List;

public class BookmarkAdapter extends BaseQuickAdapter<BookmarkData,BaseViewHolder> {
    public BookmarkAdapter(List<BookmarkData> listDatas){
        super(R.layout.item_bookmark_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkData item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_message,item.getUrl());

        ImageView img_state = helper.getView(R.id.img_delete);
        // Both branches set the visibility, so a recycled row never keeps the icon state of the
        // item it showed before.
        if(item.isShow()){
            img_state.setVisibility(View.VISIBLE);
            if(item.isCheck()){
                img_state.setImageResource(R.mipmap.icon_item_check_bg);
            } else {
                img_state.setImageResource(R.mipmap.icon_item_normal_bg);
            }
        } else {
            img_state.setVisibility(View.GONE);
        }
    }
}
