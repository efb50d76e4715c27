/*
 * Lists bookmark directories as one text row per item, showing only getName(). No selection state
 * is drawn, so any choice is tracked outside this adapter.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryData;

import java.util.List;

public class SelectBookmarkDirectoryAdapter extends BaseQuickAdapter<BookmarkDirectoryData, BaseViewHolder> {
    public SelectBookmarkDirectoryAdapter(List<BookmarkDirectoryData> data) {
        super(R.layout.item_select_bookmark_dir_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkDirectoryData item) {
        helper.setText(R.id.tv_dir_name,item.getName());
    }
}
