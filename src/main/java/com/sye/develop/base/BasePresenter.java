/*
 * Holds a reference to its view between attachView and detachView, so work that finishes late can
 * check whether the page is still there.
 */
package com.sye.develop.base;

/**
 * Presenter 基类：页面创建时 attachView，销毁时 detachView
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * 页面销毁后为 null
     */
    public V getView() {
        return view;
    }

    /**
     * 页面是否已经销毁（不再有 View）
     */
    public boolean isDestory() {
        // Also true before the first attachView, when no view has been set yet.
        return view == null;
    }
}
