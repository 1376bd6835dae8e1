/*
 * Renders payment options as grid cells with an icon and a name, inflating a new cell for every
 * position; a null list yields an empty grid.
 */
package com.melritia.jhyp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.PaymentBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 支付方式网格
 */
public class PaymentGridAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentBean> datas;

    public PaymentGridAdapter(Context context, List<PaymentBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas!=null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return datas!=null ? datas.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return datas!=null ? i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.gv_payment,null);
        ImageView ivImage = v.findViewById(R.id.iv_payment_image);
        TextView tvName = v.findViewById(R.id.tv_payment_name);
        // The icon path is handed straight to Picasso with no placeholder, error image or empty
        // check, unlike the list adapters, which fall back to the default bank icon.
        Picasso.get().load(datas.get(i).getPayImg()).into(ivImage);
        tvName.setText(datas.get(i).getPayName());
        return v;
    }
}
