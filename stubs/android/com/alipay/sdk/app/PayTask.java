/* Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a billing service that always answers unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付。这里没有支付宝，支付一律未完成（resultStatus 6001）
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 结果键：resultStatus、memo、result
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
