package com.umeng.socialize;

import android.util.Log;

/**
 * Stand-in for Umeng's share platform settings (a sign-in/share service that is not rebuilt
 * here): setWeixin only logs the WeChat id it is given.
 */
public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
        Log.i("PlatformConfig", "setWeixin " + id);
    }
}
