/*
 * Runs the app's startup chain once the user has accepted the privacy policy. It gets a visitor
 * token, then fires a fixed series of asynchronous HTTP requests: site list, promotion config, an
 * optional source-channel report, ad config, the device-risk switch and check interval, a
 * device-token check and a one-time activation upload. Each request's success and error callbacks
 * call the next step, so the order is set by the callbacks, not by a caller. Results land on the
 * CApplication singleton and in SPUtils, and later steps read them, for example channel, oaid and
 * risk status. The chain ends by opening the splash-ad activity or by calling toMain, which
 * subclasses implement.
 */
package com.calbevik.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.model.AdModel;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.User;
import com.calbevik.common.model.aliyun.AliyunTime;
import com.calbevik.common.model.aliyun.AliyunTimeModel;
import com.calbevik.common.model.jihuo.ActiveModel;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.promote.PromoteModel;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.model.website.WebSiteModel;
import com.calbevik.common.myinterface.AliyunDeviceListener;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.DeviceIdUtil;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SniperTargetAppUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

import okhttp3.Call;

/**
 * Subclasses supply initView, toGuide and toMain; the inherited initData hook is what starts
 * everything.
 */
public abstract class LaunchActivity extends BaseActivity {

    protected String oaid;
    /**
     * Assigned, if at all, by subclasses; onDestroy removes runnable from this handler so a
     * pending post does not fire after the activity is gone.
     */
    protected Handler handler;
    protected Runnable runnable;
    /**
     * Status of the ad-config entry named 控制买量自然量开关, set in getAdInfo. It stays 0 if that entry is
     * absent, and getBuyUser treats 0 as the switch being off.
     */
    private int statusGetBuyControl;


