/* Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a billing service that always answers unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付。这里没有支付宝，支付一律未完成（resultStatus 6001）
 */
public class PayTask {

    /**
     * 只给测试用：设了就把它当作支付结果返回（如 resultStatus 9000）；正式代码从不设置
     */
    public static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /**
     * 结果键：resultStatus、memo、result
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
