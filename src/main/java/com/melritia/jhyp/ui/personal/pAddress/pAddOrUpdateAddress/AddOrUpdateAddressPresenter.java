/*
 * Sends an address form to the server as a flat string map and tells the view when the save goes
 * through. saveAddress picks the add or the edit endpoint from the bean's id. On success it shows
 * the server's message and calls saveSuccess; on failure it only shows the error. Either way this
 * happens only while isDestory() is false.
 */
package com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress;

import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增或编辑收货地址
 */
public class AddOrUpdateAddressPresenter extends BasePresenter<AddOrUpdateAddressView> {

    /**
     * @param address id 为空时新增，否则编辑该地址
     */
    public void saveAddress(AddressBean address) {
        Map<String, String> map = new HashMap<>();
        map.put("id", address.getId());
        map.put("trueName", address.getTrueName());
        map.put("mobPhone", address.getMobPhone());
        map.put("provinceId", address.getProvinceId());
        map.put("cityId", address.getCityId());
        map.put("areaId", address.getAreaId());
        map.put("areaInfo", address.getAreaInfo());
        map.put("buyerIdNo", address.getBuyerIdNo());
        // Only a null id selects ADD_DDRESS; any non-null id, including an empty string, goes to
        // EDIT_ADDRESS, and the id is put in the map in both cases.
        String path = address.getId() == null ? ServicePath.ADD_DDRESS : ServicePath.EDIT_ADDRESS;
        HttpUtil.post(path, map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().saveSuccess();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
