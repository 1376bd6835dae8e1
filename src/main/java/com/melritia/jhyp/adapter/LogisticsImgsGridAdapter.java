/*
 * Shows a grid of images loaded by Picasso from the given list of string paths, one inflated cell
 * per entry; a null list reports zero items.
 */
package com.melritia.jhyp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melritia.jhyp.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 物流详情的图片
 */
public class LogisticsImgsGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;

    public LogisticsImgsGridAdapter(Context context, List<String> datas) {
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
        // Inflates a fresh cell on every call rather than reusing the recycled view, and passes no
        // parent to inflate.
        View v = LayoutInflater.from(context).inflate(R.layout.gv_logistics_imgs, null);

        ImageView ivImg = v.findViewById(R.id.iv_img);
        // datas is only read here after getCount returned a non-zero size, so it is non-null.
        Picasso.get().load(datas.get(i)).into(ivImg);
        return v;
    }
}
