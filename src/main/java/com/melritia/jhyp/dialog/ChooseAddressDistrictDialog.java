/*
 * Bottom-anchored dialog that fills three WheelViews through a chain of POSTs to
 * ServicePath.ADDRESS_CITY_INFO. The constructor requests level 0. Each successful reply fills its
 * wheel, preselects the entry whose id matches the id passed in for that level, and requests the
 * next level for the selected entry, so each reply drives the cascade one level further down. A
 * user selection on the province or city wheel starts the cascade again below it. The sure button
 * hands the three current selections to the listener, and both buttons dismiss the dialog.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.custom.WheelView;
import com.melritia.jhyp.custom.WheelView.WheelEntity;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.network.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet with province / city / district wheels. Each level is fetched by its parent's id
 * (provinces by "0"); turning a wheel reloads the levels below it. The ids passed in are
 * preselected where they appear. OK hands the three selections to the AddressListener. The
 * context must be a BaseActivity.
 */
public class ChooseAddressDistrictDialog extends Dialog {

    private Context mContext;
    private AddressListener addressListener;
    @BindView(R.id.wheel_province)
    WheelView wheelProvince;
    @BindView(R.id.wheel_city)
    WheelView wheelCity;
    @BindView(R.id.wheel_district)
    WheelView wheelDistrict;
    private WheelView[] wheels;
    /**
     * Ids to preselect, indexed the same way as wheels; they stay set, so a later reload of a
     * level still prefers its passed-in id when that id is present.
     */
    private String[] selectIds;

    public ChooseAddressDistrictDialog(Context context, String proId, String cityId, String areaId) {
        super(context, R.style.MyAlertDialog);
        mContext = context;
        selectIds = new String[]{proId, cityId, areaId};
        setContentView(R.layout.dialog_choose_address_district);
        Window window = getWindow();
        // Sets the window to full width and content height, anchored at the bottom with the
        // slide-up animation.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        ButterKnife.bind(this);
        wheels = new WheelView[]{wheelProvince, wheelCity, wheelDistrict};
        // Only the province and city wheels get listeners; changing the district starts no
        // request.
        for (int i = 0; i < 2; i++) {
            final int level = i;
            wheels[i].setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void onSelect(WheelView wheelView, int position, WheelEntity entity) {
                    // Picking a province with key 11, for example, reloads cities for parentId 11,
                    // and that reply in turn reloads the districts.
                    loadLevel(level + 1, entity.key);
                }
            });
        }
        loadLevel(0, "0");
    }

    /**
     * Fills wheels[level] with the areas under parentId, then the levels below from its selection.
     */
    private void loadLevel(final int level, String parentId) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        HttpUtil.post(ServicePath.ADDRESS_CITY_INFO, params, new HttpCallBack((BaseActivity) mContext, false, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                // Replies can arrive after the activity is destroyed; in that case the wheels are
                // left untouched.
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                List<WheelEntity> list = new ArrayList<>();
                // Falls back to the first entry when no id matches; when several entries match,
                // the last one wins.
                int selectIndex = 0;
                JSONArray array = data.optJSONArray("areaList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    list.add(new WheelEntity(item.optString("id"), item.optString("name")));
                    if (item.optString("id").equals(selectIds[level])) {
                        selectIndex = i;
                    }
                }
                wheels[level].setData(list);
                // setData has already reset the selection to 0, and setSelection ignores the index
                // when the list is empty.
                wheels[level].setSelection(selectIndex);
                // Level 2 is the last wheel, so the chain stops there.
                if (level < 2) {
                    WheelEntity selected = wheels[level].getSelectedEntity();
                    if (selected != null) {
                        loadLevel(level + 1, selected.key);
                    } else {
                        // Nothing under this level: the wheels below empty too.
                        for (int i = level + 1; i < wheels.length; i++) {
                            wheels[i].setData(new ArrayList<WheelEntity>());
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                // Failures only show a toast; the wheel for this level keeps whatever it showed
                // before.
                ToastWithIconUtil.error(msg);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            // The listener must be set before the sure button is pressed.
            addressListener.getEntitys(wheels[0].getSelectedEntity(), wheels[1].getSelectedEntity(), wheels[2].getSelectedEntity());
        }
        dismiss();
    }

    public void setAddressListener(AddressListener addressListener) {
        this.addressListener = addressListener;
    }

    public interface AddressListener {
        /** Any of the three is null when its wheel is empty. */
        void getEntitys(WheelEntity province, WheelEntity city, WheelEntity district);
    }
}
