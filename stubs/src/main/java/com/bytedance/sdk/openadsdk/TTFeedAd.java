// Plain stand-in for the CSJ/GroMore ad SDK (TTFeedAd): renders a plain TextView "广告".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private final Context context;
    private final MediationBaseManager manager = new MediationBaseManager();
    private MediationExpressRenderListener listener;
    private TextView view;

    TTFeedAd(Context context) {
        this.context = context;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (view == null) {
            view = new TextView(context);
            view.setText("广告");
        }
        TTAdSdk.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, -1, -2, true);
                }
            }
        }, 0);
        TTAdSdk.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        }, 0);
    }

    public View getAdView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void destroy() {
        manager.destroy();
    }
}
