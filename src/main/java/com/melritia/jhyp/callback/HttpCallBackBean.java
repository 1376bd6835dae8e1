/*
 * Adds typed parsing to HttpCallBack; onSucceed(JSONObject, String) is final, so every subclass
 * receives only the parsed bean, and the message is dropped.
 */
package com.melritia.jhyp.callback;

import com.alibaba.fastjson.JSON;
import com.sye.develop.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 回复的 data 用 fastjson 解析成 T 再回调；T 取自匿名子类的泛型参数，如 new HttpCallBackBean&lt;XxxBean&gt;(..) {}
 */
public abstract class HttpCallBackBean<T> extends HttpCallBack {

    public HttpCallBackBean(BaseActivity activity, boolean needLogin, boolean showLoading) {
        super(activity, needLogin, showLoading);
    }

    public abstract void onSucceed(T bean);

    @Override
    public final void onSucceed(JSONObject data, String msg) {
        // Works only when the runtime class extends HttpCallBackBean directly with a concrete type
        // argument, as an anonymous subclass does; otherwise the cast or the parse fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T bean = JSON.parseObject(data.toString(), type);
        onSucceed(bean);
    }
}
