// Stand-in for the Alipay SDK's PayTask: no billing here, every payment answers unpaid
// (resultStatus 6001, cancelled by the user). Only tests may set payAnswersPaidForTests to make
// it answer paid (9000, with a trade number in the result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayTask {
    /** Test-only switch: payments answer paid. Default false: unpaid (cancelled). */
    public static volatile boolean payAnswersPaidForTests = false;

    /** Test-only: a resultStatus to answer instead (e.g. "8000", waiting for confirmation); null: as above. */
    public static volatile String resultStatusForTests;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; call off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (payAnswersPaidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"trade_no\":\""
                    + UUID.randomUUID().toString().replace("-", "") + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        if (resultStatusForTests != null) result.put("resultStatus", resultStatusForTests);
        return result;
    }
}
