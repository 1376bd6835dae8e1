package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;

/**
 * Shows a web document (agreement, privacy policy) under its title. cancelable lets back and an
 * outside tap close it as well as its button.
 */
public class ShowIntroDiaolg extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    public ShowIntroDiaolg(Context context, String title, String url, boolean cancelable) {
        super(context, R.style.MyAlertDialog);
        setContentView(R.layout.dialog_show_intro);
        setCancelable(cancelable);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getWindow().setLayout((int) (dm.widthPixels * 0.9f), (int) (dm.heightPixels * 0.7f));
        ButterKnife.bind(this);
        tvTitle.setText(title);
        // Links stay inside the dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @OnClick({R.id.tv_sure})
    public void onClick(View view) {
        dismiss();
    }
}
