package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Replaces ApiException of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: a failed request.
 * The code is the server's Code, the HTTP status, or one of the codes below.
 */
public class ApiException extends Exception {
    /** Anything not listed below. */
    public static final int UNKNOWN = 1000;
    /** An answer that could not be read. */
    public static final int PARSE_ERROR = 1001;
    /** No network, an unknown host, a refused connection or a timeout. */
    public static final int NETWORK_ERROR = 1009;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        if (e instanceof IOException) return new ApiException(NETWORK_ERROR, message);
        if (e instanceof JsonParseException) return new ApiException(PARSE_ERROR, message);
        return new ApiException(UNKNOWN, message);
    }
}
