/*
 * A bottom sheet that asks for a tracking number and a courier picked from a dropdown list, then
 * reports both through OnButtonClick.clickOk. The constructor sizes the window to full width and
 * 60% of the screen height, binds views, and copies each bean's express name into namesList in the
 * same order as mDatas, so one list position indexes both. Tapping tv_name lazily builds a
 * PopupWindow whose item clicks set expId and the shown name, and tapping btn_ok validates the
 * number and the name before calling the listener.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.LogisticNameBean;
import com.melritia.jhyp.custom.ClearEditText;
import com.melritia.jhyp.utils.ScreenUtils;
import com.melritia.jhyp.utils.ToastWithIconUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticNameDialog extends Dialog {

    private Context mContext;
    private ArrayAdapter<String> mAdapter;
    private List<LogisticNameBean> mDatas;
    private PopupWindow popupWindow;
    private ListView mLvName;
    private OnButtonClick listener;
    private List<String> namesList = new ArrayList<>();
    /**
     * Set only in the popup's item handler, together with tvName's text, and null until the user
     * picks an entry.
     */
    private String expId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_num)
    ClearEditText etNum;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ibtn_cancel)
    ImageButton ibtnCancel;


    public LogisticNameDialog(@NonNull Context context, List<LogisticNameBean> datas, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog); //指定主题
        mContext = context;
        mDatas = datas;
        this.listener = listener;
        setContentView(R.layout.dialog_logistic_name);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        // For example, a 1920-pixel screen height gives a sheet (int)(1920 × 0.6) = 1152 pixels
        // tall.
        lp.height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.6f);
        Window window = this.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.frame_white_10corner_only_top));
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        ButterKnife.bind(this);
        namesList.clear();
        // A null datas list throws here, and the order kept in this loop is what makes positions
        // match between namesList and mDatas.
        for (LogisticNameBean bean : mDatas) {
            namesList.add(bean.getExpressName());
        }
        // The adapter is built now but attached to a list only when the popup is first shown.
        mAdapter = new ArrayAdapter<>(mContext, R.layout.item_logistic_name, namesList);
    }

    @OnClick({R.id.ibtn_cancel, R.id.btn_ok, R.id.tv_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Checks run in order and each failure shows one toast and returns, so an empty
                // number is reported before a short one.
                if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
                    ToastWithIconUtil.error("请输入物流单号");
                    return;
                }
                // After trimming, fewer than eight characters is rejected; for example "1234567"
                // fails.
                if (etNum.getText().toString().trim().length() < 8) {
                    ToastWithIconUtil.error("请输入正确的物流单号");
                    return;
                }
                // The name text is only filled in by picking from the popup, so this check asks
                // the user to choose a courier.
                if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                    ToastWithIconUtil.error("请输选择物流名称");
                    return;
                }
                // The dialog stays open after clickOk; closing it is left to the listener or the
                // cancel button.
                listener.clickOk(etNum.getText().toString().trim(), expId);

                break;
            case R.id.tv_name:
                initPopWindow();
                // Drops the list 30 pixels below the name field, left-aligned with it.
                popupWindow.showAsDropDown(tvName, 0, 30);
                break;
        }
    }

    private void initPopWindow() {
        if (tvName != null) {
            // The popup is built once and reused, so its width stays at tvName's width at the
            // first tap.
            if (popupWindow == null) {
                View view = View.inflate(mContext, R.layout.pop_choose_reason, null);
                mLvName = view.findViewById(R.id.lv_selecter);
                mLvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popupWindow.dismiss();
                        // Because both lists share one order, the same position yields the
                        // matching id and the name to show.
                        expId = mDatas.get(position).getExpId();
                        tvName.setText(namesList.get(position));
                    }
                });
                popupWindow = new PopupWindow(view, tvName.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.frame_blue_fill_white_nocorner));
                // Being focusable lets the popup take touch and key focus, so an outside tap or
                // the back key closes it before the dialog sees it.
                popupWindow.setFocusable(true);
            }
            // The adapter is set again on every show, which refreshes the list from namesList.
            mLvName.setAdapter(mAdapter);
        }
    }

    public interface OnButtonClick {
        void clickOk(String logisticsNum, String expId);
    }
}
