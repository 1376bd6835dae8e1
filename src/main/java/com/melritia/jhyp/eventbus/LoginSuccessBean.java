package com.melritia.jhyp.eventbus;

/**
 * 登录成功
 */
public class LoginSuccessBean {
}
