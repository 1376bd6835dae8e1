/*
 * Decides whether a server version string is newer than the local one by comparing dot-separated
 * integers in order.
 */
package com.melritia.jhyp.utils;

/**
 * 版本更新
 */
public class VersionUpdateUtil {

    /**
     * 逐段比较点分版本号（如 1.2.10 与 1.2.9），服务器版本较新时返回 true。缺少的段按 0 算。
     */
    public static boolean compareVersionCode(String serverVersion, String localVersion) {
        String[] server = serverVersion.trim().split("\\.");
        String[] local = localVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            // Each segment is trimmed and parsed as an int, so a non-numeric segment such as "2b"
            // throws NumberFormatException. Equal versions, such as 1.2 and 1.2.0, finish the loop
            // and return false.
            int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }
}
