// Plain stand-in for the CSJ/GroMore ad SDK (TTRewardVideoAd): "playing" calls the listener as a watched video would: shown, completed, reward granted, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private final MediationBaseManager manager = new MediationBaseManager();
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void showRewardVideoAd(Activity activity) {
        for (int step = 0; step < 5; step++) {
            final int s = step;
            TTAdSdk.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (s == 0) listener.onAdShow();
                    else if (s == 1) listener.onVideoComplete();
                    else if (s == 2) listener.onRewardVerify(true, 1, "", 0, "");
                    else if (s == 3) listener.onRewardArrived(true, 0, new Bundle());
                    else listener.onAdClose();
                }
            }, 0);
        }
    }
}
