/*
 * Callbacks for a rewarded video: failure with a message, loaded, closed, and reward outcome.
 */
package com.calbevik.common.ad.myinterface;

public interface RewardVideoExListener {
    void onRewardFailed(String msg);
    void onRewardedVideoAdLoaded();
    void onClose();
    void onReward(boolean isReward);
}
