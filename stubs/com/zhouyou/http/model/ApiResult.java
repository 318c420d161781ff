package com.zhouyou.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * Replaces ApiResult of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: the server's envelope
 * {"Code", "Msg", "Data"}, where Code 0 means success.
 */
public class ApiResult<T> {
    @SerializedName("Code")
    private int code;
    @SerializedName("Msg")
    private String msg;
    @SerializedName("Data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
