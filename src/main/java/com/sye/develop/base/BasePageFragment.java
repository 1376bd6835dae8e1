/*
 * Reduces BaseFragment's initView and initData pair to a single init() hook. init() runs on every
 * onCreateView, including when the kept layout is reused.
 */
package com.sye.develop.base;

/**
 * ViewPager 等分页里的 Fragment：页面只实现 init()，它在每次布局创建并绑定之后调用
 */
public abstract class BasePageFragment<P extends BasePresenter> extends BaseFragment<P> {

    public abstract void init();

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        init();
    }
}
