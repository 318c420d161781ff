// Stand-in for the Umeng WeChat callback activity (com.umeng.socialize.weixin.view.WXCallbackActivity):
// no WeChat result ever arrives, so it just finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
