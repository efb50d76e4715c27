/*
 * Reports ad or purchase revenue as JSON to a remote income-record endpoint, using an UpoloadPrice
 * object filled with device, package, channel and app fields. The three overloads differ in where
 * the amount, type and oaid come from. The first takes an eCPM from mediation info, the second
 * takes a raw price tagged "vip", and the third takes a raw price with a caller-supplied type and
 * sends only after the oaid is fetched asynchronously. Each request is fire-and-forget, because
 * both response callbacks are empty and failures go unseen.
 */
package com.calbevik.common.ad.util;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ArithmeticUtils;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class UploadAdPriceUtil {
    public static void uploadPrice(Context ctx, MediationAdEcpmInfo ecpmInfo, String scenarioId) {
        UpoloadPrice upoloadPrice = new UpoloadPrice();
        upoloadPrice.setOaid(CApplication.getInstance().oaid);
        // The eCPM string is parsed with Double.valueOf and passed with 100000.0 to
        // ArithmeticUtils.div. A non-numeric string throws NumberFormatException before anything
        // is sent.
        upoloadPrice.setMoney(ArithmeticUtils.div(Double.valueOf(ecpmInfo.getEcpm()), 100000.0));
        upoloadPrice.setChannel(CApplication.getInstance().channel);
        upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
        upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
        upoloadPrice.setPackageName(PackageUtils.getPackageName(ctx));
        upoloadPrice.setAppName(ctx.getString(R.string.my_app_name));
        // Ad type and brand come from the mediation info here; the other overloads set a fixed or
        // passed-in type and no brand.
        upoloadPrice.setAdType(ecpmInfo.getRitType());
        // The stored userId is read with 0L as the default when none is saved, then cast to Long.
        upoloadPrice.setUserId((Long) SPUtils.getParam("userId", 0L));
        upoloadPrice.setAdBrand(ecpmInfo.getSdkName());
        Gson gson = new Gson();
        String json = gson.toJson(upoloadPrice);
        // The request is posted asynchronously; the response and error callbacks do nothing and
        // nothing is retried.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/advertisementController/income/record")
                .content(json)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PublicData response, int id) {

                    }
                });
    }

    public static void uploadPrice(Context ctx, double price) {
        // An analytics event is logged before the request is built, which the eCPM overload does
        // not do.
        AppLog.onEventV3("growth_zhuce");
        UpoloadPrice upoloadPrice = new UpoloadPrice();
        upoloadPrice.setOaid(CApplication.getInstance().oaid);
        // The price is sent as given, without the division that the eCPM overload applies.
        upoloadPrice.setMoney(price);
        upoloadPrice.setChannel(CApplication.getInstance().channel);
        upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
        upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
        upoloadPrice.setPackageName(PackageUtils.getPackageName(ctx));
        upoloadPrice.setAppName(ctx.getString(R.string.my_app_name));
        upoloadPrice.setUserId((Long) SPUtils.getParam("userId", 0L));
        upoloadPrice.setAdType("vip");

        Gson gson = new Gson();
        String json = gson.toJson(upoloadPrice);
        HttpBuiler.postStringBuilder("https://api.example/yg-api/advertisementController/income/record")
                .content(json)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                    }
                });
    }

    public static void uploadPrice(Context ctx, double price, String adType) {
        AppLog.onEventV3("growth_zhuce");
        // The oaid comes from this asynchronous lookup rather than the application field, so the
        // upload happens only inside the callback, whenever it fires. This overload also sends the
        // version code but sets no user id.
        UMConfigure.getOaid(ctx, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {

                UpoloadPrice upoloadPrice = new UpoloadPrice();
                upoloadPrice.setOaid(oaid);
                upoloadPrice.setMoney(price);
                upoloadPrice.setChannel(CApplication.getInstance().channel);
                upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                upoloadPrice.setPackageName(PackageUtils.getPackageName(ctx));
                upoloadPrice.setAppName(ctx.getString(R.string.my_app_name));
                upoloadPrice.setAdType(adType);
                upoloadPrice.setVersion(PackageUtils.getVersionCode(ctx));
                Gson gson = new Gson();
                String json = gson.toJson(upoloadPrice);
                HttpBuiler.postStringBuilder("https://api.example/yg-api/advertisementController/income/record")
                        .content(json)
                        .build()
                        .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(PublicData response, int id) {
                            }
                        });
            }
        });
    }
}
