package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replaces IDiskConverter of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: how a cached answer
 * is written to and read from its file.
 */
public interface IDiskConverter {
    Object load(InputStream source) throws IOException;

    void writer(OutputStream sink, Object data) throws IOException;
}
