package com.zhouyou.http.callback;

/**
 * Replaces DownloadProgressCallBack of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: the
 * progress of a download, on the main thread: onStart, update (a few times a second, and once with done), then
 * onComplete with the saved file's path, or onError.
 */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
