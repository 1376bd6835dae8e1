/*
 * Connects the personal tab's layout to PersonalFrag: it finds sixteen views by id and stores them
 * in the fragment's fields, and gives twenty-five views a click listener that forwards to the one
 * target.onClick(View). Three views, tv_upgrade, tv_seckill_product and tv_seckill_my, are both
 * stored and clickable. Every clickable view is also kept in a private field here so unbind can
 * detach its listener. The constructor needs the inflated root passed as source; unbind reverses
 * everything once, nulling the fragment's fields and the kept views.
 */
package com.melritia.jhyp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CircleImageView;

/**
 * ButterKnife binding for PersonalFrag: the header texts, the avatar and every entry row of the
 * personal tab.
 */
public class PersonalFrag_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private PersonalFrag target;

    /**
     * Each clickable view is held here because twenty-two of them have no fragment field, and
     * unbind still has to reach them to remove their listeners.
     */
    private View tvUpgradeView;
    private View tvSeckillProductView;
    private View tvSeckillMyView;
    private View layoutPersInfoView;
    private View tvSettingView;
    private View layoutMyOrderView;
    private View ivPayView;
    private View ivSendView;
    private View ivPickUpView;
    private View ivReturnView;
    private View tvIntegralView;
    private View tvShareOrderView;
    private View layoutBeansCurrentView;
    private View layoutBeansIncomingView;
    private View tvAddressView;
    private View tvBindCardView;
    private View tvShareFriendView;
    private View tvQrCodeView;
    private View tvCollectView;
    private View tvCouponView;
    private View tvShareAppView;
    private View tvMessageView;
    private View tvHelpView;
    private View tvSeeEquityView;
    private View layoutMyFansView;

    /**
     * Only a two-argument constructor exists, since a fragment has no window to take a decor view
     * from; source is the root the ids are searched under. target is final because every anonymous
     * listener captures it.
     */
    @UiThread
    public PersonalFrag_ViewBinding(final PersonalFrag target, View source) {
        this.target = target;

        // Reused for every clickable lookup; each result is copied into its own field right away,
        // before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, if the id is absent under source, and fails too if the view is not a
        // TextView; a layout that drops one of these ids fails here instead of later with a null.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // Views that are both a field and a click target are found once as a plain View, then
        // castView checks the type, so the same instance lands in the fragment field and in
        // tvUpgradeView.
        view = Utils.findRequiredView(source, R.id.tv_upgrade, "field 'tvUpgrade' and method 'onClick'");
        target.tvUpgrade = Utils.castView(view, R.id.tv_upgrade, "field 'tvUpgrade'", TextView.class);
        tvUpgradeView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until a re-enable it posts to the main thread has run, so a fast double tap is not
        // delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; every listener in this constructor calls the same
                // method, so PersonalFrag.onClick has to read p0.getId() to tell the rows apart.
                target.onClick(p0);
            }
        });
        // Display-only fields follow; they get no listener here.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvBeansCurrent = Utils.findRequiredViewAsType(source, R.id.tv_beans_current, "field 'tvBeansCurrent'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvSeePrivilege = Utils.findRequiredViewAsType(source, R.id.tv_see_privilege, "field 'tvSeePrivilege'", TextView.class);
        // The containers are typed RelativeLayout or LinearLayout; if the XML changes a container
        // type without the field type changing too, the cast check throws.
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
        target.layoutUpgrade = Utils.findRequiredViewAsType(source, R.id.layout_upgrade, "field 'layoutUpgrade'", RelativeLayout.class);
        target.layoutTabPersonalBottomSeckill = Utils.findRequiredViewAsType(source, R.id.layout_tab_personal_bottom_seckill, "field 'layoutTabPersonalBottomSeckill'", LinearLayout.class);
        // tv_seckill_product and tv_seckill_my take the same find, cast, keep and listen steps as
        // tv_upgrade.
        view = Utils.findRequiredView(source, R.id.tv_seckill_product, "field 'tvSeckillProduct' and method 'onClick'");
        target.tvSeckillProduct = Utils.castView(view, R.id.tv_seckill_product, "field 'tvSeckillProduct'", TextView.class);
        tvSeckillProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_seckill_my, "field 'tvSeckillMy' and method 'onClick'");
        target.tvSeckillMy = Utils.castView(view, R.id.tv_seckill_my, "field 'tvSeckillMy'", TextView.class);
        tvSeckillMyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // civHead is a custom CircleImageView; the cast check needs that class or a subclass in
        // the layout.
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvMyGroupsTip = Utils.findRequiredViewAsType(source, R.id.tv_my_groups_tip, "field 'tvMyGroupsTip'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvMyFansTip = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_tip, "field 'tvMyFansTip'", TextView.class);
        // From here on the views are click-only: the description names just the method, there is
        // no castView, and the fragment never gets a reference; only this binding keeps one.
        view = Utils.findRequiredView(source, R.id.layout_pers_info, "method 'onClick'");
        layoutPersInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
        tvSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_order, "method 'onClick'");
        layoutMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four order-state icons iv_pay, iv_send, iv_pick_up and iv_return each get their own
        // listener instance but the same handler.
        view = Utils.findRequiredView(source, R.id.iv_pay, "method 'onClick'");
        ivPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
        ivSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pick_up, "method 'onClick'");
        ivPickUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
        ivReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
        tvIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_order, "method 'onClick'");
        tvShareOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout_beans_current is the clickable container; the number shown for it is the separate
        // tvBeansCurrent field, bound earlier without a listener.
        view = Utils.findRequiredView(source, R.id.layout_beans_current, "method 'onClick'");
        layoutBeansCurrentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_beans_incoming, "method 'onClick'");
        layoutBeansIncomingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onClick'");
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_card, "method 'onClick'");
        tvBindCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_friend, "method 'onClick'");
        tvShareFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each row repeats the same pattern; adding a row means a new View field, a block here and
        // a matching pair of lines in unbind, or its listener stays attached after unbind.
        view = Utils.findRequiredView(source, R.id.tv_qr_code, "method 'onClick'");
        tvQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
        tvCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
        tvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_app, "method 'onClick'");
        tvShareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
        tvMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_equity, "method 'onClick'");
        tvSeeEquityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout_my_fans is the last view wired; tvFans and tvMyFansTip were bound earlier as
        // display-only fields.
        view = Utils.findRequiredView(source, R.id.layout_my_fans, "method 'onClick'");
        layoutMyFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the fragment's fields first, then detaches and drops each listener, so the views stop
     * holding listeners that capture the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalFrag target = this.target;
        // this.target is nulled at once, so a second call throws here instead of calling
        // setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the sixteen fields set in the constructor are cleared; the twenty-two click-only
        // views were never given to the fragment.
        target.tvName = null;
        target.tvType = null;
        target.tvUpgrade = null;
        target.tvPhone = null;
        target.tvBeansCurrent = null;
        target.tvPoint = null;
        target.tvSeePrivilege = null;
        target.layoutTop = null;
        target.layoutUpgrade = null;
        target.layoutTabPersonalBottomSeckill = null;
        target.tvSeckillProduct = null;
        target.tvSeckillMy = null;
        target.civHead = null;
        target.tvMyGroupsTip = null;
        target.tvFans = null;
        target.tvMyFansTip = null;

        // setOnClickListener(null) is what releases the anonymous listener holding target; nulling
        // only the field would leave the view still calling into the fragment.
        tvUpgradeView.setOnClickListener(null);
        tvUpgradeView = null;
        tvSeckillProductView.setOnClickListener(null);
        tvSeckillProductView = null;
        tvSeckillMyView.setOnClickListener(null);
        tvSeckillMyView = null;
        layoutPersInfoView.setOnClickListener(null);
        layoutPersInfoView = null;
        tvSettingView.setOnClickListener(null);
        tvSettingView = null;
        layoutMyOrderView.setOnClickListener(null);
        layoutMyOrderView = null;
        ivPayView.setOnClickListener(null);
        ivPayView = null;
        ivSendView.setOnClickListener(null);
        ivSendView = null;
        ivPickUpView.setOnClickListener(null);
        ivPickUpView = null;
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
        tvIntegralView.setOnClickListener(null);
        tvIntegralView = null;
        tvShareOrderView.setOnClickListener(null);
        tvShareOrderView = null;
        layoutBeansCurrentView.setOnClickListener(null);
        layoutBeansCurrentView = null;
        layoutBeansIncomingView.setOnClickListener(null);
        layoutBeansIncomingView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvBindCardView.setOnClickListener(null);
        tvBindCardView = null;
        tvShareFriendView.setOnClickListener(null);
        tvShareFriendView = null;
        tvQrCodeView.setOnClickListener(null);
        tvQrCodeView = null;
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
        tvCouponView.setOnClickListener(null);
        tvCouponView = null;
        tvShareAppView.setOnClickListener(null);
        tvShareAppView = null;
        tvMessageView.setOnClickListener(null);
        tvMessageView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
        tvSeeEquityView.setOnClickListener(null);
        tvSeeEquityView = null;
        // The removals must match the constructor's blocks one for one; a view missed here keeps
        // forwarding clicks to the unbound fragment.
        layoutMyFansView.setOnClickListener(null);
        layoutMyFansView = null;
    }
}
