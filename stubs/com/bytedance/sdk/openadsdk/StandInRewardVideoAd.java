// Stand-in for a CSJ reward video ad: no video is played; once shown it reports show, video complete,
// reward verified (with the placement's reward) and close, in that order, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

final class StandInRewardVideoAd implements TTRewardVideoAd {
    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    StandInRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shown = listener;
        if (shown == null) return;
        StandInAdNative.post(() -> {
            shown.onAdShow();
            shown.onVideoComplete();
            shown.onRewardVerify(true, rewardAmount, rewardName);
            shown.onAdClose();
        });
    }
}
