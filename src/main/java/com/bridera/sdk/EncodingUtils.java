/*
 * Wraps Android Base64; encode uses NO_WRAP, so its output has no line breaks.
 */
package com.bridera.sdk;

import android.util.Base64;

/**
 * Base64编解码
 */
final class EncodingUtils {
	static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
