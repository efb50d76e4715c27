/*
 * Loads one feed ad for a named placement, renders it as an express view, and on render success
 * replaces the container's contents with the ad view. The class holds no state; each call builds a
 * new ad slot and loader. Load and render failures are only logged, so the container keeps
 * whatever it held before. The eCPM is uploaded when the ad is shown. Whether the placement is
 * turned on is not checked here.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.calbevik.common.CApplication;

import java.util.List;

/**
 * 信息流（原生）广告，渲染成功后放进容器。是否展示由调用方判断
 */
public class NativeAdUtil {

    public void loadNativeAd(final Activity activity, String placeName, final FrameLayout container) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        float density = activity.getResources().getDisplayMetrics().density;
        // The image size is 16:9 in pixels, and the express width is in dp. For example, width
        // 1080 and density 2.75 give an image of 1080 by 607 (integer division) and an express
        // width of about 392.7, with height passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CApplication.getInstance().getPlacementId(placeName))
                .setImageAcceptedSize(width, width * 9 / 16)
                .setExpressViewAcceptedSize(width / density, 0)
                .setAdCount(1)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("nativeAd", "load fail: " + code + ", " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty result is ignored silently.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first ad is used, which matches the requested count of 1.
                final TTFeedAd ad = list.get(0);
                ad.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i("nativeAd", "render fail: " + code + ", " + msg);
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdShow() {
                        MediationBaseManager manager = ad.getMediationManager();
                        if (manager != null) {
                            MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                            if (showEcpm != null && showEcpm.getEcpm() != null) {
                                // The eCPM is uploaded with an empty scenario id, and only when
                                // one is reported.
                                UploadAdPriceUtil.uploadPrice(activity, showEcpm, "");
                            }
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        View adView = ad.getAdView();
                        // Skips attaching when there is no view or the activity is finishing.
                        if (adView == null || activity.isFinishing()) {
                            return;
                        }
                        // The ad view is removed from any earlier parent first, because a view can
                        // have only one parent.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        container.removeAllViews();
                        container.addView(adView);
                    }
                });
                // Starts rendering, which leads to onRenderSuccess or onRenderFail above.
                ad.render();
            }
        });
    }
}
