/*
 * Runs a third-party sign-in through the UMeng share SDK for the platform fixed at construction
 * and reports the result to a callback. setLogin builds an auth listener and asks the SDK for the
 * user's platform info, using the view's base activity. On completion it turns the platform into a
 * code string and passes it to the callback with the SDK's data map. Errors and cancellations are
 * only logged, so the callback fires only on success.
 */
package com.lordetra.reader.utils

import com.tellerel.syruplibrary.base.IBaseView
import com.tellerel.syruplibrary.utils.Logger
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 三分登陆帮助类
 *
 */
class ThirdLoginHelper(val mContext: IBaseView, private val loginPlatform: SHARE_MEDIA,val listener: ThirdLoginCallBack) {

    fun setLogin() {
        val authListener = object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // 登录的平台    1=qq  2=微信 3=新浪 其他=10
                val platformType = when (platform) {
                    SHARE_MEDIA.QQ -> "1"
                    SHARE_MEDIA.WEIXIN -> "2"
                    SHARE_MEDIA.SINA -> "3"
                    else -> "10"
                }
                listener.loginSuccess(platform,platformType,data)
                Logger.LOG_ERROR(mContext.baseActivity.TAG, "onComplete")
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                Logger.LOG_ERROR(mContext.baseActivity.TAG, "onError ->${t.message}")
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                Logger.LOG_ERROR(mContext.baseActivity.TAG, "onCancel")
            }

        }
        // This starts the sign-in flow; the results arrive later in authListener.
        UMShareAPI.get(mContext.baseActivity).getPlatformInfo(mContext.baseActivity, loginPlatform, authListener)
    }

    /**
     * The caller implements this. It receives the platform, its code ("1", "2", "3" or "10") and
     * the SDK's key-value user data unchanged.
     */
    interface ThirdLoginCallBack{
        fun loginSuccess(platform: SHARE_MEDIA,type: String,data: Map<String, String>)
    }
}
