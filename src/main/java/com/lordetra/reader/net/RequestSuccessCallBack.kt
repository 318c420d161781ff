/*
 * Base callback that keeps an optional view in step with a request: when isShowLoading is true it
 * shows loading on start and hides it, with the refresh indicator, on completion. Errors clear
 * both indicators; code 2 starts a guest login with this device's id, while other errors are
 * toasted when they carry a message.
 */
package com.lordetra.reader.net

import android.content.Context
import com.tellerel.syruplibrary.base.IBaseView
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.tellerel.syruplibrary.utils.Logger
import com.lordetra.reader.utils.LoginHelper
import com.zhouyou.http.callback.CallBack
import com.zhouyou.http.exception.ApiException

/**
 * 请求回调
 */
abstract class RequestSuccessCallBack<T>(val view: IBaseView?,private val isShowLoading: Boolean = true) : CallBack<T>() {

    override fun onStart() {
        // View calls go through the activity's runOnUiThread so they run on the main thread
        // whichever thread calls back; with no view or activity they are skipped.
        if (isShowLoading) view?.baseActivity?.runOnUiThread {
            view?.showLoading()
        }

    }

    override fun onCompleted() {
        if (isShowLoading) view?.baseActivity?.runOnUiThread {
            view?.hideLoading()
            view?.onRefreshLayoutFinish()
        }
        Logger.LOG_ERROR("onCompleted","onCompleted")
    }

    override fun onError(e: ApiException?) {
        // Runs whatever isShowLoading is, so a quiet request still clears indicators; a null
        // exception only clears them.
        view?.baseActivity?.runOnUiThread{
            view?.hideLoading()
            view?.onRefreshLayoutFinish()

            if(e != null){
                if(e.code == 2){
                    // 错误码为2时 自动进行游客登录
                    with(LoginHelper(view)){
                        guestLogin(DeviceUuidFactory(view?.baseActivity as Context).getDeviceId())
                    }
                }else{
                    if (e.message != null) view?.showToast(e.message!!)
                }
            }
        }



    }
}
