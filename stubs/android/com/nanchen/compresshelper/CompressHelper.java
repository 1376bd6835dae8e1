/* Stand-in for CompressHelper (com.nanchen.compresshelper), the members this app calls. */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：长边缩到 1280 像素以内，按 JPEG 写进应用的缓存目录，返回新文件
 */
public class CompressHelper {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private static CompressHelper sDefault;

    private final Context mContext;
    private final String mFileNamePrefix;

    private CompressHelper(Context context, String fileNamePrefix) {
        this.mContext = context.getApplicationContext();
        this.mFileNamePrefix = fileNamePrefix;
    }

    public static CompressHelper getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new CompressHelper(context, "");
        }
        return sDefault;
    }

    /**
     * 压缩后的文件名：前缀 + 原文件名（去掉扩展名）+ .jpg；解不出图片或写不出文件时原样返回
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        //先按 2 的倍数抽样解码，再精确缩放
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(mContext.getCacheDir(), mFileNamePrefix + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public static class Builder {

        private final Context mContext;
        private String mFileNamePrefix = "";

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setFileNamePrefix(String prefix) {
            this.mFileNamePrefix = prefix;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(mContext, mFileNamePrefix);
        }
    }
}
