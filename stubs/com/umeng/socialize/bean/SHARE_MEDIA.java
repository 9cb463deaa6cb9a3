// Stand-in for Umeng share/sign-in (com.umeng.socialize): the platforms one shares to or signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
