/*
 * Shows the images picked on the feedback screen, with an empty string standing for the upload
 * tile, which is drawn as a placeholder instead of a loaded image.
 */
package com.prilatia.mgchake.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.calbevik.common.util.ImageLoaderManager;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public FeedbackAdapter(List<String> listImages){
        super(R.layout.item_feedback_layout,listImages);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img_1);
        if(item.isEmpty()){
            img.setImageResource(R.mipmap.icon_upload_photo_bg);
        } else {
            ImageLoaderManager.loadRoundImage(getContext(), item, img, 10);
        }
    }

    /**
     * Replaces the whole list: three paths give four rows with the upload tile last, while six or
     * more paths give no tile at all.
     */
    public void addAdatper(List<String> listDatas){
        getData().clear();
        //添加图片
        getData().addAll(listDatas);
        //如果图片少于6张，添加上传图片
        if(getData().size() < 6){
            getData().add("");
        }
        //更新适配器
        notifyDataSetChanged();
    }
}
