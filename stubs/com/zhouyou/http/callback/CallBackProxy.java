package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

/**
 * Replaces CallBackProxy of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: carries the callback
 * of a request whose answer is the envelope T around an R.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }
}
