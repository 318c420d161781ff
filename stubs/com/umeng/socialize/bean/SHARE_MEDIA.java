// Stand-in for the Umeng share platforms (com.umeng.socialize.bean.SHARE_MEDIA): the ones the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
