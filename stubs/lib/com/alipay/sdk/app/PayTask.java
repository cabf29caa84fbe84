// Stand-in for the Alipay payment SDK (the served versions lack auth.AuthActivity): the billing
// service of a device without the Alipay app and without the web cashier. No payment can be made,
// so payV2 answers as a payment the user left: resultStatus "6001" (cancelled), an empty result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
