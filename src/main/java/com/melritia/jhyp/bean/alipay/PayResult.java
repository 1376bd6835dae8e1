package com.melritia.jhyp.bean.alipay;

import java.util.Map;

/**
 * Result of an Alipay payV2 call, read from the map it returns.
 */
public class PayResult {

    private String resultStatus;//9000为支付成功
    private String result;//同步返回的信息
    private String memo;//说明

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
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
