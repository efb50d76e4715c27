/*
 * Binds the same title-and-icon rows as SetAdapter, but also builds its own menu. login and
 * unlogin each clear the data, add a fixed sequence of entries and refresh the whole list.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.SetData;
import com.calbevik.common.CApplication;

import java.util.List;

public class SetAdapter2 extends BaseQuickAdapter<SetData, BaseViewHolder> {
    public SetAdapter2(List<SetData> data) {
        super(R.layout.item_set_layout2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetData item) {
        helper.setText(R.id.tv_set_title, item.getName());
        helper.setImageResource(R.id.img_set_icon, item.getImageId());
    }

    public void login() {
        getData().clear();
        // The first entry appears only when the promote switch equals 1, so login gives seven rows
        // or six, and every later entry shifts by one position; the agreement row is at index 1 or
        // 0.
        if (CApplication.getInstance().getPromoteWebData().getSendVipSwitch()==1)
            getData().add(new SetData(R.mipmap.icon_mine_9_bg, "免费领会员"));
        getData().add(new SetData(R.mipmap.icon_mine_10_bg, "用户协议"));
        getData().add(new SetData(R.mipmap.icon_mine_12_bg, "隐私政策"));
        getData().add(new SetData(R.mipmap.icon_mine_11_bg, "意见反馈"));
        getData().add(new SetData(R.mipmap.icon_mine_13_bg, "关于我们"));
        getData().add(new SetData(R.mipmap.icon_mine_14_bg, "退出登录"));
        getData().add(new SetData(R.mipmap.icon_mine_15_bg, "注销用户"));
        notifyDataSetChanged();
    }

    /**
     * Only the first four of login's fixed entries are added, so positions 0 to 3 match the login
     * list exactly when the switch is off.
     */
    public void unlogin() {
        getData().clear();
        getData().add(new SetData(R.mipmap.icon_mine_10_bg, "用户协议"));
        getData().add(new SetData(R.mipmap.icon_mine_12_bg, "隐私政策"));
        getData().add(new SetData(R.mipmap.icon_mine_11_bg, "意见反馈"));
        getData().add(new SetData(R.mipmap.icon_mine_13_bg, "关于我们"));

        notifyDataSetChanged();
    }
}
