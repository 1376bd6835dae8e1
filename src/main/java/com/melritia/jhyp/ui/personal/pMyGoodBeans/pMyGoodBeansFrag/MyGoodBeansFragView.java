/*
 * Callbacks the bean-record presenter uses to hand a loaded page with its balance, or a failed
 * load, back to the fragment.
 */
package com.melritia.jhyp.ui.personal.pMyGoodBeans.pMyGoodBeansFrag;

import com.melritia.jhyp.bean.BeanRecordBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface MyGoodBeansFragView extends BaseView {
    void showDatas(boolean isRefresh, boolean noMoreData, List<BeanRecordBean> datas, int parentType, String balaBean);

    void loadError(boolean isRefresh);
}
