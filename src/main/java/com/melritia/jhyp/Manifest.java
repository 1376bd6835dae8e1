package com.melritia.jhyp;

/**
 * @Filename： com.melritia.jhyp
 * @Description： 自定义广播权限
 */
public final class Manifest {
    /**
     * 对应 <permission android:name="com.melritia.jhyp.permission.JPUSH_MESSAGE" /> 中的 android:name 部分
     */
    public static final class permission {
        /**
         * A compile-time constant, so callers inline the value and must be recompiled if it
         * changes.
         */
        public static final String JPUSH_MESSAGE = "com.melritia.jhyp.permission.JPUSH_MESSAGE";
    }
}
