/*
 * Shows the stored nickname, user number and avatar, loads the VIP package name and price from the
 * server, and places a WeChat Pay order when the buy button is tapped. The price from setData is
 * kept in a field, and buyVip later copies it onto the application instance. If the button is
 * tapped before the price response arrives, the value copied is 0.0. The VIP status label is set
 * in onResume, so it is redrawn each time the page comes back to the front.
 */
package com.calbevik.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.vip.VipPriceData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.net.ResultBase;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.LoginInfoUtil;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.util.WxData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

/**
 * 会员页：用户信息、会员状态、套餐和开通按钮。开通时向服务器下微信支付订单并拉起微信支付
 */
public class VipActivity extends BaseActivity {
    private TextView tvVipTime;
    /**
     * Stays 0.0 until the price request returns data; buyVip copies whatever value it holds at tap
     * time.
     */
    private double price;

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
        // An empty stored nickname shows the not-logged-in label instead of a blank.
        tvNickname.setText(nickname.isEmpty() ? "未登录" : nickname);
        tvUserId.setText("ID：" + SPUtils.getParam("userNumber", "").toString());
        String headimgurl = SPUtils.getParam("headimgurl", "").toString();
        // Both an empty value and the value "1" count as having no avatar, so the logo is drawn in
        // their place.
        if (headimgurl.isEmpty() || headimgurl.equals("1")) {
            ImageLoaderManager.loadCircleImage(mContext, R.mipmap.icon_logo_bg, imgUser);
        } else {
            ImageLoaderManager.loadCircleImage(mContext, headimgurl, imgUser);
        }
    }

    @Override
    protected void setData() {
        // Errors are ignored. The name and price labels keep their layout text, and price stays
        // 0.0.
        HttpBuiler.getBuilder("https://api.example/yg-api/pay/getVipPrice", null).build().execute(new GenericsCallback<ResultBase<VipPriceData>>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(ResultBase<VipPriceData> response, int id) {
                // A null result leaves the labels and the price field untouched.
                VipPriceData data = new ConvertUtil<VipPriceData>(mContext).convert(response);
                if (data != null) {
                    price = data.getPrice();
                    ((TextView) fvbi(R.id.tv_vip_name)).setText(data.getName());
                    ((TextView) fvbi(R.id.tv_price)).setText("¥" + data.getPrice());
                }
            }
        });
    }

    private void buyVip() {
        // Copied onto the application singleton before ordering, so other code can read the amount
        // without this activity.
        CApplication.getInstance().vipMoney = price;
        SPUtils.setParam("wx_pay_id", WxData.WEIXIN_APP_ID);
        // Refreshes login info before isHaveWx is read, so the install check runs on current data.
        LoginInfoUtil.getInstance().getLoginInfo(mContext);
        if (!LoginInfoUtil.getInstance().isHaveWx()) {
            ToastUtil.showShortToast("您还未安装微信客户端");
            return;
        }
        // The progress dialog opened here is closed first thing in both the error and the response
        // callback.
        showDialog("提示", "下单中...");
        // Posts an empty body; the response data is used directly as a WeChat PayReq.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/createWxOrder").content("").build().execute(new GenericsCallback<ResultBase<PayReq>>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("下单失败，请稍后再试");
            }

            @Override
            public void onResponse(ResultBase<PayReq> response, int id) {
                dissmiss();
                PayReq req = new ConvertUtil<PayReq>(mContext).convert(response);
                if (req != null) {
                    // The API is registered with the same app id before the request is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, WxData.WEIXIN_APP_ID);
                    api.registerApp(WxData.WEIXIN_APP_ID);
                    api.sendReq(req);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a VIP change made while this page was hidden shows up on
        // return.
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
                // Users who are already VIP get a toast and never reach the order call.
                if (CApplication.getInstance().getIsVip()) {
                    ToastUtil.showShortToast("您已是尊贵的VIP");
                    return;
                }
                buyVip();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        // An empty placement name is returned for this page.
        return "";
    }
}
