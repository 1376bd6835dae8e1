/*
 * Starts empty and only grows: add appends to the datas list it inherits, and convert fills each
 * row from its bean.
 */
package com.melritia.jhyp.ui.other.orderConfirm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.sye.develop.util.NumberUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods rows of the order being confirmed: image, name, spec, unit price and count.
 */
public class ConfrimShowProAdapter extends CommonAdapter<NewConfirmFirstBean.ListVosBean> {

    public ConfrimShowProAdapter(Context context) {
        super(context, R.layout.item_confirm_pro, new ArrayList<NewConfirmFirstBean.ListVosBean>());
    }

    public void add(List<NewConfirmFirstBean.ListVosBean> list) {
        // Does not call notifyDataSetChanged, so the caller must call it before the new rows
        // appear.
        datas.addAll(list);
    }

    @Override
    protected void convert(ViewHolder holder, NewConfirmFirstBean.ListVosBean bean, int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        // A null or empty image URL skips Picasso and shows the default picture directly; a load
        // that fails falls back to the same picture.
        if (!TextUtils.isEmpty(bean.getGoodsImage())) {
            Picasso.get().load(bean.getGoodsImage()).placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro).into(ivImg);
        } else {
            ivImg.setImageResource(R.drawable.ic_default_pro);
        }
        holder.setText(R.id.tv_pro_name, bean.getGoodsName());
        holder.setText(R.id.tv_size, bean.getGoodsSpeIntro());
        // The price goes through NumberUtil.formatDecimal behind a yuan sign; the count reads, for
        // example, x3.
        holder.setText(R.id.tv_price, "￥" + NumberUtil.formatDecimal(bean.getGoodsPrice()));
        holder.setText(R.id.tv_count, "x" + bean.getGoodsNum());
    }
}
