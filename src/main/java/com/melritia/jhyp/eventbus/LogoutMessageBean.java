package com.melritia.jhyp.eventbus;

/**
 * 退出登录
 */
public class LogoutMessageBean {
}
