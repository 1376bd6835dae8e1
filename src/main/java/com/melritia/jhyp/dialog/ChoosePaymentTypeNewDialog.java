/*
 * Lays the dialog out as a full-width sheet at the bottom and lists the caller's PaymentBean
 * channels through OrderPaymentAdapter, which holds the single selection. Row taps move that
 * selection, and the pay button reads it back; both buttons go through onClick. mDatas and
 * mAdapter are protected so a subclass can fill the list after construction.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.OrderPaymentAdapter;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;

import java.util.List;

/**
 * Bottom sheet listing the payment channels the caller passes, the first one preselected. Pay
 * hands the chosen channel to the listener and closes.
 */
public class ChoosePaymentTypeNewDialog extends Dialog {

    /**
     * Handed to the adapter in the constructor; subclasses add channels here.
     */
    protected List<PaymentBean> mDatas;
    protected OrderPaymentAdapter mAdapter;
    private OnButtonClick listener;
    @BindView(R.id.lv_payment)
    ListView lvPayment;

    public ChoosePaymentTypeNewDialog(Context context, List<PaymentBean> datas, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        // ButterKnife.bind below looks up lvPayment and the buttons in this layout, so the content
        // view has to be set first.
        setContentView(R.layout.dialog_choose_payment_type);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        ButterKnife.bind(this);
        mDatas = datas;
        mAdapter = new OrderPaymentAdapter(context, mDatas);
        // An empty list leaves nothing selected; a subclass selects once it has data.
        mAdapter.setSelect(0);
        lvPayment.setAdapter(mAdapter);
        lvPayment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores the selection; position is the index of the tapped row.
                mAdapter.setSelect(position);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.btn_pay})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            // With nothing selected, the toast shows and the dialog stays open so the user can
            // pick a channel.
            if (mAdapter.getSelectBean() == null) {
                ToastWithIconUtil.error("请选择支付方式");
                return;
            }
            listener.onPayNowClick(mAdapter.getSelectBean());
        }
        // Reached by cancel and by a successful pay. A subclass that overrides onClick and calls
        // super gets the same dismissal.
        dismiss();
    }

    public interface OnButtonClick {
        void onPayNowClick(PaymentBean bean);
    }
}
