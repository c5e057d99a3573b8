package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2's LogUtils: logs at info level, tagged with the calling class's simple
 * name as xUtils does.
 */
public class LogUtils {

    public static void i(String content) {
        String className = new Throwable().getStackTrace()[1].getClassName();
        Log.i(className.substring(className.lastIndexOf('.') + 1), content);
    }
}
