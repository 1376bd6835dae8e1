/*
 * Fetches bean records ten at a time for the fragment and tracks the last page that loaded.
 * refreshData and loadMore both go through getDatas, which posts the page number, page size and
 * type. On success it hands the parsed records and balance to the view, then moves pageIndex
 * forward.
 */
package com.melritia.jhyp.ui.personal.pMyGoodBeans.pMyGoodBeansFrag;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.BeanRecordBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyGoodBeansFragPresenter extends BasePresenter<MyGoodBeansFragView> {

    /**
     * Last page that loaded successfully; a failed load-more leaves it unchanged, so the next
     * attempt asks for the same page again.
     */
    private int pageIndex = 1;

    public void refreshData(int parentType) {
        getDatas(1, parentType);
    }

    public void loadMore(int parentType) {
        // After pages 1 and 2 have loaded, pageIndex is 2 and this requests page 3.
        getDatas(pageIndex + 1, parentType);
    }

    public void getDatas(final int pageNo, final int parentType) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");//页码
        params.put("pageSize", "10");//每页数量
        params.put("parentType", parentType + "");

        HttpUtil.post("https://api.shop.example/app-api/wallet/balaBeanDetail", params, new HttpCallBack(getView().getBaseActivity(), true, false) {
            @Override
            public void onSucceed(JSONObject json, String msg) {
                // Nothing reaches the view once the presenter is marked destroyed.
                if (!isDestory()) {
                    int pageTotal = json.optInt("pageTotal");
                    String balaBean = json.optString("balaBean");
                    List<BeanRecordBean> datas = JSON.parseArray(json.optString("resultArry"), BeanRecordBean.class);
                    // A reply without the list parses to null; it counts as no records.
                    if (datas == null) datas = new ArrayList<>();
                    // Page 1 counts as a refresh, and the list ends when pageNo is at least
                    // pageTotal: with pageTotal 3, page 3 sets noMoreData, and a reply without
                    // pageTotal reads as 0, so any page ends the list.
                    getView().showDatas(1 == pageNo, pageNo >= pageTotal, datas, parentType, balaBean);
                    pageIndex = pageNo;
                }
            }

            @Override
            public void onError(String error, String msg) {
                if (!isDestory()) {
                    getView().loadError(1 == pageNo);
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
