/*
 * Receives WeChat Pay results: the SDK is created with the app id stored under "wx_pay_id" and
 * handles each incoming intent, and onResp reacts only to pay responses. Success marks the user
 * VIP in SPUtils, sets CApplication.isWXPaySuccess, logs an event, uploads vipMoney and goes back;
 * any other code sets the flag false and goes back.
 */
package com.prilatia.mgchake.wxapi;

import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.prilatia.mgchake.R;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected int setLayout() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void setView() {

    }

    @Override
    protected void setData() {
        if (api == null) {
            // The app id comes from preferences, so it must be stored before WeChat opens this
            // activity; the fallback is an empty string.
            api = WXAPIFactory.createWXAPI(this, SPUtils.getParam("wx_pay_id", "").toString());
        }
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected String getPlacementName() {
        return null;
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                ToastUtil.showShortToast("支付成功");
                // CApplication.getIsVip reads this key, though it still reports VIP for everyone
                // while the SDK switch is off.
                SPUtils.setParam("isVip", true);
                CApplication.getInstance().isWXPaySuccess = true;
                AppLog.onEventV3("growth_zhuce");
                //后台埋点
                UploadAdPriceUtil.uploadPrice(mContext, CApplication.getInstance().vipMoney);

                onBackPressed();
            } else {
                ToastUtil.showShortToast("支付失败");
                CApplication.getInstance().isWXPaySuccess = false;
                onBackPressed();
            }
        }
    }
}
