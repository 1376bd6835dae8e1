/*
 * Maps a URL's extension to a MIME type through MimeTypeMap.
 */
package com.melritia.jhyp.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 由地址的扩展名得到 MIME 类型
 */
public class MimeTypeMapUtils {

    /**
     * 地址对应的 MIME 类型，未知时为空串
     */
    public static String getMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            return "";
        }
        // Lower-cased with the root locale so that "JPG" and "jpg" find the same entry.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return mimeType == null ? "" : mimeType;
    }
}
