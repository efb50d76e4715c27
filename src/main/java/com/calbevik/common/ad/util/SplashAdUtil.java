package com.calbevik.common.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.ATAdSourceStatusListenerImpl;
import com.calbevik.common.ad.AdMultipleLoadedListener;
import com.calbevik.common.ad.AdRevenueListenerImpl;
import com.calbevik.common.ad.NativeAdCustomRender;
import com.calbevik.common.ad.activity.SplashAdShowActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashAdUtil {
    public static SplashAdUtil instance;
    private String scenarioId;
    private Context context;
    private String placementId = "YOUR_PLACEMENT_ID";
    private ATSplashAd mSplashAd;

    /**
     * One shared instance; each initSplashAd call replaces the stored context, placement, scenario
     * and ad object used by later calls.
     */
    public static SplashAdUtil getInstance() {
        if (instance == null) {
            instance = new SplashAdUtil();
        }
        return instance;
    }

    /**
     * 开屏 缓存
     */
    public void initSplashAd(Context context, final String interPlaceName, ATSplashExListener splashExListener) {
        scenarioId = CApplication.getInstance().getSceneId(interPlaceName);
        this.context = context;
        Log.e("aass", "开屏工具类interPlaceName: " + interPlaceName);
        // The placement id passes through SwitchAdUtil with its isSwitchSplash flag, so the id
        // that is loaded can differ from the one mapped to interPlaceName.
        placementId = SwitchAdUtil.getInstance().getPlacementId(CApplication.getInstance().getPlacementId(interPlaceName), SwitchAdUtil.getInstance().isSwitchSplash);
        int width;
        int height;
        Configuration mConfiguration = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side stays full size and the longer side gets 85%, e.g. portrait 1080x2400
        // gives 1080x2040.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (metrics.widthPixels * 0.85);
            height = metrics.heightPixels;
        } else {
            width = metrics.widthPixels;
            height = (int) (metrics.heightPixels * 0.85);
        }
        //设置开屏超时时长
        mSplashAd = new ATSplashAd(context, placementId, splashExListener, 15000);
        //设置开屏广告的宽、高,单位为pixel。
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        mSplashAd.setLocalExtra(localMap);
        mSplashAd.setAdSourceStatusListener(new ATAdSourceStatusListenerImpl());
        mSplashAd.setAdMultipleLoadedListener(new AdMultipleLoadedListener());
        mSplashAd.setAdRevenueListener(new AdRevenueListenerImpl());
    }

    public void loadAd() {
        // Does nothing until initSplashAd has run.
        if (mSplashAd != null) {
            //开屏自渲染广告可以设置渲染样式
            mSplashAd.setNativeAdCustomRender(new NativeAdCustomRender(context));
            mSplashAd.loadAd();
        }
    }

    public void showAd(String path, boolean isBack, int times, boolean isSecond) {
        if (mSplashAd == null) return;
        // The scenario is entered before the readiness check, so it is recorded even when no ad is
        // shown.
        ATSplashAd.entryAdScenario(placementId, scenarioId);
        // If the ad is not ready, nothing is shown and no callback comes from here.
        if (mSplashAd.isAdReady()) {
            // The context given to initSplashAd must be an Activity, because a result is requested
            // with code 1001.
            Intent intent = new Intent(context, SplashAdShowActivity.class);
            intent.putExtra("placementId", placementId);
            intent.putExtra("scenarioId", scenarioId);
            intent.putExtra("path", path);
            intent.putExtra("times", times);
            intent.putExtra("isSecond", isSecond);
            intent.putExtra("isBack", isBack);
            ((Activity) context).startActivityForResult(intent, 1001);
        }
    }

    public void showAdWhere(String path, boolean isBack, int times) {
        if (mSplashAd == null) return;
        ATSplashAd.entryAdScenario(placementId, scenarioId);
        if (mSplashAd.isAdReady()) {
            Intent intent = new Intent(context, SplashAdShowActivity.class);
            intent.putExtra("placementId", placementId);
            intent.putExtra("scenarioId", scenarioId);
            intent.putExtra("path", path);
            intent.putExtra("times", times);
            intent.putExtra("isBack", isBack);
            // Unlike showAd, this sends no isSecond extra and starts without a result request.
            intent.putExtra("where", 1);
            context.startActivity(intent);
        }
    }

    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.setAdListener(null);
            mSplashAd.setAdDownloadListener(null);
            mSplashAd.setAdSourceStatusListener(null);
            mSplashAd.setAdMultipleLoadedListener(null);
        }
    }


}
