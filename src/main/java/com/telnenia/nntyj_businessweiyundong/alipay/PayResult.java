package com.telnenia.nntyj_businessweiyundong.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 SDK 支付结果（payV2 返回的 Map 里的 resultStatus、result）。resultStatus 为 "9000" 表示成功。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, ?> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, ?> e : rawResult.entrySet()) {
            String value = e.getValue() == null ? null : String.valueOf(e.getValue());
            if (TextUtils.equals(e.getKey(), "resultStatus")) {
                resultStatus = value;
            } else if (TextUtils.equals(e.getKey(), "result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
