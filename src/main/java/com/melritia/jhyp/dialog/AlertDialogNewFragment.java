/*
 * DialogFragment that builds a new two-button AlertDialog each time the fragment creates its
 * dialog. The positive button calls the OnButtonClickCallBack when one has been set; the negative
 * button has no handler, and AlertDialog closes the dialog after either button. The callback
 * exists only in a field that Builder sets, and the null check lets the dialog work without one.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Prompt offering the new app version. "立即更新" calls dialogRightBtnClick; either button closes.
 * Build it with Builder and show it under TAG.
 */
public class AlertDialogNewFragment extends DialogFragment {

    public static final String TAG = "AlertDialogNewFragment";

    private OnButtonClickCallBack callBack;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本")
                .setMessage("是否下载并安装新版本？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.dialogRightBtnClick();
                        }
                    }
                })
                .create();
    }

    public interface OnButtonClickCallBack {
        void dialogRightBtnClick();
    }

    /**
     * Builder holds only the callback, and build() passes it to a new fragment.
     */
    public static class Builder {
        private OnButtonClickCallBack callBack;

        public Builder setButtonClickCallBack(OnButtonClickCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public AlertDialogNewFragment build() {
            AlertDialogNewFragment fragment = new AlertDialogNewFragment();
            fragment.callBack = callBack;
            return fragment;
        }
    }
}
