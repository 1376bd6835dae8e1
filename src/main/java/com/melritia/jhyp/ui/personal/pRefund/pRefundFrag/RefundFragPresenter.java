/*
 * Loads paged refund lists for a fragment and confirms receipt of an after-sale item, reporting
 * each result through RefundFragView. refreshData and loadMore both go through getDatas, which
 * picks the all-orders request when the status is -1 and the status-filtered request otherwise.
 * Each list request asks for ten rows, and pageIndex records the last page that loaded so that the
 * next loadMore asks for the page after it. Every callback does nothing once isDestory() reports
 * true.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundFrag;

import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.bean.OrderRefundingBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RefundFragPresenter extends BasePresenter<RefundFragView> {
    /**
     * Last page that loaded successfully, shared by both list kinds. It changes only in onSucceed,
     * so a failed loadMore leaves it unchanged and the next loadMore asks for the same page again.
     * For example, after page 2 loads, loadMore requests page 3.
     */
    private int pageIndex = 1;

    /**
     * Always restarts at page 1. A success there sets pageIndex back to 1, even if a different
     * status was shown before.
     */
    public void refreshData(int returnSatus) {
        Log.i("sye_http", "=================刷新列表：" + returnSatus);
        getDatas(1, returnSatus);
    }

    public void loadMore(int returnSatus) {
        getDatas(pageIndex + 1, returnSatus);
    }

    /**
     * A status of -1 means all refunds and goes to getDatasAll, which sends no status. Any other
     * value is sent to the server as returnSatus.
     */
    public void getDatas(final int pageNo, int returnSatus) {
        if (returnSatus == -1) {
            getDatasAll(pageNo);
        } else {
            getDatasRefunding(pageNo, returnSatus);
        }
    }

    //获取全部订单退款列表
    public void getDatasAll(final int pageNo) {
        Map<String, String> map = new ArrayMap<>();
        map.put("pageNo", "" + pageNo);//分页页码
        map.put("pageSize", "10");//每页个数
        // The last constructor argument is true only when the request is for the first page.
        HttpUtil.post("https://api.shop.example/shop-api/order/orderPayEnd", map, new HttpCallBack(getView().getBaseActivity(), true, pageNo == 1) {
            @Override
            public Fragment getFragment() {
                // Returns null once the view has been detached, so the callback has no fragment to
                // work with.
                if (getView() != null) {
                    return getView().getBaseFragment();
                }
                return null;
            }

            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!isDestory()) {
                    // optInt yields 0 for a missing key, so without pageTotal every page counts as
                    // the last one. With pageTotal 3, page 3 gives isLast true (3 >= 3) and page 2
                    // gives false.
                    int pageTotal = jsonObject.optInt("pageTotal");//页数
                    int countNum = jsonObject.optInt("countNum");//条数
                    String dataString = jsonObject.optString("data");
                    List<OrderRefundAllListBean> list = JSON.parseArray(dataString, OrderRefundAllListBean.class);
                    getView().showDatasAll(1 == pageNo, pageNo >= pageTotal, list, countNum);
                    // pageIndex is updated only after the view has received the rows.
                    pageIndex = pageNo;
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    // Passes whether the failed request was for page 1, so a failed refresh can be
                    // told apart from a failed load-more.
                    getView().loadError(1 == pageNo);
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * 获取退款列表
     *
     * @param pageNo
     * @param returnSatus 退款状态
     */
    public void getDatasRefunding(final int pageNo, int returnSatus) {
        Map<String, String> map = new ArrayMap<>();
        map.put("pageNo", "" + pageNo);//分页页码
        map.put("pageSize", "10");//每页个数
        // Only this request carries the status; the all-orders request leaves it out.
        map.put("returnSatus", "" + returnSatus);
        HttpUtil.post("https://api.shop.example/shop-api/order/showApplayRet", map, new HttpCallBack(getView().getBaseActivity(), true, pageNo == 1) {
            @Override
            public Fragment getFragment() {
                if (getView() != null) {
                    return getView().getBaseFragment();
                }
                return null;

            }

            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!isDestory()) {
                    int pageTotal = jsonObject.optInt("pageTotal");//页数
                    int countNum = jsonObject.optInt("countNum");//条数
                    String dataString = jsonObject.optString("data");
                    List<OrderRefundingBean> list = JSON.parseArray(dataString, OrderRefundingBean.class);
                    // Follows the same paging rule as getDatasAll, but the rows are parsed as
                    // OrderRefundingBean and go to showDatas instead of showDatasAll.
                    getView().showDatas(1 == pageNo, pageNo >= pageTotal, list, countNum);
                    pageIndex = pageNo;
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    getView().loadError(1 == pageNo);
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    //商品确认收货
    public void confirmPro(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Both flags are true here. In the list requests, the last flag depends on the page
        // instead.
        HttpUtil.post("https://api.shop.example/shop-api/order/afterSaleUpd", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public Fragment getFragment() {
                if (getView() != null) {
                    return getView().getBaseFragment();
                }
                return null;
            }

            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!isDestory()) {
                    // On success the view is told first, and then a toast shows the server
                    // message. On failure only the error toast appears and the view is not
                    // notified.
                    getView().confirmSuccess();
                    ToastWithIconUtil.success(msg);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
