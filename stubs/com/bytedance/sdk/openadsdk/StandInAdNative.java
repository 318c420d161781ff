// Stand-in for the CSJ ad SDK loader behind TTAdManager.createAdNative: each load answers on the main
// thread through the listener it is given, with local placeholder ads. Nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class StandInAdNative implements TTAdNative {
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * The timeout is ignored and every load succeeds on the next main-thread turn, while the real
     * SDK can report a failure or a timeout to the listener instead.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        TTSplashAd ad = new StandInSplashAd(context);
        post(() -> listener.onSplashAdLoad(ad));
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new StandInNativeAd(i));
        }
        post(() -> listener.onNativeAdLoad(ads));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new StandInRewardVideoAd(adSlot.getRewardAmount(), adSlot.getRewardName());
        post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = new StandInFullScreenVideoAd();
        post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
        });
    }
}
