/*
 * Lists payment options, each with a name, an icon and a check mark on the one selected row.
 * Selection is held as both selectIndex and selectBean, which setSelect updates together. An index
 * of -1 means nothing is selected, and getSelectBean then returns null.
 */
package com.melritia.jhyp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.PaymentBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */
public class OrderPaymentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; the null
     * checks below cover that.
     */
    private List<PaymentBean> datas = new ArrayList<>();
    private int selectIndex = -1;
    private PaymentBean selectBean;

    public OrderPaymentAdapter(Context context,List<PaymentBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return datas != null ? datas.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return datas != null ? i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_payment_type, null);
        ImageView ivType = v.findViewById(R.id.iv_payment_type);
        TextView tvName = v.findViewById(R.id.tv_payment_name);
        ImageView ivCheck = v.findViewById(R.id.iv_right_checked);
        tvName.setText(datas.get(i).getPayName());
        // Only the row equal to selectIndex shows the check; with -1 no row does.
        ivCheck.setVisibility(i==selectIndex ? View.VISIBLE : View.GONE);

        // Rows with an image path load it with the default bank icon as placeholder and error
        // image; rows without one show the default icon directly.
        if (!TextUtils.isEmpty(datas.get(i).getPayImg())){
            Picasso.get().load(datas.get(i).
                    getPayImg()).placeholder(R.drawable.ic_default_bank) //此时是占位图
                    .error(R.drawable.ic_default_bank)
                    .into(ivType);
        } else {
            Picasso.get().load(R.drawable.ic_default_bank).into(ivType);
        }

        return v;
    }

    public void setSelect(int index){
        // Re-selecting the current index returns without a redraw.
        if(index==this.selectIndex) return;
        // Indices at or past the list size are ignored; -1 passes this check for any non-null
        // list, including an empty one, and clears the selection.
        if(datas!=null && datas.size()>index) {
            if(index==-1) {
                this.selectBean = null;
            }else {
                // Keeps the bean itself, so getSelectBean does not re-read the list.
                this.selectBean = datas.get(index);
            }
            this.selectIndex = index;
            notifyDataSetChanged();
        }
    }

    public PaymentBean getSelectBean() {
        return selectBean;
    }
}
