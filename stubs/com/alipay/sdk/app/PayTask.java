// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): payment can't be made here, so every payment
// answers unpaid: resultStatus "6001" (the user cancelled), as the Alipay app reports when nothing was paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Pays the order described by orderInfo; the answer holds "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Both arguments are ignored here; the Alipay SDK pays the order that orderInfo describes.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
