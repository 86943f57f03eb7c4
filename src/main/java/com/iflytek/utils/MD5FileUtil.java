/*
 * Computes MD5 digests of a file's bytes or of a string's UTF-8 bytes and renders them as 32
 * lowercase hex characters. Each call gets a fresh MessageDigest, so calls share no digest state.
 */
package com.iflytek.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件和字符串的MD5（小写十六进制）
 */
public class MD5FileUtil {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f'};

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest messageDigest = getDigest();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// Reads in 8 KB chunks until read returns -1 at end of file. The stream is closed even
			// when reading throws.
			while ((length = in.read(buffer)) > 0) {
				messageDigest.update(buffer, 0, length);
			}
		} finally {
			in.close();
		}
		return bufferToHex(messageDigest.digest());
	}

	/** 字符串（UTF-8）的MD5 */
	public static String getMD5String(String s) {
		try {
			return bufferToHex(getDigest().digest(s.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static MessageDigest getDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String bufferToHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(2 * bytes.length);
		for (byte b : bytes) {
			// Writes the high nibble first, so byte 0x3C gives '3' then 'c'. The masks keep
			// negative bytes from sign-extending into the index.
			builder.append(HEX_DIGITS[(b & 0xf0) >> 4]);
			builder.append(HEX_DIGITS[b & 0xf]);
		}
		return builder.toString();
	}
}
