/*
 * Loads and shows one rewarded video ad through the ad SDK. A single shared instance keeps the
 * loaded ad, the calling activity and the caller's RewardVideoExListener between loadAd and
 * showAd. loadAd builds the request and installs fresh listeners. The cached callback then stores
 * the ad, tells the caller it is ready and attaches the interaction listener, so showAd must wait
 * for that callback or it only logs. Closing the ad notifies the caller and releases it, and a
 * valid reward reports the shown eCPM for upload.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;

public class RewardVideoAdUtil {

    /**
     * Created lazily on the first getInstance call. Every caller shares the same listener, ad and
     * activity fields, so a second loadAd replaces the first caller's listener.
     */
    private static RewardVideoAdUtil instance;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    /**
     * Set by the load and cached callbacks and cleared by destroyAd; while it is null, showAd has
     * nothing to show.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private RewardVideoExListener atRewardVideoExListener;
    /**
     * Activity from the latest loadAd, reused as the Context for the price upload after a valid
     * reward and cleared on destroy.
     */
    private Activity context;
    private boolean isReward;

    public static RewardVideoAdUtil getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdUtil();
        }
        return instance;
    }

    private String placementId;
    private String scenarioId;

    /**
     * @param context            请传入activity对象，由于资源内存限制问题，此处请勿传入ApplicationContext,否则可影响广告效果
     * @param placement          获取穿山甲广告id的key
     * @param atRewardVideoExListener 获取穿山甲广告监听
     */
    public void loadAd(String placement, Activity context, RewardVideoExListener atRewardVideoExListener) {
        this.scenarioId = "";
        // The key is resolved to the real code id through the application, and the placement
        // argument itself is never passed to the SDK.
        placementId = CApplication.getInstance().getPlacementId(placement);
        this.atRewardVideoExListener = atRewardVideoExListener;
        this.context = context;
        // 创建广告请求参数AdSlot（竖屏）
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .setExtraObject(
                                        "pangle", "pangleRewardCustomData")
                                .setExtraObject("gdt", "gdtRewardCustomData")
                                .setExtraObject("baidu",
                                        "baiduRewardCustomData")
                                .build())
                .build();
        // 创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // Both listeners must exist before the request is issued, because loadRewardVideoAd takes
        // mRewardVideoListener as it is at this moment; each load replaces both listeners.
        initListeners();
        // 请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * 展示广告
     */
    public void showAd(Activity activity) {
        // This is null until a cached callback has arrived, and null again after the ad is closed.
        if (mTTRewardVideoAd == null) {
            Log.i("rewardAd", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * rewardVideoAd的监听器
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            /**
             * @param code     错误码
             * @param message  错误信息
             */
            @Override
            public void onError(int code, String message) {
                Log.i("Const.TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                // Load errors reach the caller only as the message; the error code is just logged.
                atRewardVideoExListener.onRewardFailed(message);
            }

            /**
             * @param rewardVideoAd {@link TTRewardVideoAd}
             * rewardVideo ad load success回调
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.i("Const.TAG", "reward load success");
                // The ad is stored here already, but the caller is not told until the cached
                // callback below.
                mTTRewardVideoAd = rewardVideoAd;
            }

            /**
             * rewardVideoAd 缓存成功回调
             */
            @Override
            public void onRewardVideoCached() {
                Log.i("Const.TAG", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                Log.i("Const.TAG", "reward cached success 2");
                // The interaction listener is attached on each cache callback so that close and
                // reward events reach this instance.
                mTTRewardVideoAd = rewardVideoAd;
                atRewardVideoExListener.onRewardedVideoAdLoaded();
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            /**
             * 激励视频的广告曝光时执行的回调
             */
            @Override
            public void onAdShow() {
                Log.i("Const.TAG", "reward show");
            }

            /**
             * 激励视频的广告点击时执行的回调
             */
            @Override
            public void onAdVideoBarClick() {
                Log.i("Const.TAG", "reward click");
            }

            /**
             * 激励视频的广告关闭时执行的回调
             */
            @Override
            public void onAdClose() {
                Log.i("Const.TAG", "reward close");
                // The caller is notified first, and then the ad and activity are released, so a
                // showAd after close only logs until a new load completes.
                atRewardVideoExListener.onClose();
                destroyAd();
            }

            /**
             * 视频播放完成回调
             */
            @Override
            public void onVideoComplete() {
                Log.i("Const.TAG", "reward onVideoComplete");
            }

            /**
             * 视频播放失败回调
             */
            @Override
            public void onVideoError() {
                Log.i("Const.TAG", "reward onVideoError");
            }

            /**
             * 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称，errorCode：错误码
             */
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("Const.TAG", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("Const.TAG", "reward onRewardArrived");
                // The caller gets the validity flag whether it is true or false, but only a valid
                // reward triggers the price upload.
                atRewardVideoExListener.onReward(isRewardValid);
                if (isRewardValid) {
                    printShowInfo();
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i("Const.TAG", "reward onSkippedVideo");
            }
        };
    }

    /**
     * Returns the eCPM string of the ad being shown, or null when the mediation manager or its
     * show info is absent. Along the way it uploads that info with an empty scenario id, using the
     * stored activity as context.
     */
    public String printShowInfo() {
        MediationBaseManager mediationManager = this.mTTRewardVideoAd.getMediationManager();
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                UploadAdPriceUtil.uploadPrice(context, showEcpm, "");
                return showEcpm.getEcpm();
            }
        }
        return null;
    }

    /**
     * 释放资源
     */
    public void destroyAd() {
        // The mediation manager is released and the shown ad and its activity are let go, so a later
        // show waits for a new load.
        if (this.mTTRewardVideoAd != null && this.mTTRewardVideoAd.getMediationManager() != null) {
            this.mTTRewardVideoAd.getMediationManager().destroy();
        }
        this.mTTRewardVideoAd = null;
        this.context = null;
    }
}
