package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Replaces CallBack of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: the answer to a request,
 * on the main thread. onStart comes first; then onSuccess (once, or twice when a cached answer is followed by a
 * different one from the network) and onCompleted, or onError alone. T is read from the subclass's type argument.
 */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
