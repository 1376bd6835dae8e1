/*
 * Shows one row per message type with its unread badge, the latest message title and its time, and
 * opens PersMessageActivity for the tapped type. The list reloads through
 * PersMessageTypePresenter.getTypes on every onResume, and showTypes puts the answer into mDatas,
 * which the adapter reads. Android delivers onActivityResult just before the matching onResume, so
 * loginDeclined is set there and then read and cleared in onResume, and it costs only one skipped
 * load.
 */
package com.melritia.jhyp.ui.personal.pMessage;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.personal.pMessage.messageContent.PersMessageActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：按类型列出未读数和最新一条，点开看该类型的消息
 */
@Layout(R.layout.activity_pers_message_type)
public class PersMessageTypeActivity extends BaseActivity<PersMessageTypePresenter> implements PersMessageTypeView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Shared with the adapter built in initView, so showTypes changes this list in place instead
     * of assigning a new one.
     */
    private List<JSONObject> mDatas = new ArrayList<>();
    /**
     * Wraps the adapter and shows the empty_data layout while mDatas is empty; it is the adapter
     * attached to rvList, so change notices go to it.
     */
    private EmptyWrapper mEmptyWrapper;
    /**
     * True only from a request-1000 result other than 2000 until the next onResume.
     */
    private boolean loginDeclined;

    @Override
    public PersMessageTypePresenter initPresenter() {
        return new PersMessageTypePresenter();
    }

    @Override
    public void initView() {
        setTitleBar("我的消息", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<JSONObject> adapter = new CommonAdapter<JSONObject>(this, R.layout.item_message_type, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final JSONObject item, int position) {
                int unread = item.optInt("unReadNum");
                holder.setText(R.id.tv_title, item.optString("msgTitle"));
                // The badge text caps at three characters: 7 shows "7" and 150 shows "99+"; a
                // missing unReadNum reads as 0 and hides the badge below.
                holder.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
                holder.setVisible(R.id.tv_unread, unread > 0);
                holder.setText(R.id.tv_content, item.optString("title"));
                holder.setText(R.id.tv_time, item.optString("createTime"));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type's msgType and msgTitle travel as the "type" and "title" extras
                        // that PersMessageActivity reads.
                        startActivity(new Intent(context, PersMessageActivity.class)
                                .putExtra("type", item.optString("msgType"))
                                .putExtra("title", item.optString("msgTitle")));
                    }
                });
            }
        };
        mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 看过消息回来后未读数要更新，所以每次回到前台都重新加载；
        // 没登录就从登录页返回时不加载，否则又会打开登录页
        if (!loginDeclined) {
            presenter.getTypes();
        }
        loginDeclined = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginDeclined = requestCode == 1000 && resultCode != 2000;
    }

    @Override
    public void showTypes(List<JSONObject> types) {
        mDatas.clear();
        mDatas.addAll(types);
        mEmptyWrapper.notifyDataSetChanged();
    }
}
