/*
 * Loads one page of records over HTTP and hands it to PersRecordView. refreshData always asks for
 * page 1, and loadMore asks for one past the last page that succeeded. Each request first writes
 * pageNo and a pageSize of 10 into the caller's map and then posts it.
 */
package com.melritia.jhyp.ui.personal.pRecord;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.RecordBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersRecordPresenter extends BasePresenter<PersRecordView> {

    /**
     * Last page that loaded successfully; it starts at 1 and only the success callback changes it.
     */
    private int pageIndex = 1;

    public void refreshData(String requestURL, Map<String, String> params) {
        getDatas(1, requestURL, params);
    }

    public void loadMore(String requestURL, Map<String, String> params) {
        getDatas(pageIndex + 1, requestURL, params);
    }

    public void getDatas(int pageNo, String requestURL, Map<String, String> params) {
        params.put("pageNo", pageNo+"");
        params.put("pageSize", "10");
        HttpUtil.post(requestURL, params, new HttpCallBack(getView().getBaseActivity(), true, pageNo == 1) {
            @Override
            public void onSucceed(JSONObject o, String msg) {
                // Skips the view calls once the view is destroyed, since the reply can arrive
                // after the screen has closed.
                if (!isDestory()) {
                    int pages = o.optInt("pageTotal");
                    List<RecordBean> record = JSON.parseArray(o.optString("resultTaxs"), RecordBean.class);
                    // A reply without the list parses to null; it counts as no records.
                    if (record == null) record = new ArrayList<>();
                    // The last page is reached when pageNo is at least pageTotal; for example page
                    // 3 of 3 gives true. A missing pageTotal reads as 0, so any page then counts
                    // as the last.
                    getView().showDatas(1 == pageNo, pageNo >= pages, record);
                    // Updated only on success, so a failed load-more requests the same page again
                    // next time.
                    pageIndex = pageNo;
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    getView().loadError(1 == pageNo);
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

}
