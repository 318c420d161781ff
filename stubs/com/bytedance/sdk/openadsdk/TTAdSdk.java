// Stand-in for the CSJ ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk). Nothing is fetched:
// every load answers with local placeholder ads (see StandInAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = StandInAdNative::new;

    private TTAdSdk() {
    }

    /** The stand-in has no service to start, so the configuration is not needed. */
    public static void init(Context context, TTAdConfig adConfig) {
    }

    /** Usable before init, as the app asks for the manager first. */
    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
