package com.melritia.jhyp;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test side only (tests that name it in @Config(shadows)): with `paid` set, Alipay answers paid
 * (9000) and, as the provider does, first sends the shop its payment notice for the order, unless
 * `notice` is off. Otherwise the stand-in's own unpaid answer.
 */
@Implements(PayTask.class)
public class PaidAlipay {
    public static boolean paid, notice = true;

    @RealObject
    private PayTask real;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (!paid) return reflector(Real.class, real).payV2(orderInfo, isShowPayLoading);
        Matcher num = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
        if (notice && num.find()) AppTestBase.server.pay(num.group(1), "1");
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "9000");
        m.put("memo", "");
        m.put("result", "");
        return m;
    }

    public static void reset() {
        paid = false;
        notice = true;
    }

    @ForType(PayTask.class)
    interface Real {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean isShowPayLoading);
    }
}
