/*
 * Finds each view the login screen uses under a root view, stores it in the matching LoginActivity
 * field, and attaches click listeners that forward to LoginActivity.onClick. The nine clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners and
 * clear every reference. Lookups are required: a missing id makes construction fail with a message
 * naming the field or method. After unbind, all of the activity's bound view fields are null.
 */
package com.melritia.jhyp.ui.other.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    private LoginActivity target;

    /**
     * The clickable views are held only so unbind can remove their listeners; tvSecretView has no
     * matching activity field.
     */
    private View btnGetCodeView;
    private View btnLoginView;
    private View tvAgreementView;
    private View tvRegisterView;
    private View tvForgetPasswordView;
    private View tvWeixinView;
    private View tvCodeView;
    private View tvAccountView;
    private View tvSecretView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Views without a click handler are found and cast in a single call.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // Clickable views are fetched untyped first because the same View object is needed both
        // for the cast field and for setting the listener.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        btnGetCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been dispatched, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view itself is passed on, and onClick switches on its id.
                target.onClick(clickedView);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", CheckEditTextEmptyButton.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        tvForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onClick'");
        target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        tvWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These two views get fields but no listener.
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
        target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
        tvAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // tv_secret is bound only for its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_secret, "method 'onClick'");
        tvSecretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Must be called once; a second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the null guard trips on any later call.
        this.target = null;

        // After this, the activity holds none of the bound views.
        target.etPhone = null;
        target.btnGetCode = null;
        target.etPassword = null;
        target.etCode = null;
        target.btnLogin = null;
        target.tvAgreement = null;
        target.tvRegister = null;
        target.tvForgetPassword = null;
        target.tvWeixin = null;
        target.tvCode = null;
        target.layoutBottom = null;
        target.swipeTarget = null;
        target.tvAccount = null;

        // The listeners capture target, so removing them lets the activity be collected even if
        // the views outlive it.
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvForgetPasswordView.setOnClickListener(null);
        tvForgetPasswordView = null;
        tvWeixinView.setOnClickListener(null);
        tvWeixinView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvAccountView.setOnClickListener(null);
        tvAccountView = null;
        tvSecretView.setOnClickListener(null);
        tvSecretView = null;
    }
}
