package com.fenretix.sdk.wepay.utlis;

import android.util.Log;

/** Stand-in for the wallet SDK's LogUtil: debug logging under the SDK's tag. */
public class LogUtil {

    public static void d(String msg) {
        Log.d("WePay", msg);
    }
}
