/*
 * Scans a code from a photo rather than a live preview. On entry and on each button tap it asks
 * for camera permission, launches the system camera writing into a fixed cache file, then decodes
 * that file with ZXing. A found code is appended to H5_SCANCODE_DETAIL and opened in HWebActivity,
 * closing this screen. When no code is found the screen stays open for another try, and a
 * cancelled photo closes it. Request code 1 ties the camera launch to its result.
 */
package com.melritia.jhyp.ui.zxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 扫码：拍一张二维码的照片，识别出的码拼在 H5_SCANCODE_DETAIL 后面用 HWebActivity 打开
 */
@Layout(R.layout.activity_zxing)
public class ZxingActivity extends BaseActivity {

    /**
     * 相机写入的照片，每次拍照覆盖
     */
    private File photoFile;

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter; this screen makes no network calls of its own.
        return null;
    }

    @Override
    public void initView() {
        setTitleBar("扫一扫", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        // takePhoto depends on photoFile, so it must be set before the first camera launch.
        photoFile = new File(getCacheDir(), "scan_code.jpeg");
    }

    @OnClick({R.id.btn_scan})
    public void onClick(View view) {
        takePhoto();
    }

    @Override
    public void initData() {
        // Opens the camera straight away, so the user need not tap the button first.
        takePhoto();
    }

    private void takePhoto() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // 与头像拍照相同的相机 Intent，照片经 FileProvider 写入 photoFile
                            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The grant flags let the camera app write to the content URI that
                            // this activity hands it.
                            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(context, "com.melritia.jhyp.fileprovider", photoFile));
                            startActivityForResult(camera, 1);
                        } else {
                            ToastWithIconUtil.error("App未能获取相机权限，无法扫码");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // 取消拍照即离开扫码
            finish();
            return;
        }
        // The camera wrote its output to photoFile, so the result intent's data is not read.
        String code = decode(photoFile.getPath());
        if (code == null) {
            ToastWithIconUtil.error("未识别到二维码，请重新拍摄");
        } else {
            startActivity(new Intent(context, HWebActivity.class).putExtra("url", ServicePath.H5_SCANCODE_DETAIL + code));
            finish();
        }
    }

    /**
     * 识别照片里的码，没有识别到返回 null。照片先缩到长边约 1024 像素
     */
    private String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 photo gives 4000 / 1024 = 3 as the requested sample size; a photo
        // under 1024 on each side gives 0, raised to 1, meaning no reduction.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A missing or unreadable photo decodes to null and is treated as no code found.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are copied out first, so the bitmap can be freed before the slower decode.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // TRY_HARDER trades speed for a better chance on skewed or blurry photos.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
