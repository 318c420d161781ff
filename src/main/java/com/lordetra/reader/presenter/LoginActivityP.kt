/*
 * Handles login screen actions: phone login, third-party login, requesting an SMS code, and
 * binding a third-party account to a phone number. Phone and third-party logins are handed to a
 * LoginHelper built on the current view. The other actions build EasyHttp POST requests and run
 * them through toExecute with a RequestSuccessCallBack tied to the view. Success is reported to
 * the view through onSuccess with the account type as an integer, and failure messages from the
 * server are shown as a toast.
 */
package com.lordetra.reader.presenter

import com.google.gson.Gson
import com.tellerel.syruplibrary.base.BasePresenter
import com.tellerel.syruplibrary.base.IBaseView
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.lordetra.reader.R
import com.lordetra.reader.bean.MessageBean
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.utils.LoginHelper
import com.zhouyou.http.EasyHttp
import javax.inject.Inject
import com.tellerel.syruplibrary.base.view

/**
 * 用户登录界面逻辑处理
 */
class LoginActivityP @Inject constructor() : BasePresenter<IBaseView>() {

    /**
     * 手机号登录
     */
    fun phoneLogin(smsPhoneNumber: String, phoneNumber: String, smsCode: String) {
        // The number the SMS code was sent to must equal the one entered now, otherwise the code
        // is not checked and only a toast is shown.
        if (smsPhoneNumber != phoneNumber) {
            view?.showToast(R.string.input_phone_dont_match)
        } else {
            LoginHelper(view).phoneLogin(phoneNumber, smsCode)
        }
    }

    /**
     * 第三方登录
     */
    fun thirdLogin(platform: String?, data: Map<String, String>?) {
        // With a null platform or data, nothing happens and the view gets no feedback.
        if (platform != null && data != null) {
            LoginHelper(view).thirdLogin(platform, data)
        }
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCode(phoneNum: String) {
        // Only sends the mobile number; the code itself reaches the user by SMS.
        toExecute(EasyHttp.post(ServerURL.GET_SMS_CODE)
                .params("Mobile", phoneNum), object : RequestSuccessCallBack<String?>(view) {

            override fun onSuccess(result: String?) {

            }

        })
    }

    /**
     * 更新第三方账号信息到手机号
     */
    fun updateThirdToPhone(phoneNumber: String, smsCode: String, type: String, uid: String?, openId: String?, unionId: String?, nickName: String?, accessToken: String?, efreshToken: String?) {

        // The when expression yields either a request builder or null, and only a non-null builder
        // is executed below.
        when (type) {
            "10" -> {
                // For type "10" the request is built even if uid, openId, nickName or accessToken
                // are null.
                EasyHttp.post(ServerURL.THIRD_ACCOUNT_BIND)
                        .params("BindType", type)
                        .params("Mobile", phoneNumber)
                        .params("SmsCode", smsCode)
                        .params("OpenId", openId)
                        .params("UnionId", if (unionId.isNullOrEmpty()) openId else unionId)
                        .params("NickName", nickName)
                        .params("AccessToken", accessToken)
                        .params("RefreshToken", efreshToken ?: "")
            }
            else -> if (uid != null && openId != null && nickName != null && accessToken != null) {
                // Other types need uid, openId, nickName and accessToken to be non-null; if any is
                // missing, the branch gives null and no request is sent.
                EasyHttp.post(ServerURL.THIRD_ACCOUNT_BIND)
                        .params("BindType", type)
                        .params("Mobile", phoneNumber)
                        .params("SmsCode", smsCode)
                        .params("OpenId", openId)
                        .params("UnionId", if (unionId.isNullOrEmpty()) openId else unionId)
                        .params("NickName", nickName)
                        .params("AccessToken", accessToken)
                        .params("RefreshToken", efreshToken ?: "")
            } else null
        }?.let {
            // The reply is read as a raw string and parsed here rather than by the callback's
            // type.
            toExecute(it,object : RequestSuccessCallBack<String>(view) {
                override fun onSuccess(result: String) {
                    var resultBean = Gson().fromJson(result, MessageBean::class.java)
                    // A Code of 0 means success; type must be a decimal integer string because
                    // toInt() turns it into the view's result code.
                    if (resultBean.Code == 0)
                        this@LoginActivityP.view?.onSuccess(type.toInt())
                    else
                        this@LoginActivityP.view?.showToast(resultBean.Msg)
                }
            })
        }

    }


    /**
     * 更新第三方账号信息
     */
    fun bindThirdAccount(phoneNumber: String, smsCode: String, type: String, uid: String?, openId: String?, unionId: String?, nickName: String?, accessToken: String?, efreshToken: String?) {
        // Sends the same third-party fields as the bind request, but to the third-party login
        // endpoint with the type as "Platform"; UnionId falls back to openId when it is null or
        // empty, e.g. unionId "" with openId "abc" sends "abc".
        EasyHttp.post(ServerURL.THIRD_LOGIN)
                .params("Platform", type)
                .params("Mobile", phoneNumber)
                .params("SmsCode", smsCode)
                .params("OpenId", openId)
                .params("UnionId", if (unionId.isNullOrEmpty()) openId else unionId)
                .params("NickName", nickName)
                .params("AccessToken", accessToken)
                .params("RefreshToken", efreshToken ?: "")?.let {
            toExecute(it,object : RequestSuccessCallBack<UserInfo>(view) {
                override fun onSuccess(result: UserInfo) {
                    // The login flag is saved before the session settings are applied and before
                    // the view is notified.
                    SharedPreferenceHelper.put(view?.baseActivity, "is_login", true)
                    LoginHelper.setConfigParams(view, result,"")
                    this@LoginActivityP.view?.onSuccess(type.toInt())
                }
            })
        }
    }
}