    @Override
    protected void initData() {
        // The flag is written only in the accept callback, so the dialog comes back on each launch
        // until the user agrees, and no network call is made before then.
        if (!(Boolean) SPUtils.getParam("isFirst", false)) {
            // 首次启动先同意隐私政策
            new PrivacyPolicyDialog(this.mContext, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    // Saved before init so the next launch goes straight to init.
                    SPUtils.setParam("isFirst", true);
                    init();
                }
            }).show();
        }else {
            init();
        }

    }

    private void init(){
        // The subclass builds its views before the network chain starts.
        initView();
        loginTourist();
    }

    private void loginTourist(){
        String token = (String) SPUtils.getParam("token", "");
        // A stored token means a visitor login already succeeded on an earlier launch, so login is
        // skipped and the chain resumes at the site list.
        if (!token.isEmpty()) {
            getWebSite();
            return;
        }
        // The OAID is fetched asynchronously, and the login request is built inside the callback
        // so it can carry the value.
        UMConfigure.getOaid (this.mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                QQLoginRo qqLoginRo = new QQLoginRo();
                qqLoginRo.setChannel(CApplication.getInstance().channel);
                qqLoginRo.setAppId(getString(R.string.app_id));
                qqLoginRo.setMjName(getString(R.string.my_app_name) + CApplication.getInstance().channel);
                qqLoginRo.setPackageName(PackageUtils.getPackageName(mContext));
                qqLoginRo.setOaid(oaid);
                Gson gson = new Gson();
                String json = gson.toJson(qqLoginRo);
                Log.e("qqlogin1",json);
                HttpBuiler.postStringBuilder("https://backend.example/yg-api/wechatApp/visitorLogin")
                        .content(json)
                        .build()
                        .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed login only shows a toast; the chain still goes on
                                // without a token.
                                ToastUtil.showShortToast(e.getMessage());
                                getWebSite();
                            }

                            @Override
                            public void onResponse(LoginWXModel response, int id) {
                                ConvertUtil convertUtil = new ConvertUtil(mContext);
                                // When convert returns null nothing is stored, but getWebSite is
                                // still called below.
                                LoginWXData data = (LoginWXData) convertUtil.convert(response);
                                if (data != null) {
                                    String token = data.getAccessToken();
                                    // This stored token is what makes loginTourist skip the
                                    // visitor login on later launches.
                                    SPUtils.setParam("token", token);
                                    User user = data.getUser();
                                    if (user != null) {
                                        SPUtils.setParam("nickname", user.getNickName());
                                        SPUtils.setParam("headimgurl", user.getAvator());
                                        // Concatenation stores the number as text, so 42 is saved
                                        // as "42".
                                        SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                        SPUtils.setParam("loginChannel", user.getLoginChannel());
                                        SPUtils.setParam("userId", user.getUserId());
                                    }
                                }
                                getWebSite();
                            }
                        });
            }
        });
    }
    //获取网站列表
    private void getWebSite() {
        // Both outcomes lead to getPromote. The application's site list is replaced only when
        // convert returns a non-null list, so a failure keeps whatever list it already held.
        HttpBuiler.getBuilder("https://backend.example/yg-api/newAdvertising/configuration/getWebSiteList", null).build()
                .execute(new GenericsCallback<WebSiteModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getPromote();
                    }

                    @Override
                    public void onResponse(WebSiteModel model, int id) {
                        ConvertUtil convertUtil = new ConvertUtil(mContext);
                        List webSiteDataList = (List) convertUtil.convert(model);
                        if (webSiteDataList != null) {
                            CApplication.getInstance().webSiteDataList = webSiteDataList;
                        }
                        getPromote();
                    }
                });
    }

    //获取推广配置
    public void getPromote() {
        // Looks up the OAID again, independently of loginTourist, and stores it on the application
        // where later requests read it.
        UMConfigure.getOaid(this.mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                CApplication.getInstance().oaid = oaid;
                // A missing or empty OAID, or one containing "00000", is treated as unusable. The
                // user is then marked natural and the device id is used as the oaid in every later
                // request.
                if (oaid == null || oaid.isEmpty() || oaid.contains("00000")) {
                    CApplication.getInstance().isNature = true;
                    CApplication.getInstance().oaid = DeviceIdUtil.getDeviceId(mContext);
                }
                Map<String, Object> params = new HashMap<>();
                params.put("appId", getResources().getString(R.string.app_id));
                params.put("channelCode",CApplication.getInstance().channel);
                params.put("packageName",PackageUtils.getPackageName(mContext));
                params.put("oaid",CApplication.getInstance().oaid);
                HttpBuiler.getBuilder("https://backend.example/yg-api/advertising/configuration/list", params).build()
                        .execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                getAdInfo();
                            }

                            @Override
                            public void onResponse(PromoteModel model, int id) {
                                ConvertUtil convertUtil = new ConvertUtil(mContext);
                                PromoteWebData webData = (PromoteWebData) convertUtil.convert(model);
                                if (webData != null) {
                                    CApplication.getInstance().setPromoteWebData(webData);
                                    CApplication.getInstance().setPromoteActionLists(webData.getPromoteActionList());
                                    // Only a switch value of 1 detours through laiyuan before
                                    // getAdInfo. Any other value, a null payload or a request
                                    // error goes straight to getAdInfo.
                                    if (webData.getBaiduSwitch() == 1) {
                                        laiyuan();
                                    }else {
                                        getAdInfo();
                                    }

                                } else {
                                    getAdInfo();
                                }
                            }
                        });

            }
        });

    }
    //传百度联盟oaid其他信息，用户来源渠道
    public void laiyuan() {
        // Reports the oaid and package name as a JSON body; whatever happens, getAdInfo is next.
        Map<String, Object> params = new HashMap<>();
        params.put("oaid",CApplication.getInstance().oaid);
        params.put("packageName",PackageUtils.getPackageName(this));
        Gson gson = new Gson();
        String json = gson.toJson(params);
        HttpBuiler.postStringBuilder("https://backend.example/yg-api/advertisementController/prefix/active")
                .content(json)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getAdInfo();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        // Any message other than the literal success text is taken as the user's
                        // source channel. It overwrites the application's channel, which
                        // getAdInfo, getAliyunSdkSwitch, checkUserDeviceInfo and jihuo all send
                        // afterwards.
                        if (!"操作成功".equals(response.getMessage())) {
                            //返回的不是“操作成功”而是渠道
                            CApplication.getInstance().channel = response.getMessage();

                        }
                        getAdInfo();
                    }
                });
    }

    //获取广告配置
    private void getAdInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getResources().getString(R.string.app_id));
        // Carries the channel as possibly rewritten by laiyuan, since that step finishes before
        // this request is built.
        params.put("channelCode",CApplication.getInstance().channel);
        params.put("packageName",PackageUtils.getPackageName(mContext));
        params.put("appVersion",CApplication.getInstance().versionCode);
        params.put("oaid",CApplication.getInstance().oaid);
        HttpBuiler.getBuilder("https://backend.example/yg-api/app/common/getAdvertOaid", params).build()
                .execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error still goes on to the device checks, unlike an empty
                        // result below.
                        getAliyunSdkSwitch();
                    }

                    @Override
                    public void onResponse(AdModel model, int id) {
                        ConvertUtil convertUtil = new ConvertUtil(mContext);
                        List<AdData> adDataList = (List<AdData>) convertUtil.convert(model);
                        // A null or empty ad list jumps straight to toMain. That skips the device
                        // checks, the activation upload and the splash ad.
                        if (adDataList != null && adDataList.size() > 0) {
                            for (AdData adData : adDataList) {
                                // Objects.equals tolerates a null name. If several entries share
                                // this name, the last one wins.
                                if (Objects.equals(adData.getName(), "控制买量自然量开关")) {
                                    statusGetBuyControl = adData.getStatus();
                                }
                            }
                            CApplication.getInstance().setAdDataList(adDataList);
                            getAliyunSdkSwitch();
                        } else {
                            toMain();
                        }

                    }
                });
    }

    //阿里云SDK的开关请求
    private void getAliyunSdkSwitch() {

        Map<String, Object> params = new HashMap<>();
        params.put("channel", CApplication.getInstance ().channel);
        params.put("version", CApplication.getInstance().versionCode);
        params.put("packageName",CApplication.getInstance().getPackageName());
        Gson gson = new Gson();
        String json = gson.toJson(params);
        HttpBuiler.postStringBuilder("https://backend.example/yg-api/cheating/getAliyunSdkSwitch")
                .content(json)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator ()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        jihuo();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        Log.e("AliyunDevice",new Gson().toJson(response));
                        // Device checks are enabled only for code 200 with data true. Any other
                        // code, false data or an error goes straight to the activation upload.
                        if (response.getCode () == 200) {
                            if ((Boolean)response.getData()) {
                                CApplication.getInstance().isAliyunDeviceOpen = true;
                                getAliyunTime();
                            }else {
                                CApplication.getInstance().isAliyunDeviceOpen = false;
                                jihuo();

                            }
                        }else {
                            jihuo();
                        }
                    }

                });
    }


    //从服务器获取阿里云检测的间隔时间（小时）
    private void getAliyunTime() {
        // The first returned entry is the recheck interval in hours. An optional second entry is a
        // notice time in seconds.
        HttpBuiler.getBuilder("https://backend.example/yg-api/cheating/getAliyunTime", null).build()
                .execute(new GenericsCallback<AliyunTimeModel>(new JsonGenericsSerializator ()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        jihuo();
                    }

                    @Override
                    public void onResponse(AliyunTimeModel model, int id) {
                        ConvertUtil convertUtil = new ConvertUtil(mContext);
                        List<AliyunTime> aliyunTimeList = (List<AliyunTime> ) convertUtil.convert(model);
                        if (aliyunTimeList != null && aliyunTimeList.size() > 0) {
                            String aliyunTime = aliyunTimeList.get(0).getDictValue();
                            if (aliyunTimeList.size() >= 2 ) {
                               String vipNoticeTime =  aliyunTimeList.get(1).getDictValue();
                               // Converted from seconds to milliseconds, so "30" becomes 30000.
                               CApplication.getInstance().vipNoticeTime = Integer.parseInt(vipNoticeTime) * 1000;
                            }
                            if (aliyunTime != null && !aliyunTime.isEmpty()) {
                                // Written by checkUserDeviceInfo when its response arrives; 0
                                // means no check has ever completed.
                                long lastCheckTime = (long) SPUtils.getParam("aliyunTime",0L);
                                if (lastCheckTime == 0L) {
                                    initAliyunDievice();
                                }else {
                                    long betwennTime = System.currentTimeMillis() - lastCheckTime;
                                    // The 60L makes the product a long. For "24": 24*60*60*1000 =
                                    // 86,400,000 ms, so a check 25 hours ago runs again and one 23
                                    // hours ago skips to jihuo.
                                    long checkInterval = Integer.parseInt(aliyunTime) * 60L * 60 * 1000;
                                    if (betwennTime > checkInterval) {
                                        initAliyunDievice();
                                    }else {
                                        jihuo();
                                    }
                                }
                            }else {
                                // A blank interval means the device check runs on every launch.
                                initAliyunDievice();
                            }
                        } else {
                            // With no interval data the device check is skipped entirely.
                            jihuo();
                        }

                    }
                });
    }

    //初始化阿里云设备风控
    private void initAliyunDievice() {
        LogUtils.e("codeee:1");
        // The listener's code 10000 is the only one treated as a successful init; any other code
        // continues to jihuo with the risk status unchanged.
        CApplication.getInstance().initAliyunDeivice(new AliyunDeviceListener() {
            @Override
            public void initDevice(int code) {
                LogUtils.e("codeee:2::" + code);
                if (10000 == code) {
                    LogUtils.e("codeee:3::" + code);
                    // Switches to the UI thread so the new Handler is bound to the main looper.
                    // After a 4000 ms delay it starts a separate thread that asks for the device
                    // token.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Thread thread = new Thread() {
                                        @Override
                                        public void run() {
                                            SecurityToken st = SecurityDevice.getInstance().getDeviceToken();
                                            if (null != st){
                                                // Only a non-null token with code 10000 goes on to
                                                // the server check, posted back to the UI thread.
                                                // Every other outcome continues the chain with jihuo
                                                // from this worker thread.
                                                if (10000 ==st.code) {
                                                    Log.d("AliyunDevice", "token received");
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // 请求接口
                                                            checkUserDeviceInfo(st.token);
                                                        }
                                                    });

                                                }else {
                                                    //获取token失败，不影响使用
                                                    jihuo();
                                                    Log.e("AliyunDevice", "getDevicetoken error, code: " + st.code);
                                                }
                                            }else {
                                                //获取token失败，不影响使用
                                                jihuo();
                                                Log.e("AliyunDevice", "getDevicetoken is null.");
                                            }

                                        }};

                                    thread.start();

                                }
                            },4000);
                        }
                    });

                }else {
                    LogUtils.e("codeee:4::" + code);
                    jihuo();
                }
            }
        });
    }

    //将token传后台获取风险判断信息
    private void checkUserDeviceInfo(String token) {

        // Sends the device token with oaid, channel and package name for a server-side risk
        // verdict.
        Map<String, Object> params = new HashMap<>();
        params.put("oaid",CApplication.getInstance().oaid);
        params.put("deviceToken", token);
        params.put("channel",CApplication.getInstance ().channel);
        params.put("packageName",CApplication.getInstance().getPackageName());
        Gson gson = new Gson();
        String json = gson.toJson(params);
        HttpBuiler.postStringBuilder("https://backend.example/yg-api/cheating/checkUserInfo")
                .content(json)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator ()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        jihuo();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        // code为200且message为空表示非风险设备，否则为风险设备
                        SPUtils.setParam("aliyunTime",System.currentTimeMillis());
                        // The timestamp is saved on every response, risky or not, so getAliyunTime
                        // measures the next interval from here. A request error saves nothing, so
                        // the check runs again on the next launch.
                        if (response.getCode() == 200) {
                            // Only code 200 with an empty message marks the device as not risky. A
                            // non-empty message or any other code marks it risky.
                            if (response.getMessage().isEmpty()) {
                                CApplication.getInstance().setAliyunDeviceStatus(false);
                            }else {
                                CApplication.getInstance().setAliyunDeviceStatus(true);
                            }
                        }else {
                            CApplication.getInstance().setAliyunDeviceStatus(true);
                        }
                        jihuo();
                    }

                });

    }

    /**
     * Uploads activation data once per install. The flag is set only on a successful response, so
     * a failed upload is retried on the next launch. A risky device then goes straight to toMain,
     * skipping the buy-user check and the splash ad.
     */
    public void jihuo() {
        // 上传激活信息到后台
        boolean uploadPriceFirst = (boolean) SPUtils.getParam("uploadPriceFirst", false);
        if (!uploadPriceFirst) {
            UpoloadPrice upoloadPrice = new UpoloadPrice();
            upoloadPrice.setOaid(CApplication.getInstance().oaid);
            upoloadPrice.setChannel(CApplication.getInstance().channel);
            upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
            upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
            upoloadPrice.setPackageName(PackageUtils.getPackageName(this));
            upoloadPrice.setAppName(getString(R.string.my_app_name));
            upoloadPrice.setVersion(CApplication.getInstance().versionCode);
            // Risk status is sent as 1 for risky and 0 otherwise; it stays at its default unless
            // checkUserDeviceInfo ran.
            if (CApplication.getInstance().getAliyunDeviceStatus()) {
                upoloadPrice.setIsRisk(1);
            }else {
                upoloadPrice.setIsRisk(0);
            }
            Gson gson = new Gson();
            String json = gson.toJson(upoloadPrice);
            HttpBuiler.postStringBuilder("https://backend.example/yg-api/advertisementController/user/active")
                    .content(json)
                    .build()
                    .execute(new GenericsCallback<ActiveModel>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (CApplication.getInstance().getAliyunDeviceStatus()) {
                                toMain();
                            }else {
                                getBuyUser();
                            }
                        }

                        @Override
                        public void onResponse(ActiveModel response, int id) {
                            SPUtils.setParam("uploadPriceFirst", true);
                            if (CApplication.getInstance().getAliyunDeviceStatus()) {
                                toMain();
                            }else {
                                getBuyUser();
                            }
                        }
                    });
        }else {
            // Already uploaded: same risk-based branching, with no request.
            if (CApplication.getInstance().getAliyunDeviceStatus()) {
                toMain();
            }else {
                getBuyUser();
            }

        }
    }


    private void getBuyUser() {
        // Switch off (0, also the default when the config entry is missing): the user is forced to
        // non-natural and the splash flow starts at once.
        if (statusGetBuyControl == 0) {
            // 关闭
            CApplication.getInstance().isNature = false;
            initSplash();
        } else {
            // 开启
            if (CApplication.getInstance().isNature) {
                // With the switch on, a natural user is turned non-natural when the 空用户买量判断 entry
                // is enabled; either way the splash flow follows.
                if (CApplication.getInstance().isShowAd("空用户买量判断")) {
                    CApplication.getInstance().isNature = false;
                }

                initSplash();
            } else {
                // 买量用户
                SniperTargetAppUtils.Companion.getInstance().getBuyUser(this, () -> {
                    initSplash();
                    return null;
                });
            }
        }
    }
    public void initSplash() {
        // With the SDK switch off, no web view, analytics or ad SDK is initialised and the user
        // goes straight to the main page.
        if (CApplication.getInstance().isSDKOpen()) {
            CApplication.getInstance().initWebViewSet();
            CApplication.getInstance().initUmeng();
            CApplication.getInstance().initAdSDK(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // Success of the ad SDK init opens the splash ad only when the 冷启动开屏1
                    // placement is enabled; otherwise it goes to the main page.
                    if (CApplication.getInstance().isShowAd("冷启动开屏1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("placementId", CApplication.getInstance().getPlacementId("冷启动开屏1"));
                        bundle.putString("scenarioId", "");
                        // Builds the main activity's class name from the package, so package
                        // com.foo gives com.foo.activity.MainActivity.
                        bundle.putString("path", PackageUtils.getPackageName(mContext) + ".activity.MainActivity");
                        bundle.putInt("type", 1);
                        bundle.putBoolean("isBack", false);
                        toClass(SplashAdShowActivity.class, bundle);
                        // Only this branch finishes the activity itself; the toMain paths leave
                        // finishing to the subclass.
                        finish();
                    } else {
                        // 进入主页
                        toMain();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    // 广告SDK初始化失败，直接进入主页
                    toMain();

                }
            });
        } else {
            // 进入主页
            toMain();
        }
    }

    private void nextPage() {
        // Both branches call toMain then finish, whatever the isGuide value.
        if ((Boolean) SPUtils.getParam("isGuide", false)) {
            // 直接进入首页
            toMain();
            finish();
        } else {
            toMain();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Only the callback registered for runnable is removed; other posts on the handler are
            // left alone.
            handler.removeCallbacks(runnable);
        }

    }

    protected abstract void initView();

    protected abstract void toGuide();

    /**
     * End point of the chain, reached from many callbacks; the implementation decides whether to
     * finish this activity.
     */
    protected abstract void toMain();
}
