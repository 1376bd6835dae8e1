/*
 * Extends the channel sheet for a pay flow. The parent constructor binds the views and starts with
 * an empty channel list. This constructor then shows the price and posts a request whose reply
 * fills that list. A cancel tap is reported to the listener before the parent's handler dismisses.
 */
package com.melritia.jhyp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.network.HttpUtil;
import com.sye.develop.util.NumberUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment sheet for a web page's unpaid order: shows the amount and fetches the channels itself.
 * Cancel also tells the listener. The context must be a BaseActivity.
 */
public class ChoosePaymentTypeDialog extends ChoosePaymentTypeNewDialog {

    private Context mContext;
    private OnButtonClick listener;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    public ChoosePaymentTypeDialog(Context context, String payPrice, OnButtonClick listener) {
        // The empty list becomes the parent's mDatas. The parent also binds the views, through
        // this class's binding, so tvPrice is already set on the lines below.
        super(context, new ArrayList<PaymentBean>(), listener);
        mContext = context;
        // Stored again because the parent's listener field is private, and onCancelClick exists
        // only on this subtype.
        this.listener = listener;
        tvPrice.setText("￥" + NumberUtil.formatDecimal(payPrice));
        tvPrice.setVisibility(View.VISIBLE);
        getPaymentList();
    }

    private void getPaymentList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpUtil.post("https://api.mall.example/mall-api/pay/findPaymentChannel", params, new HttpCallBack((BaseActivity) mContext, true, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                // The reply can arrive after the activity is gone. In that case neither the list
                // nor a toast is touched.
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                // The "channels" array is parsed into PaymentBean rows and added to mDatas, the
                // list handed to the adapter. The first row is then selected, because the parent's
                // earlier selection ran on an empty list.
                mDatas.addAll(JSON.parseArray(data.optString("channels"), PaymentBean.class));
                mAdapter.setSelect(0);
            }

            @Override
            public void onError(String code, String msg) {
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                ToastWithIconUtil.error(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // Runs before super.onClick, which is where the dialog is dismissed.
            listener.onCancelClick();
        }
        super.onClick(view);
    }

    public interface OnButtonClick extends ChoosePaymentTypeNewDialog.OnButtonClick {
        void onCancelClick();
    }
}
