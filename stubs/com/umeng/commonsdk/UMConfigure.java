// Stand-in for the Umeng common SDK setup (com.umeng.commonsdk.UMConfigure): analytics are not sent,
// so there is nothing to set up.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
