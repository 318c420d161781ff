/*
 * Java-serializes cached answers; failures throw IOException, where the library's converter
 * returns null or false.
 */
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Replaces SerializableDiskConverter of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: keeps a
 * cached answer by Java serialization.
 */
public class SerializableDiskConverter implements IDiskConverter {
    @Override
    public Object load(InputStream source) throws IOException {
        try {
            return new ObjectInputStream(source).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void writer(OutputStream sink, Object data) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(sink);
        out.writeObject(data);
        out.flush();
    }
}
