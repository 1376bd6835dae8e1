package com.melritia.jhyp.eventbus;

/**
 * 微信登录完成
 */
public class WXEntryResultEvent {
}
