// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platforms the app
// shares to and signs in with. Only the ones the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
