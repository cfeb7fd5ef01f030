/*
 * Copies the three entries of a payment result map into fields. With a null map all three stay
 * null, and a key missing from the map also leaves its field null.
 */
package www.chenhua.com.cn.scienceplatformservice.buy;

import java.util.Map;

/**
 * The Alipay payment result map: resultStatus ("9000" paid, "6001" cancelled), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Map.get returns null for an absent key, so no entry is required.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
