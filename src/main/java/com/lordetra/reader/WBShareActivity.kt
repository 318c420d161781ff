/*
 * Empty subclass of Umeng's Weibo share callback activity, used unchanged.
 */
package com.lordetra.reader

import com.umeng.socialize.media.WBShareCallBackActivity

class WBShareActivity : WBShareCallBackActivity()
