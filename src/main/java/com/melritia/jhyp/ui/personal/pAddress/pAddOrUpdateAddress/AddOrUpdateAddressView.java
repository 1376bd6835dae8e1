/*
 * Lets the address presenter tell its screen that a save succeeded.
 */
package com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress;

import com.sye.develop.base.BaseView;

/**
 * Callbacks from AddOrUpdateAddressPresenter.
 */
public interface AddOrUpdateAddressView extends BaseView {

    void saveSuccess();
}
