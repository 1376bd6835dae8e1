/*
 * Shows the member's saved delivery addresses and, depending on how it was opened, either manages
 * them or returns one to the caller. initView reads the select flag and builds the adapter;
 * initData asks the presenter for the list, and showAddress refills it and refreshes through an
 * EmptyWrapper that shows an empty layout when there are no rows. Adding and editing run in
 * AddOrUpdateAddressActivity under request 100; a successful save, a delete, or a return from
 * request 1000 with result 2000 reloads the list.
 */
package com.melritia.jhyp.ui.personal.pAddress;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress.AddOrUpdateAddressActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理。带 flag_select_address=true 打开时为选择模式：点一行以 2001 带回 flag_address（AddressBean）
 */
@Layout(R.layout.activity_pers_address)
public class PersAddressActivity extends BaseActivity<PersAddressPresenter> implements PersAddressView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private List<AddressBean> mDatas = new ArrayList<>();
    private EmptyWrapper mEmptyWrapper;
    /**
     * Fixed once in initView from the extra; it decides what a row tap does.
     */
    private boolean isSelect;

    @Override
    public PersAddressPresenter initPresenter() {
        return new PersAddressPresenter();
    }

    @Override
    public void initView() {
        isSelect = getIntent().getBooleanExtra("flag_select_address", false);
        setTitleBar(isSelect ? "选择收货地址" : "收货地址", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is backed by mDatas itself, so showAddress changes that same list instead of
        // replacing it.
        CommonAdapter<AddressBean> adapter = new CommonAdapter<AddressBean>(this, R.layout.item_address, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final AddressBean item, int position) {
                holder.setText(R.id.tv_name, item.getTrueName() + "  " + item.getMobPhone());
                holder.setText(R.id.tv_address, item.getAddress() + " " + item.getAreaInfo());
                // A row tap either returns the address or opens it for editing, while the edit
                // button always edits, so editing stays reachable in select mode.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelect) {
                            setResult(2001, new Intent().putExtra("flag_address", item));
                            finish();
                        } else {
                            edit(item);
                        }
                    }
                });
                holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(item);
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(item);
                    }
                });
            }
        };
        // Notifications go to the wrapper, not the inner adapter, because the wrapper chooses
        // between the empty view and the rows.
        mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        // The editor checks only whether "flag" is an AddressBean, so the string "add" gives a
        // blank address.
        startActivityForResult(new Intent(context, AddOrUpdateAddressActivity.class).putExtra("flag", "add"), 100);
    }

    @Override
    public void initData() {
        presenter.getAddress();
    }

    private void edit(AddressBean item) {
        // Passing the bean under the same "flag" key makes the editor prefill the fields and keep
        // the id.
        startActivityForResult(new Intent(context, AddOrUpdateAddressActivity.class).putExtra("flag", item), 100);
    }

    private void delete(final AddressBean item) {
        new DeleteDialog(context, "确定删除该地址吗？", "", "删除", new DeleteDialog.onBtnDelete() {
            @Override
            public void clickDelete() {
                // Deletion starts only after confirmation; the list reloads through deleteSuccess
                // once the server accepts.
                presenter.deleteAddress(item.getId());
            }

            @Override
            public void clickCancel() {
            }
        }).show();
    }

    @Override
    public void showAddress(List<AddressBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        mEmptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // The deleted row is not removed locally; the whole list is fetched again so it matches
        // the server.
        presenter.getAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新增或编辑保存后（100）、重新登录后（1000/2000）重新加载
        if ((requestCode == 100 && resultCode == 100) || (requestCode == 1000 && resultCode == 2000)) {
            // Cancel or back from the editor gives RESULT_CANCELED (0), which matches neither
            // pair, so nothing reloads.
            presenter.getAddress();
        }
    }
}
