// Plain stand-in for the CSJ/GroMore ad SDK (TTFullScreenVideoAd): "playing" calls shown, completed, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    private final MediationBaseManager manager = new MediationBaseManager();
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void showFullScreenVideoAd(Activity activity) {
        for (int step = 0; step < 3; step++) {
            final int s = step;
            TTAdSdk.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (s == 0) listener.onAdShow();
                    else if (s == 1) listener.onVideoComplete();
                    else listener.onAdClose();
                }
            }, 0);
        }
    }
}
