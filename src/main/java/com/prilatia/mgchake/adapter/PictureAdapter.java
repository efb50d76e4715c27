/*
 * Binds wallpaper choices to grid cells, each showing an image and a selected tag driven by the
 * item's check flag.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.PictureData;
import com.calbevik.common.util.ImageLoaderManager;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<PictureData, BaseViewHolder> {
    public PictureAdapter(List<PictureData> data) {
        super(R.layout.item_picture_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureData item) {
        ImageView imageView = helper.getView(R.id.img_wallpaper);
        // A path equal to "0" is drawn from the local default background resource. Any other path
        // is loaded as a rounded image with corner value 10.
        if (item.getPath().equals("0")) {
            imageView.setImageResource(R.mipmap.icon_skin_normal_bg);
        } else
            ImageLoaderManager.loadRoundImage(getContext(), item.getPath(), imageView, 10);
        TextView textView = helper.getView(R.id.tv_is_check);
        if (item.isCheck()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so unchecked cells reserve no space for the tag.
            textView.setVisibility(View.GONE);
        }
    }
}
