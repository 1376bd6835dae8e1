/* Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): its headless fragment that receives the answer. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import io.reactivex.ObservableEmitter;

/**
 * 无界面的 Fragment：替 RxPermissions 发起申请并接收结果
 */
public class PermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private ObservableEmitter<Boolean> mEmitter;

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // Only one pending emitter is held, so a call made before the answer arrives replaces it,
        // unlike RxPermissions, which tracks each permission separately.
        mEmitter = emitter;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mEmitter == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        mEmitter.onNext(granted);
        mEmitter.onComplete();
        mEmitter = null;
    }
}
