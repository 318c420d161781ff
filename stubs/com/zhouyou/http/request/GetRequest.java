package com.zhouyou.http.request;

/**
 * Replaces GetRequest of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: a GET whose params go in
 * the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }
}
