/*
 * Shows a grid of image paths in which an empty string stands for the add-image tile, drawn with a
 * placeholder and no delete button, while real paths load rounded images.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.calbevik.common.util.ImageLoaderManager;

import java.util.List;

public class CheckImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public CheckImageAdapter(List<String> listDatas){
        super(R.layout.item_check_image_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imgPhoto = helper.getView(R.id.img);
        ImageView imgDelete = helper.getView(R.id.img_delete);

        if(item.isEmpty()){
            imgDelete.setVisibility(View.GONE);
            imgPhoto.setImageResource(R.mipmap.icon_add_image_bg);
        } else {
            ImageLoaderManager.loadRoundImage(getContext(), item, imgPhoto, 15);
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the entries at the two positions without notifying, so the view changes only once the
     * caller notifies the adapter.
     */
    public void moveData(int formPostion,int toPostion){
        String item = getData().get(formPostion);
        getData().set(formPostion,getData().get(toPostion));
        getData().set(toPostion,item);
    }

    /**
     * Inserts each path just before the last entry, so the add tile stays at the end: [a, add]
     * plus [b, c] gives [a, b, c, add]. An empty data list makes the index -1, and add throws.
     */
    public void addDatas(List<String> item){
        for(String info : item){
            getData().add(getData().size()-1,info);
        }
        notifyDataSetChanged();
    }

}
