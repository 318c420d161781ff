// Stand-in for the Umeng share/sign-in API (com.umeng.socialize.UMShareAPI): no platform app is opened;
// getPlatformInfo answers on the main thread with a fixed stand-in account of the asked platform, the
// same on every sign-in, so the app's third-party login and binding run against the replacement server.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No platform activity is started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, standInAccount(platform));
        });
    }

    private static Map<String, String> standInAccount(SHARE_MEDIA platform) {
        String id = platform.name().toLowerCase(Locale.ROOT) + "-standin";
        Map<String, String> data = new HashMap<>();
        data.put("uid", id + "-uid");
        data.put("openid", id + "-openid");
        data.put("unionid", id + "-unionid");
        data.put("name", platform.name() + " 测试用户");
        data.put("accessToken", id + "-access-token");
        data.put("refreshToken", id + "-refresh-token");
        return data;
    }
}
