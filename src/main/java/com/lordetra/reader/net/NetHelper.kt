/*
 * Runs GET and POST requests with a RequestSuccessCallBack, wrapping it in an anonymous
 * CallBackProxy typed from ApiResult<T> to T, and returns the Disposable; the two-argument form
 * needs its own JVM name because it otherwise matches the POST extension's static signature.
 */
package com.lordetra.reader.net

import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.model.ApiResult
import com.zhouyou.http.request.GetRequest
import com.zhouyou.http.request.PostRequest
import io.reactivex.disposables.Disposable

fun <T> PostRequest.toExecute(callBack: RequestSuccessCallBack<T>): Disposable{
    return  this.execute(object : CallBackProxy<ApiResult<T>, T>(callBack) {})
}
fun <T> GetRequest.toExecute(callBack: RequestSuccessCallBack<T>): Disposable{
    return  this.execute(object : CallBackProxy<ApiResult<T>, T>(callBack) {})
}

/** The presenters' form: toExecute(request, callBack). */
@JvmName("executeRequest")
fun <T> toExecute(request: PostRequest, callBack: RequestSuccessCallBack<T>): Disposable = request.toExecute(callBack)
