package com.calbevik.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

/**
 * 会员页：用户信息、会员状态和开通按钮。没有下单接口，开通时只向服务器重新查询会员状态
 */
public class VipActivity extends BaseActivity {
    private TextView tvVipTime;

    @Override
    protected int setLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void setView() {
        tvVipTime = fvbi(R.id.tv_vip_time);
        ImageView imgUser = fvbi(R.id.img_user);
        TextView tvNickname = fvbi(R.id.tv_user_nickname);
        TextView tvUserId = fvbi(R.id.tv_user_id);
        String nickname = SPUtils.getParam("nickname", "").toString();
        tvNickname.setText(nickname.isEmpty() ? "未登录" : nickname);
        tvUserId.setText("ID：" + SPUtils.getParam("userNumber", "").toString());
        String headimgurl = SPUtils.getParam("headimgurl", "").toString();
        if (headimgurl.isEmpty() || headimgurl.equals("1")) {
            ImageLoaderManager.loadCircleImage(mContext, R.mipmap.icon_logo_bg, imgUser);
        } else {
            ImageLoaderManager.loadCircleImage(mContext, headimgurl, imgUser);
        }
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        tvVipTime.setText(CApplication.getInstance().getIsVip() ? "已开通会员" : "未开通会员");
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fvbi(R.id.btn_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CApplication.getInstance().getIsVip()) {
                    ToastUtil.showShortToast("您已是尊贵的VIP");
                    return;
                }
                ToastUtil.showShortToast("暂时无法支付，请稍后再试");
                getVipInfo();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "";
    }
}
