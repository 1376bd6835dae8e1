/*
 * Connects PersInfoActivity's annotated fields and click handler to views in its layout. The
 * constructor finds seven views by id and stores them in the activity's fields. It then gives the
 * five clickable rows listeners that forward to the activity's onClick. It keeps those rows so
 * unbind can remove their listeners and null every field it set; unbind works only once, because
 * it clears the target and a second call throws.
 */
package com.melritia.jhyp.ui.personal.pPersInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CircleImageView;

public class PersInfoActivity_ViewBinding implements Unbinder {
  private PersInfoActivity target;

  private View viewLlHeadPortrait;

  private View viewLlName;

  private View viewLlRegionalAddress;

  private View viewLlNormalAddress;

  private View viewLlBindWx;

  @UiThread
  public PersInfoActivity_ViewBinding(PersInfoActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersInfoActivity_ViewBinding(final PersInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a wrong view type fails here with the quoted field name
    // in the message.
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvRegionalAddress = Utils.findRequiredViewAsType(source, R.id.tv_regional_address, "field 'tvRegionalAddress'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    target.ivWxPortrait = Utils.findRequiredViewAsType(source, R.id.iv_wx_portrait, "field 'ivWxPortrait'", CircleImageView.class);
    // Each row is kept in its own field only so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.ll_head_portrait, "method 'onClick'");
    viewLlHeadPortrait = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the
    // permission request or open a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    viewLlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regional_address, "method 'onClick'");
    viewLlRegionalAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal_address, "method 'onClick'");
    viewLlNormalAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_wx, "method 'onClick'");
    viewLlBindWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersInfoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity no longer holds these views; PersInfoActivity checks tvNickName for
    // null before drawing updates.
    target.ivHeadPortrait = null;
    target.tvNickName = null;
    target.tvNumber = null;
    target.tvRegionalAddress = null;
    target.tvAddress = null;
    target.tvBindWx = null;
    target.ivWxPortrait = null;

    viewLlHeadPortrait.setOnClickListener(null);
    viewLlHeadPortrait = null;
    viewLlName.setOnClickListener(null);
    viewLlName = null;
    viewLlRegionalAddress.setOnClickListener(null);
    viewLlRegionalAddress = null;
    viewLlNormalAddress.setOnClickListener(null);
    viewLlNormalAddress = null;
    viewLlBindWx.setOnClickListener(null);
    viewLlBindWx = null;
  }
}
