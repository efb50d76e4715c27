/*
 * Shows the current user's records, each with its creation time, two screenshots and a status
 * badge. The nickname and avatar come from stored preferences with an empty default, so every row
 * shows the same user.
 */
package com.prilatia.mgchake.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.calbevik.common.model.freevip.FreeVipData;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;

import java.util.List;

public class FreeVipAdater extends BaseQuickAdapter<FreeVipData,BaseViewHolder> {
    public FreeVipAdater(List<FreeVipData> listDatas){
        super(R.layout.item_free_vip_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeVipData item) {
        ImageView img_head = helper.getView(R.id.img_user_photo);
        helper.setText(R.id.tv_user_nickname, SPUtils.getParam("nickname","").toString());
        helper.setText(R.id.tv_date,item.getCreateTime());

        ImageView imgGood = helper.getView(R.id.img_1);
        ImageView imgUser = helper.getView(R.id.img_2);
        ImageView imgState = helper.getView(R.id.img_3);

        ImageLoaderManager.loadCircleImage(getContext(), SPUtils.getParam("headimgurl","").toString(), img_head);
        ImageLoaderManager.loadRoundImage(getContext(), item.getGoodScreenshot(), imgGood, 10);
        ImageLoaderManager.loadRoundImage(getContext(), item.getUserInfoUrl(), imgUser, 10);
        // Status is compared as a string: "1", "2" and "3" each pick a badge. Any other value sets
        // no image, so the view keeps its current one, and a null status throws a
        // NullPointerException from the switch.
        switch (item.getStatus()){
            case "1":
                imgState.setImageResource(R.mipmap.icon_daishenhe);
                break;
            case "2":
                imgState.setImageResource(R.mipmap.icon_tongg);
                break;
            case "3":
                imgState.setImageResource(R.mipmap.icon_jujue);
                break;
        }
    }
}
