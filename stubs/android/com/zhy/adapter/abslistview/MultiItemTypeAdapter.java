/* Stand-in for zhy base-adapter (com.zhy.adapter.abslistview), the members this app calls. */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 适配器的基类：持有数据列表，子类给出每一行的视图
 */
public abstract class MultiItemTypeAdapter<T> extends BaseAdapter {

    final Context mContext;
    //调用方的列表本身，不做拷贝
    protected List<T> datas;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
