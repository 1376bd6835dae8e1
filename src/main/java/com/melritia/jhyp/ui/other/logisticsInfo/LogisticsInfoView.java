/*
 * Receives the courier name, tracking number and timeline rows that LogisticsInfoPresenter parsed
 * from the server.
 */
package com.melritia.jhyp.ui.other.logisticsInfo;

import com.melritia.jhyp.bean.LogisticsInfoBean;
import com.sye.develop.base.BaseView;

import java.util.List;

/**
 * 订单跟踪
 */

public interface LogisticsInfoView extends BaseView {
    void showDatas(String shoppingName, String shoppingCode, List<LogisticsInfoBean> logisticsInfoBeans);
}
