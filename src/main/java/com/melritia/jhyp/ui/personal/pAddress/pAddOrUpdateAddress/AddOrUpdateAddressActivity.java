/*
 * Lets the user fill in or correct one delivery address and hands it to the presenter to save.
 * initView picks the mode from the "flag" extra and prefills the fields when an AddressBean came
 * in; the district row opens a picker that writes province, city and area ids and a joined label
 * into the same bean. submit copies the text fields into that bean only after all four checks
 * pass, and saveSuccess reports result 100 so the list screen reloads.
 */
package com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.custom.WheelView.WheelEntity;
import com.melritia.jhyp.dialog.ChooseAddressDistrictDialog;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import java.io.Serializable;

/**
 * 新增（extra flag="add"）或编辑（extra flag=AddressBean）收货地址，保存成功后 setResult(100)
 */
@Layout(R.layout.activity_add_or_update_address)
public class AddOrUpdateAddressActivity extends BaseActivity<AddOrUpdateAddressPresenter> implements AddOrUpdateAddressView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.et_detail)
    EditText etDetail;
    /**
     * 编辑时是传入的地址，新增时 id 为 null
     */
    private AddressBean address;

    @Override
    public AddOrUpdateAddressPresenter initPresenter() {
        return new AddOrUpdateAddressPresenter();
    }

    @Override
    public void initView() {
        // Any other extra, including the string "add" or none at all, takes the else branch and
        // starts an empty bean.
        Serializable flag = getIntent().getSerializableExtra("flag");
        if (flag instanceof AddressBean) {
            address = (AddressBean) flag;
            etName.setText(address.getTrueName());
            etPhone.setText(address.getMobPhone());
            tvDistrict.setText(address.getAddress());
            // address holds the province-city-district label and areaInfo the typed street detail;
            // the picker writes the first, submit the second.
            etDetail.setText(address.getAreaInfo());
        } else {
            address = new AddressBean();
        }
        // The title follows the bean's id, not the extra, so a bean passed in without an id is
        // titled as new.
        setTitleBar(address.getId() == null ? "新增收货地址" : "编辑收货地址", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    @OnClick({R.id.tv_district, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_district:
                // The current ids are passed so the picker can start from the previous choice; for
                // a new address they are whatever an empty bean holds.
                ChooseAddressDistrictDialog dialog = new ChooseAddressDistrictDialog(context, address.getProvinceId(), address.getCityId(), address.getAreaId());
                dialog.setAddressListener(new ChooseAddressDistrictDialog.AddressListener() {
                    @Override
                    public void getEntitys(WheelEntity province, WheelEntity city, WheelEntity district) {
                        // If any level is missing the bean keeps its old ids and label, so a
                        // partial pick changes nothing.
                        if (province == null || city == null || district == null) {
                            return;
                        }
                        address.setProvinceId(province.key);
                        address.setCityId(city.key);
                        address.setAreaId(district.key);
                        // Example: values A, B and C give the label "A B C", shown at once and
                        // saved with the bean.
                        address.setAddress(province.value + " " + city.value + " " + district.value);
                        tvDistrict.setText(address.getAddress());
                    }
                });
                dialog.show();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    public void initData() {

    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // Checks run in screen order and stop at the first failure with one error toast; the
        // district is judged by areaId, not by the label text.
        if (TextUtils.isEmpty(name)) {
            ToastWithIconUtil.error("请填写收货人");
        } else if (TextUtils.isEmpty(phone)) {
            ToastWithIconUtil.error("请填写手机号码");
        } else if (TextUtils.isEmpty(address.getAreaId())) {
            ToastWithIconUtil.error("请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            ToastWithIconUtil.error("请填写详细地址");
        } else {
            // The bean is written only once every check passes, so a failed check leaves it
            // unchanged.
            address.setTrueName(name);
            address.setMobPhone(phone);
            address.setAreaInfo(detail);
            presenter.saveAddress(address);
        }
    }

    @Override
    public void saveSuccess() {
        // Result 100 on request 100 is the pair the list screen reloads on; no data intent is
        // returned.
        setResult(100);
        finish();
    }
}
