/*
 * Process-wide singleton that holds app state for the common module: channel, login and VIP flags,
 * server-provided ad configuration and promotion switches, all read by screens through
 * getInstance(). onCreate stores the instance, sets up utilities and LitePal, reads the channel
 * from manifest meta-data, and registers a foreground/background listener that drives a one-second
 * VIP-prompt timer and usage timing. Umeng, the ad SDK, device security and the WebView directory
 * are set up only when their init methods are called. Ad decisions chain together: isSDKOpen feeds
 * getIsVip, which gates getAliyunDeviceStatus and isShowAd, so until adDataList is set every user
 * counts as VIP and no ad is shown.
 */
package com.calbevik.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.promote.PromoteActionList;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.model.website.WebSiteData;
import com.calbevik.common.myinterface.AliyunDeviceListener;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.AppFrontBackHelper;
import com.calbevik.common.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;

import org.litepal.LitePal;

public class CApplication extends Application {
    /**
     * Set in onCreate, so getInstance() returns null until the framework has run onCreate.
     */
    private static CApplication instance;
    /**
     * Screen the VIP timer uses to open VipActivity; the timer skips the prompt while this is
     * null.
     */
    public BaseActivity activity;
    public String channel;
    public String oaid;
    public boolean isLogin;
    /**
     * 广告是否是自然量
     */
    public boolean isNature;
    public boolean isWXPaySuccess;
    public int score;
    public int uploadScore;
    public double vipMoney;
    public List<WebSiteData> webSiteDataList;
    public List<AdData> adDataList;
    public String urls;
    public int versionCode;
    /**
     * Number of one-second ticks before the VIP prompt; with 0 the first tick already reaches it,
     * and onFront posts nothing.
     */
    public int vipNoticeTime;//VIP弹窗时间
    public String atyName;
    public boolean isVipBack;
    public boolean isFirst;
    public boolean isBackPage;
    public boolean isScanLocal;
    //开始使用多长时间了
    public long times;
    public int mobileNetworkSignal;
    public boolean isPrivacyOrUser;
    public boolean isOne = false;
    public boolean isOpenVip = false;
    /**
     * One-time flags for natural-traffic interstitial, banner, native and rewarded-video ads;
     * isShowAd clears each the first time it checks that type, and nothing here sets them back.
     */
    private boolean isFirstShowInsetAd = true, isFirstShowBannerAd = true, isFirstShowNativeAd = true, isFirstShowIncentiveAd = true;
    private PromoteWebData promoteWebData;
    private List<PromoteActionList> promoteActionLists;

