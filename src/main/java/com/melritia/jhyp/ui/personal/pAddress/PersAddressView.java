/*
 * showAddress receives the whole list to replace what is shown; deleteSuccess carries nothing and
 * leaves the reload to the view.
 */
package com.melritia.jhyp.ui.personal.pAddress;

import com.melritia.jhyp.bean.AddressBean;
import com.sye.develop.base.BaseView;

import java.util.List;

/**
 * Callbacks from PersAddressPresenter.
 */
public interface PersAddressView extends BaseView {

    void showAddress(List<AddressBean> list);

    void deleteSuccess();
}
