/*
 * Streams a GET response body into the file saveName under savePath in 8 KB chunks, creating
 * missing folders first. It sends {bytes read, length, done flag} to the callback's update on the
 * main thread, then reports the absolute path to onComplete.
 */
package com.zhouyou.http.request;

import com.zhouyou.http.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import okhttp3.Response;

/**
 * Replaces DownloadRequest of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: a GET whose body is
 * saved as the file saveName in the folder savePath.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        File file = new File(savePath, saveName);
        return onMainThread((ObservableEmitter<long[]> emitter) -> save(emitter, file), callBack,
                progress -> callBack.update(progress[0], progress[1], progress[2] == 1),
                () -> callBack.onComplete(file.getAbsolutePath()));
    }

    /** Gives {bytes read, content length, done (1) or not (0)} every 200 ms or so and once at the end. */
    private void save(ObservableEmitter<long[]> emitter, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (Response response = send(emitter);
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            long total = response.body().contentLength();
            long read = 0;
            long shown = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                read += n;
                if (System.currentTimeMillis() - shown >= 200) {
                    shown = System.currentTimeMillis();
                    emitter.onNext(new long[]{read, total, 0});
                }
            }
            emitter.onNext(new long[]{read, total, 1});
        }
        emitter.onComplete();
    }
}
