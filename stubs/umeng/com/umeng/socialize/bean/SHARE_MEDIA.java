package com.umeng.socialize.bean;

/** Stand-in for Umeng share's SHARE_MEDIA: the platforms a share can go to (WeChat is configured). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
