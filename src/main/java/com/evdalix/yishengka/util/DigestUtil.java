/*
 * MD5-hashes a string's bytes in the given encoding, UTF-8 by default, into lowercase hex; returns
 * null if MD5 or the encoding is unavailable.
 */
package com.evdalix.yishengka.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：MD5，结果为小写十六进制
 */
public final class DigestUtil {
	public static String digest(String content) {
		return digest(content, "UTF-8");
	}

	public static String digest(String content, String encoding) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes(encoding));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// OR-ing with 0x100 forces three hex digits and substring(1) keeps the last two,
				// so byte 0x0a becomes "0a" instead of "a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
