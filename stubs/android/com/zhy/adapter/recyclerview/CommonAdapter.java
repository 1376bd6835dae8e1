/* Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview), the members this app calls. */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的适配器：每行用同一个布局，子类重写 convert 绑定数据
 */
public class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Here convert is an empty method, so a row whose subclass does not override it stays
        // unbound; in the library, CommonAdapter and convert are abstract.
        convert(holder, datas.get(position), position);
    }

    /** 绑定一行数据 */
    protected void convert(ViewHolder holder, T t, int position) {
    }
}
