// Stand-in for the Umeng share platform keys (com.umeng.socialize.PlatformConfig): the stand-in sign-in
// (UMShareAPI) talks to no platform, so the keys are not needed.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
