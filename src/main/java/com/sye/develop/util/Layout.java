/*
 * Marks a class with a layout resource id; runtime retention lets base screens read it by
 * reflection.
 */
package com.sye.develop.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面布局：BaseActivity / BaseFragment 读取它来加载布局
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}
