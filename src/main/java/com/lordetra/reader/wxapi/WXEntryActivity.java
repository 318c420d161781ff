/*
 * Receives WeChat callbacks through Umeng's WXCallbackActivity and adds nothing to it.
 */
package com.lordetra.reader.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
