/*
 * A lazily created singleton that loads one full-screen video ad for a named placement and shows
 * it later. loadAd stores the activity and listener and clears any earlier ad. adLoaded fires only
 * once the video is cached, and after that showInterstitialFullAd can display it. A placement
 * whose ad is turned off gets adClose at once, so the caller's flow goes on. Showing takes the ad
 * out of the field, so each loaded ad is shown at most once. isUse is true from onAdShow until
 * onAdClose.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

/**
 * 插屏（全屏视频）广告。广告位不展示时直接回调adClose，让调用方继续后面的流程
 */
public class InterstitialAdUtil {
    private static InterstitialAdUtil instance;
    /**
     * 插屏广告正在展示
     */
    public boolean isUse;
    /**
     * Used only in the log line written when there is nothing to show.
     */
    private String topActivityName;
    private Activity activity;
    private IntersititialAdListener listener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    public static InterstitialAdUtil getInstance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new InterstitialAdUtil();
        }
        return instance;
    }

    /**
     * 记录当前顶层Activity
     */
    public void topActivity(String simpleName) {
        topActivityName = simpleName;
    }

    public void loadAd(Activity activity, String placeName, IntersititialAdListener listener) {
        // For an ad that is turned off, the listener gets adClose without any load, so the caller
        // handles it like a finished ad.
        if (!CApplication.getInstance().isShowAd(placeName)) {
            listener.adClose();
            return;
        }
        this.activity = activity;
        this.listener = listener;
        // Clearing the ad first means a show call before this load finishes cannot display an ad
        // from an earlier load.
        this.mTTFullScreenVideoAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CApplication.getInstance().getPlacementId(placeName))
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).build())
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("interstitialAd", "load fail: " + code + ", " + message);
                listener.adLoadFail();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stores the ad but does not notify; the listener waits for the cached callback.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;
                listener.adLoaded();
            }
        });
    }

    /**
     * 展示已加载的广告
     */
    public void showInterstitialFullAd() {
        // Copied to locals so the callbacks keep this ad and listener even if a later loadAd
        // replaces the fields.
        final TTFullScreenVideoAd ad = mTTFullScreenVideoAd;
        final IntersititialAdListener adListener = listener;
        // When there is no ad or no live activity, it logs and returns without calling the
        // listener.
        if (ad == null || activity == null || activity.isFinishing()) {
            Log.i("interstitialAd", "no ad to show, top: " + topActivityName);
            return;
        }
        // Cleared before showing, so a second show call finds nothing.
        mTTFullScreenVideoAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                isUse = true;
                MediationBaseManager manager = ad.getMediationManager();
                if (manager != null) {
                    MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                    if (showEcpm != null && showEcpm.getEcpm() != null) {
                        // The eCPM is uploaded with an empty scenario id.
                        UploadAdPriceUtil.uploadPrice(activity, showEcpm, "");
                    }
                }
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                isUse = false;
                adListener.adClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
