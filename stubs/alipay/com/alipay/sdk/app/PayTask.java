package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. Alipay is a billing service that is not on this phone:
 * every payment comes back unpaid, as the SDK reports a payment the user left (resultStatus 6001).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the order string; answers the SDK's result map (resultStatus, result, memo). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
