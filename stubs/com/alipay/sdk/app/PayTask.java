// Stand-in for the Alipay payment SDK. No payment is made: payV2 answers "6001" (user cancelled) unless a
// test has set the next answer with setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only (the app never calls it): the resultStatus, e.g. "9000", of the next payV2 call. */
    public static void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored in this stub, unlike Alipay's PayTask, which
        // submits orderInfo for payment.
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
