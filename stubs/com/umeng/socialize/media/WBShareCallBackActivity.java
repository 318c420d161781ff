// Stand-in for the Umeng Weibo share callback activity (com.umeng.socialize.media.WBShareCallBackActivity):
// no Weibo result ever arrives, so it just finishes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
