package com.umeng.socialize;

/**
 * Stand-in for Umeng's share platform settings (a sign-in/share service that is not rebuilt
 * here): it keeps the WeChat id and secret it is given.
 */
public class PlatformConfig {

    public static String weixinId;
    public static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
