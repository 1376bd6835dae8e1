/*
 * Plain progress spinner dialog in the app's loading style. Touching outside does not close it,
 * but the back key still can, because the dialog stays cancelable.
 */
package com.sye.develop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.melritia.jhyp.R;

/**
 * 加载中对话框：只有一个转圈的 ProgressBar，点外面不关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LodingDialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
