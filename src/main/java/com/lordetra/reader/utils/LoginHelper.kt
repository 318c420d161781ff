/*
 * Signs a user in as a guest by device id, by phone and SMS code, or with a third-party platform
 * account, each through an EasyHttp request whose success callback receives the parsed result.
 * Every successful sign-in ends in setConfigParams, which sets the token, device id and app
 * version as common request headers, saves the token in shared preferences and posts the UserInfo
 * on the EventBus. The "is_login" preference is written false for guests and true for phone or
 * platform sign-ins. A platform account the server reports as unbound is handed to LoginActivity
 * so a phone can be bound to it.
 */
package com.lordetra.reader.utils

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.tellerel.syruplibrary.base.IBaseView
import com.tellerel.syruplibrary.utils.CommonUtils
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.umeng.analytics.MobclickAgent
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.view.activity.LoginActivity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.model.HttpHeaders
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class LoginHelper(var view: IBaseView?) {

    /**
     * showLoading is passed on to RequestSuccessCallBack, and deviceId is sent both now as the
     * DEVICENO header and later as a common header.
     */
    fun guestLogin(deviceId: String, showLoading: Boolean = true) {
        var get = EasyHttp.get(ServerURL.GUEST_LOGIN).headers("DEVICENO", deviceId)
        get.toExecute(object : RequestSuccessCallBack<UserInfo>(view, showLoading) {
            override fun onSuccess(result: UserInfo) {
                MobclickAgent.onProfileSignIn(result.Authorization)
                SharedPreferenceHelper.put(view?.baseActivity, "is_login", false)
                setConfigParams(view, result, deviceId)
            }
        })
    }

    fun phoneLogin(phoneNumber: String, smsCode: String) {
        EasyHttp.post(ServerURL.PHONE_LOGIN)
                .params("Mobile", phoneNumber)
                .params("SmsCode", smsCode)
                .toExecute(object : RequestSuccessCallBack<UserInfo>(view) {
                    override fun onSuccess(result: UserInfo) {
                        MobclickAgent.onProfileSignIn(result.Mobile)
                        SharedPreferenceHelper.put(view?.baseActivity, "is_login", true)
                        // Phone and platform sign-ins pass an empty device id, so the DEVICENO
                        // common header is set empty after them.
                        setConfigParams(view, result, "")
                        view?.close()
                    }
                })
    }

    fun thirdLogin(platform: String, data: Map<String, String?>) {
        var openId = data["openid"]
        val unionId = data["unionid"]
        val accessToken = data["accessToken"]
        EasyHttp.post(ServerURL.THIRD_LOGIN)
                .params("OpenId", openId)
                .params("Platform", platform)
                .params("AccessToken", accessToken)
                .params("UnionId", if (unionId != null && !unionId.isEmpty()) unionId else openId)
                .toExecute(object : RequestSuccessCallBack<String>(view) {
                    override fun onSuccess(result: String) {
                        val json = JSONObject(result)
                        // A missing Code defaults to 1, which reaches the else branch and toasts
                        // Msg. A code of -1 starts phone binding, and 0 reads the user from Data.
                        val code = json.optInt("Code", 1)
                        when (code) {
                            -1 -> toBindPhone(view, platform, data)
                            0 -> {
                                SharedPreferenceHelper.put(view?.baseActivity, "is_login", true)
                                val userInfo = Gson().fromJson(json.optString("Data", ""), UserInfo::class.java)
                                setConfigParams(view, userInfo, "")
                                MobclickAgent.onProfileSignIn(platform, userInfo.Mobile)
                                view?.close(Activity.RESULT_OK, null)
                            }
                            else -> view?.showToast(json.optString("Msg"))
                        }
                    }
                })
    }

    /**
     * The entries are copied into a HashMap because putExtra needs a Serializable value. The
     * activity is opened with request code 16 and gets the platform as "type".
     */
    internal fun toBindPhone(view: IBaseView?, platform: String, data: Map<String, String?>) {
        view?.let {
            val intent = Intent(it.baseActivity, LoginActivity::class.java)
            val dataMap = HashMap<String, String?>()
            for ((key, value) in data) {
                dataMap[key] = value
            }
            intent.putExtra("data", dataMap)
            intent.putExtra("type", platform)
            it.baseActivity.openActivityResult(16, intent)
        }
    }

    companion object {
        fun setConfigParams(view: IBaseView?, userInfo: UserInfo, deviceId: String) {
            setRequestParams(userInfo.Authorization, deviceId, CommonUtils.getInstance().getVersionCode(view?.baseActivity))
            SharedPreferenceHelper.put(view?.baseActivity, "yt_tk", userInfo.Authorization)
            EventBus.getDefault().post(userInfo)

        }

        /**
         * The headers are added to the shared EasyHttp instance, so requests made after this call
         * carry them.
         */
        fun setRequestParams(token: String, deviceId: String, versionCode: Int) {
            val commonHeader = HttpHeaders()
            commonHeader.put("Authorization", token)
            commonHeader.put("DEVICENO", deviceId)
            commonHeader.put("VersionId", versionCode.toString())
            EasyHttp.getInstance().addCommonHeaders(commonHeader)
        }

    }
}
