/*
 * Wraps one SmallProgramBean in a public, mutable field, stored without checks.
 */
package com.melritia.jhyp.eventbus;

import com.melritia.jhyp.bean.SmallProgramBean;

/**
 * 小程序支付返回的结果
 */
public class SmallProgressEvent {

    public SmallProgramBean bean;

    public SmallProgressEvent(SmallProgramBean bean) {
        this.bean = bean;
    }
}
