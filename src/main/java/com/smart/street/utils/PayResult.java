package com.smart.street.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay PayTask answer: resultStatus (9000 paid, 8000 processing, 4000 failed, 5000 repeated,
 * 6001 cancelled, 6002 network error), result and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * Only resultStatus and result are read; any other key, memo included, is ignored, and a
     * missing key leaves its field null.
     */
    public PayResult(Map<String, String> rawResult) {
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    /**
     * A string such as "9000", to be compared as text.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
