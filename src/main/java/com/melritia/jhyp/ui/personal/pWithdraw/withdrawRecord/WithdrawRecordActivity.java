/*
 * Shows the withdrawal record screen by inflating its layout when created; it holds no state and
 * handles no input.
 */
package com.melritia.jhyp.ui.personal.pWithdraw.withdrawRecord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melritia.jhyp.R;

public class WithdrawRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);


    }
}
