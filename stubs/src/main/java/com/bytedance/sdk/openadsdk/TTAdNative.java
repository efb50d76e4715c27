// Plain stand-in for the CSJ/GroMore ad SDK (TTAdNative): every load succeeds, called back on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        TTAdSdk.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        }, 0);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        TTAdSdk.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        }, 0);
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        final List<TTFeedAd> ads = new ArrayList<>();
        ads.add(new TTFeedAd(context));
        TTAdSdk.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ads);
            }
        }, 0);
    }

    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
        final CSJSplashAd ad = new CSJSplashAd(context);
        TTAdSdk.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        }, 0);
    }
}
