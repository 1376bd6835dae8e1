package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melritia.jhyp.R;

/**
 * Shows a web document (agreement, privacy policy) under its title. cancelable lets back and an
 * outside tap close it as well as its button.
 */
public class ShowIntroDiaolg extends Dialog {

    public ShowIntroDiaolg(Context context, String title, String url, boolean cancelable) {
        super(context, R.style.MyAlertDialog);
        setContentView(R.layout.dialog_show_intro);
        setCancelable(cancelable);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getWindow().setLayout((int) (dm.widthPixels * 0.9f), (int) (dm.heightPixels * 0.7f));
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        WebView webView = findViewById(R.id.web_view);
        // Links stay inside the dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
