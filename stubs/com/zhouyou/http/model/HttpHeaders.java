package com.zhouyou.http.model;

import java.util.LinkedHashMap;

/**
 * Replaces HttpHeaders of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: named header values,
 * in the order they were put. A null value sends no header.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }
}
