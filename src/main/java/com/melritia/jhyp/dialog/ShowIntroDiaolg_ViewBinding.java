/*
 * Wires ShowIntroDiaolg for ButterKnife. It fills the title and WebView fields from the decor view
 * and sends debounced clicks on the close button to the dialog's onClick, which dismisses it.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for ShowIntroDiaolg: the title, the page and the close button.
 */
public class ShowIntroDiaolg_ViewBinding implements Unbinder {
    private ShowIntroDiaolg target;

    private View tvSureView;

    @UiThread
    public ShowIntroDiaolg_ViewBinding(ShowIntroDiaolg target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowIntroDiaolg_ViewBinding(final ShowIntroDiaolg target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Both fields are required because the dialog's constructor uses them straight after
        // binding, to set the title and to load the page.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowIntroDiaolg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        // unbind only drops these references and the button listener; it does not touch the page
        // already loaded in the WebView.
        target.webView = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
