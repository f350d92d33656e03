// Stand-in for the Umeng share SDK (not served by Maven Central): the social platforms the login screen names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
