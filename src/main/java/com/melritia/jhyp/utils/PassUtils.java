/*
 * Encrypts password text with AES before it is sent to the server.
 */
package com.melritia.jhyp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：AES/CBC/PKCS5Padding，密钥和向量由 getAesKeyIv 接口下发（各 16 个字符）
 */
public class PassUtils {

    /**
     * 加密，返回 Base64（不换行）
     */
    public static String encrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Sixteen ASCII characters give a 16-byte AES-128 key and the 16-byte IV that CBC needs;
        // other lengths make init throw.
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // Example: a 5-character password pads to one 16-byte block, giving 24 Base64 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
