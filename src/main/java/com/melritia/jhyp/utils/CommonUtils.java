/*
 * Holds one helper that writes a bitmap as a full-quality JPEG to one of two storage folders and
 * hands back the file.
 */
package com.melritia.jhyp.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.sye.develop.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 把图片存成 JPEG 文件 name.jpg 并返回该文件。
     * toGallery 为 true 时存到公共图片目录（调用处随后发媒体扫描广播，让图库显示它）；
     * 为 false 时存到应用的外部缓存目录，供分享时按路径读取。
     * 没能写成文件时抛出 IllegalStateException。
     */
    public static File saveBitmap(Bitmap bitmap, String name, boolean toGallery) {
        File dir = toGallery
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : ToastUtils.context.getExternalCacheDir();
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; compress returning false means nothing
            // usable was written.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("图片编码失败");
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("图片保存失败：" + file, e);
        } finally {
            if (out != null) {
                try {
                    // A close failure is only logged, since the data was already flushed.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
