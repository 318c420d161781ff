package com.zhouyou.http.cache.model;

/**
 * Replaces CacheMode of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: how a request uses its
 * cached answer. A request without a mode uses no cache.
 */
public enum CacheMode {
    /** The network's answer; the cached one only when the network gives none. */
    FIRSTREMOTE,
    /** The cached answer at once, then the network's when it differs from it. */
    CACHEANDREMOTEDISTINCT
}
