/*
 * Hashes strings to fixed-length hex names. The one method digests the UTF-8 bytes and turns each
 * digest byte into two characters from the lowercase hex table.
 */
package com.iflytek.elpmobile.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class EnCryPtionUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制。缓存文件名都用它生成，
     * PackageUtils.getMd5 与 AppInitUtil.getMd5 都交给这里，保证同一地址得到同一名字。
     */
    public static String getMd5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // High nibble first; the & 0x0f drops the sign bits that >> shifts in for negative
                // bytes, so byte -1 (0xff) gives 'f' then 'f'.
                chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5 and UTF-8, so these cases are rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
