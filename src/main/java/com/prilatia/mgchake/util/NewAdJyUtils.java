/*
 * Static helpers that show interstitial, native and reward-video ads, and call back through
 * AdJyListener when the caller may continue. Each helper checks CApplication flags before it loads
 * anything. The reward flow shares the static isReward flag across its callbacks, so overlapping
 * reward flows would share that flag.
 */
package com.prilatia.mgchake.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.RewardAdDialog;

public class NewAdJyUtils {

    public static boolean isBack;

    /**
     * Fire-and-forget: it has no SDK check and no caller callback, and a load failure is ignored.
     */
    public static void showInsert(Activity activity) {
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail() {

            }
        });
    }
    /**
     * When the SDK is off, watched runs at once. Otherwise it runs when the interstitial is
     * closed, or when none loads.
     */
    public static void showInsert(Activity activity, AdJyListener adJyListener) {
        if (!CApplication.getInstance().isSDKOpen()) {
            adJyListener.watched();
            return;
        }
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
            @Override
            public void adClose() {
                adJyListener.watched();
            }

            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adLoadFail() {
                // Treating a failed load as a close lets the caller continue even when no ad
                // shows.
                adClose();
            }
        });
    }

    /**
     * Nothing loads unless a native ad is due for this slot; each call creates a new NativeAdUtil.
     */
    public static void showNative(FrameLayout frameLayout, Activity activity) {
        if (CApplication.getInstance().isShowAd("原生")) {
            NativeAdUtil nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(activity, "原生",frameLayout );
        }
    }

    /**
     * Set only by onReward and read in onClose, so watched fires only when a reward arrived before
     * the ad closed.
     */
    static boolean isReward;

    /**
     * The caller continues through watched when the SDK is off or no reward video is due.
     * Otherwise a confirm dialog asks first: cancel opens VipActivity, and confirm loads and shows
     * the ad.
     */
    public static void showReward(final BaseActivity mContext, AdJyListener adJyListener) {
        if (!CApplication.getInstance().isSDKOpen()) {
            adJyListener.watched();
            return;
        }
        isReward = false;
        if (CApplication.getInstance().isShowAd("激励视频")) {

            new RewardAdDialog(mContext, new RewardAdDialog.IConfirm() {
                @Override
                public void confirm() {
                    mContext.showDialog("提示", "获取资源中，请稍后...");
                    RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                        @Override
                        public void onRewardFailed(String s) {
                            // On a load failure only the progress dialog is dismissed; neither
                            // watched nor VipActivity is reached.
                            mContext.dissmiss();
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            // The ad is shown before the progress dialog is dismissed.
                            RewardVideoAdUtil.getInstance().showAd(mContext);
                            mContext.dissmiss();
                        }

                        @Override
                        public void onReward(boolean b) {
                            isReward = true;
                        }

                        @Override
                        public void onClose() {
                            if (isReward) {
                                adJyListener.watched();
                            } else {
                                //跳转会员页面
                                mContext.toClass(VipActivity.class);
                            }
                        }
                    });
                }

                @Override
                public void cancel() {
                    mContext.toClass(VipActivity.class);
                }
            }).show();
        } else {
            adJyListener.watched();
        }

    }

    public interface AdJyListener {
        void watched();
    }

}
