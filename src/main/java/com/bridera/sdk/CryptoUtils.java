/*
 * Parses a string into bytes two characters at a time and decrypts them with Triple DES (ECB,
 * PKCS5 padding). It returns the plaintext, or the input unchanged when the input is empty or
 * decryption fails. decodeHexAndDecrypt does the parsing and hands the bytes to decryptDesEde,
 * which reports any failure as null.
 */
package com.bridera.sdk;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
	/**
	 * Every exception is caught and only its stack trace printed, so a caller sees any failure
	 * only as a null return.
	 */
	private static byte[] decryptDesEde(byte[] key, byte[] data) {
		byte[] decrypted = null;

		try {
			SecretKeySpec keySpec;
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			keySpec = new SecretKeySpec(key, "DESede");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(2, keySpec);
			decrypted = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decrypted;
	}

	public static String decodeHexAndDecrypt(String text) {
		if (!TextUtils.isEmpty(text)) {
			byte[] key = "".getBytes();
			// Inner spaces are removed and the ends trimmed, so "12 34" and "1234" give the same
			// groups; with an odd length the last character is dropped because the count floors.
			String hex = text.trim().replace(" ", "");
			hex = hex.toUpperCase();
			byte[] data = new byte[hex.length() / 2];

			for (int i = 0; i < hex.length() / 2; ++i) {
				int second = (2 * i + 1);
				int end = second + 1;
				StringBuilder builder = new StringBuilder();
				String pair = builder.append("").append(hex.substring(2 * i, second)).append(hex.substring(second, end))
						.toString();
				// Integer.decode reads each group and keeps only the low 8 bits, so "12" gives
				// byte 12; a group it rejects throws NumberFormatException out of this method.
				int value = Integer.decode(pair).intValue();
				data[i] = (byte) (value & 255);
			}

			byte[] decrypted = decryptDesEde(key, data);
			if (decrypted != null) {
				text = new String(decrypted);
			}
		}

		return text;
	}
}
