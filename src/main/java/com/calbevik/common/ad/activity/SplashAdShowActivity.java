/*
 * Loads a full-screen splash ad for the placementId extra, puts it into fl_content once it has
 * rendered, and uploads its eCPM when it is shown. Load failure, render failure, ad close, and a
 * missing or unusable view all end in next(). The isNext flag makes next() act only once, even
 * when several of these callbacks reach it. next() may open the activity named by path, sets
 * RESULT_OK for type 3, and then finishes.
 */
package com.calbevik.common.ad.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.TTAdManagerHolder;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.base.BaseActivity;

/**
 * 开屏广告页。type 1 冷启动：广告结束后打开path；2 热启动、3 纯净开屏：广告结束后关闭，3 返回RESULT_OK
 */
public class SplashAdShowActivity extends BaseActivity {
    private FrameLayout flContent;
    private String scenarioId;
    private String path;
    private int type;
    /**
     * When true, next() skips opening path and only finishes.
     */
    private boolean isBack;
    /**
     * Set by the first next() call; later calls return at once.
     */
    private boolean isNext;

    @Override
    protected int setLayout() {
        return R.layout.activity_splash_ad_show;
    }

    @Override
    protected void setView() {
        flContent = fvbi(R.id.fl_content);
    }

    @Override
    protected void setData() {
        String placementId = getIntent().getStringExtra("placementId");
        scenarioId = getIntent().getStringExtra("scenarioId");
        path = getIntent().getStringExtra("path");
        // A missing type defaults to 1.
        type = getIntent().getIntExtra("type", 1);
        isBack = getIntent().getBooleanExtra("isBack", false);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setImageAcceptedSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        // The number after the listener is the load timeout in milliseconds.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i("splashAd", "load fail: " + error.getCode() + ", " + error.getMsg());
                next();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                showAd(ad);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.i("splashAd", "render fail: " + error.getCode() + ", " + error.getMsg());
                next();
            }
        }, 3500);
    }

    private void showAd(final CSJSplashAd ad) {
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                MediationBaseManager manager = ad.getMediationManager();
                if (manager != null) {
                    MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                    // Uploads only when the mediation manager reports an eCPM value, with the
                    // scenarioId from the intent.
                    if (showEcpm != null && showEcpm.getEcpm() != null) {
                        UploadAdPriceUtil.uploadPrice(mContext, showEcpm, scenarioId);
                    }
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                next();
            }
        });
        View splashView = ad.getSplashView();
        // A null view or a finishing activity skips display and moves straight on.
        if (splashView == null || isFinishing()) {
            next();
            return;
        }
        // A view can belong to only one parent, so it is removed from any earlier one before being
        // added here.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        flContent.removeAllViews();
        flContent.addView(splashView);
    }

    /**
     * 广告结束：冷启动打开path页面，热启动直接关闭
     */
    private void next() {
        if (isNext) {
            return;
        }
        isNext = true;
        // path must be a fully qualified activity class name. If the class is not found, the error
        // is printed and the activity still finishes.
        if (!isBack && path != null && !path.isEmpty()) {
            try {
                startActivity(new Intent(this, Class.forName(path)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (type == 3) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected String getPlacementName() {
        return "";
    }
}
