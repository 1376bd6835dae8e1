/*
 * Keeps a button's enabled state in step with a set of text fields: one shared watcher reruns the
 * empty check after every edit, and setEditText swaps the watched fields and checks at once.
 */
package com.melritia.jhyp.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

/**
 * 只有所关联的输入框都不为空时才可点击的按钮
 */
public class CheckEditTextEmptyButton extends Button {

    /**
     * Starts empty so the first setEditText has nothing to detach; with no fields at all, the
     * button counts as enabled.
     */
    private EditText[] editTexts = new EditText[0];

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkEmpty();
        }
    };

    public CheckEditTextEmptyButton(Context context) {
        super(context);
    }

    public CheckEditTextEmptyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckEditTextEmptyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 关联输入框；再次调用时替换之前关联的输入框
     */
    public void setEditText(EditText... fields) {
        // Detaching from the old fields first stops them from still changing this button after
        // they are replaced.
        for (EditText editText : editTexts) {
            editText.removeTextChangedListener(watcher);
        }
        editTexts = fields;
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        boolean enabled = true;
        for (EditText editText : editTexts) {
            // Because of trim, whitespace-only text counts as empty.
            if (editText.getText().toString().trim().length() == 0) {
                enabled = false;
                break;
            }
        }
        setEnabled(enabled);
    }
}