    /**
     * 阿里云设备安全数据
     */
    public boolean isAliyunDeviceOpen;

    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds counted by the VIP timer since its last reset; it is reset to 0 only on reaching
     * vipNoticeTime, not when the app goes to the background.
     */
    public int useTotalSecond = 0;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // times starts as a wall-clock timestamp; onFront resets it and onBack overwrites it with
        // the elapsed milliseconds, so its meaning depends on the last transition.
        times = System.currentTimeMillis();
        isFirst = true;
        handler = new Handler();
        // Each tick adds one second and reposts itself until the count reaches vipNoticeTime.
        // Example with vipNoticeTime 3: ticks give 1 and 2 and repost, then 3 resets the count to
        // 0 and opens VipActivity if the device check passes and the user is not VIP. That branch
        // does not repost, so the loop stays stopped until onFront or restartHandler posts it
        // again.
        runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                useTotalSecond++;
                Log.e("viptimes", "useTotalSecond:" + useTotalSecond + ",vipNoticeTime:" + vipNoticeTime);
                if (useTotalSecond < vipNoticeTime) {
                    handler.postDelayed(this, 1000);
                } else {
                    useTotalSecond = 0;

                    if (activity != null) {
                        Log.e("viptimes", "useTotalSecond:" + useTotalSecond + ",vipNoticeTime:" + vipNoticeTime);

                        if (getInstance().isAliyunDeviceOpen &&
                                getInstance().getAliyunDeviceStatus() && !getIsVip()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isShow", false);
                            activity.toClass(VipActivity.class, bundle);
                            // Drops any other pending post of this runnable so no further tick
                            // follows the prompt.
                            handler.removeCallbacks(this);
                        }
                    }
                }
            }
        };
        // Going to the background freezes the count by removing pending ticks and sets
        // returnedFromBackground; coming back resumes ticking from the saved count unless it has
        // already reached vipNoticeTime.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //应用从后台回到前台需要做的操作
                Log.e("qianhoutai", "应用切到前台处理");
                times = System.currentTimeMillis();

                if (useTotalSecond < vipNoticeTime) {
                    // Resumes from the kept useTotalSecond: with vipNoticeTime 60 and 40 seconds
                    // counted before backgrounding, the prompt comes after 20 more foreground
                    // seconds.
                    handler.postDelayed(runnable, 1000);
                }
            }

            @Override
            public void onBack() {
                //应用从前台退到后台需要做的操作
                Log.e("qianhoutai", "应用切到后台处理");
                //统计使用多长时间
                times = System.currentTimeMillis() - times;
                uploadAppInfo();
                // Read through isReturnedFromBackground; nothing in this class clears it, so the
                // reader must call setReturnedFromBackground(false) after handling it.
                returnedFromBackground = true;

                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        });

        //获取渠道
        channel = getApplicationMetaValue("UMENG_CHANNEL");
        getInstance().initLitePal();
    }

    /**
     * 判断是否已经登录
     *
     * @return boolean
     */
    public boolean isLogin() {
        // Login is judged by a non-empty stored token, not by the public isLogin field; the two
        // are kept separately.
        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 关闭定时器
     */
    public void stopHander() {
        // Only removes pending ticks; useTotalSecond is kept, so a later restart continues the
        // count.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void restartHandler() {
        Log.e("viptimes1", "useTotalSecond:" + useTotalSecond + ",vipNoticeTime:" + vipNoticeTime);
        // Posts a tick only when device-security data is enabled and the stored device status is
        // true; since getAliyunDeviceStatus returns false for VIPs, VIPs never restart the timer
        // here.
        if (getInstance().isAliyunDeviceOpen && getInstance().getAliyunDeviceStatus()) {
            if (handler != null) {
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    public void initAliyunDeivice(AliyunDeviceListener aliyunDeviceListener) {
        Map<String, String> params = new HashMap<>();
        params.put("DataType", String.valueOf(SecurityDevice.NO_IDENTIFY_DEVICE_DATA));
        // Starts the device-security SDK with the key from resources; the given listener, which
        // must not be null, receives the data type reported in onInitFinish.
        SecurityDevice.getInstance().initWithOptions(this, getString(R.string.aliyun_device_key), params, new SecurityInitListener() {
            @Override
            public void onInitFinish(int dataType) {
                Log.d("AliyunDevice", "onInitFinish: " + dataType);
                aliyunDeviceListener.initDevice(dataType);
            }
        });
    }

    public boolean getAliyunDeviceStatus() {
        // VIP users always get false, so the VIP prompt and the ad block tied to this status never
        // apply to them; others get the stored flag, default false.
        if (getIsVip()) {
            return false;
        }
        return (boolean) SPUtils.getParam("aliyunDeviceStatus", false);
    }

    public void setAliyunDeviceStatus(boolean deviceStatus) {
        SPUtils.setParam("aliyunDeviceStatus", deviceStatus);
    }

    /**
     * 获取AndroidManifest.xml中meta-data的值
     *
     * @param key
     * @return
     */
    private String getApplicationMetaValue(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for an absent key, so channel can be null; the empty default
            // stays only when the package lookup fails.
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 数据库初始化
     */
    public void initLitePal() {
        LitePal.initialize(this);
    }

    public void initPreUmeng() {
        UMConfigure.preInit(this, getResources().getString(R.string.umeng_key), CApplication.getInstance().channel);
    }

    /**
     * 友盟初始化
     */
    public void initUmeng() {
        UMConfigure.init(this, getResources().getString(R.string.umeng_key), CApplication.getInstance().channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }


    /**
     * 初始化头条广告SDK
     */
    public void initAdSDK(TTAdSdk.Callback callback) {
        TTAdSdk.init(instance, buildConfig());
        TTAdSdk.start(callback);
    }

    private TTAdConfig buildConfig() {
        MediationConfigUserInfoForSegment userInfoForSegment = new MediationConfigUserInfoForSegment();
        // The channel is passed as segment user info so mediation rules can be split by channel.
        userInfoForSegment.setChannel(CApplication.getInstance().channel);
        return new TTAdConfig.Builder()
                .appId(getString(R.string.taku_app_id))
                .useMediation(true)
                .supportMultiProcess(true)
                .setMediationConfig(new MediationConfig.Builder().setMediationConfigUserInfoForSegment(userInfoForSegment).build())
                .build();
    }

    public void initWebViewSet() {
        //多进程适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 是否会员
     */
    public boolean getIsVip() {
        boolean isVip = (boolean) SPUtils.getParam("isVip", false);
        // With the SDK switch off, which includes before adDataList is loaded, every user counts
        // as VIP, so ads and the VIP prompt are suppressed.
        if (!isSDKOpen()) {
            isVip = true;
        }
        return isVip;
    }

    private LoginListener loginListener;

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 是否从后台回到前台（待展示热启动开屏）
     */
    private boolean returnedFromBackground = false;

    public boolean isReturnedFromBackground() {
        return returnedFromBackground;
    }

    public void setReturnedFromBackground(boolean returned) {
        returnedFromBackground = returned;
    }

    public void setAdDataList(List<AdData> adDataList) {
        this.adDataList = adDataList;
    }

    /**
     * The first entry whose name matches wins; an empty string comes back when the list is not
     * loaded or nothing matches.
     */
    public String getAdReamark(String name) {
        String remark = "";
        if (adDataList == null) {
            return remark;
        }
        for (AdData adData : adDataList) {
            if (adData.getName().equals(name)) {
                remark = adData.getRemark();
                break;
            }
        }
        return remark;
    }

    /**
     * SDK服务是否开启
     *
     * @return
     */
    public boolean isSDKOpen() {
        // Only the first entry named "SDK" decides, and it needs both appStatus and status equal
        // to 1; with no such entry the result is false.
        boolean isOpen = false;
        if (adDataList == null) {
            return isOpen;
        }
        for (AdData adData : adDataList) {
            if (adData.getName().equals("SDK")) {
                if (adData.getAppStatus() == 1 && adData.getStatus() == 1) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
                break;
            }
        }
        return isOpen;
    }

    public String getPlacementId(String name) {
        String adNo = "";
        if (adDataList == null) {
            return adNo;
        }
        // Natural-traffic users get ids from entries prefixed with "自然量", e.g. "插屏" looks up
        // "自然量插屏"; "超时进入" and "空用户买量判断" are always looked up as given. Unlike isShowAd, a name
        // that already has the prefix gets it again.
        if (isNature) {
            if (!"超时进入".equals(name) && !"空用户买量判断".equals(name)) {
                name = "自然量" + name;
            }
        }
        for (AdData adData : adDataList) {
            if (adData.getName().equals(name)) {
                adNo = adData.getAdNo();
                break;
            }
        }
        return adNo;
    }

    /**
     * Same first-match lookup as getAdReamark but returns the scene number, with no
     * natural-traffic prefixing.
     */
    public String getSceneId(String name) {
        String sceneNo = "";
        if (adDataList == null) {
            return sceneNo;
        }
        for (AdData adData : adDataList) {
            if (adData.getName().equals(name)) {
                sceneNo = adData.getSceneNo();
                break;
            }
        }
        return sceneNo;
    }

    /**
     * 是否展示广告，自然量每种广告只展示一次
     */
    public boolean isShowAd(String name) {
        // Checks run in order and any of them returns false: VIP (which includes SDK off),
        // isPrivacyOrUser, device data off, stored device status true, ad list not loaded.
        boolean isShow = false;
        if (getInstance().getIsVip()) {
            return isShow;
        }
        if (isPrivacyOrUser) {
            return isShow;
        }
        if (!isAliyunDeviceOpen) {
            return isShow;
        }
        if (getAliyunDeviceStatus()) {
            return isShow;
        }
        if (adDataList == null) {
            return isShow;
        }
        // For natural traffic the name is prefixed once, then the four ad types pass only on their
        // first check: the first isShowAd("插屏") clears isFirstShowInsetAd and may return true, and
        // every later call returns false. The flag is cleared before the list lookup, so it is
        // used up even if no matching entry is enabled.
        if (isNature) {
            if (!"超时进入".equals(name) && !"空用户买量判断".equals(name)) {
                if (!name.contains("自然量")) {
                    name = "自然量" + name;
                }
                if ("自然量插屏".equals(name) && !isFirstShowInsetAd) {
                    return false;
                }
                if ("自然量Banner".equals(name) && !isFirstShowBannerAd) {
                    return false;
                }
                if ("自然量原生".equals(name) && !isFirstShowNativeAd) {
                    return false;
                }
                if ("自然量激励视频".equals(name) && !isFirstShowIncentiveAd) {
                    return false;
                }
                if ("自然量插屏".equals(name)) {
                    isFirstShowInsetAd = false;
                }
                if ("自然量Banner".equals(name)) {
                    isFirstShowBannerAd = false;
                }
                if ("自然量原生".equals(name)) {
                    isFirstShowNativeAd = false;
                }
                if ("自然量激励视频".equals(name)) {
                    isFirstShowIncentiveAd = false;
                }
            }
        }
        // Needs appStatus and status both equal to 1 on the first entry with the possibly prefixed
        // name; no matching entry means false.
        for (AdData adData : adDataList) {
            if (adData.getName().equals(name)) {
                if (adData.getAppStatus() == 1 && adData.getStatus() == 1) {
                    isShow = true;
                }
                break;
            }
        }
        return isShow;
    }

    public void uploadAppInfo() {
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public void setPromoteActionLists(List<PromoteActionList> promoteActionLists) {
        this.promoteActionLists = promoteActionLists;
    }

    /**
     * 指定的推广行为是否开启
     *
     * @return
     */
    public boolean isOpenPromoteAction(String promoteNo) {
        // Unlike the ad lookups, this keeps scanning past disabled entries: the result is true if
        // any entry with this number has status 1.
        boolean isOpen = false;
        if (promoteActionLists == null) {
            return isOpen;
        }
        for (PromoteActionList promoteActionList : promoteActionLists) {
            if (promoteActionList.getPromoteNo().equals(promoteNo) && promoteActionList.getStatus() == 1) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }
}
