/*
 * Binds bookmark directory entries to list rows, showing each directory's name. Rows use the same
 * selection icon scheme as bookmark rows: the icon is hidden unless the item's show flag is set,
 * and is then checked or unchecked by its check flag.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryData;

import java.util.List;

public class BookmarkDirectoryAdapter extends BaseQuickAdapter<BookmarkDirectoryData,BaseViewHolder> {


    public BookmarkDirectoryAdapter(List<BookmarkDirectoryData> listDatas){
        super(R.layout.item_bookmark_dir_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkDirectoryData item) {
        helper.setText(R.id.tv_dir_name,item.getName());

        ImageView img_state = helper.getView(R.id.img_delete);
        // Visibility and image are both set on every bind, which resets any state left in a
        // recycled row.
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
