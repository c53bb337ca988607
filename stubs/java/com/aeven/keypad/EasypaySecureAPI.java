// 替身：aeven 安全键盘 SDK 的 com.aeven.keypad.EasypaySecureAPI（付款码口令，原为本地库）。
// 纯 Java：以 seed 为密钥，对当前时间步（(当前秒数 - offset) / interval）与 arg 做 HMAC-SHA1，
// 取结果的十进制末 out.length 位填满 out（ASCII 数字）。成功返回 0，失败返回 -1。
package com.aeven.keypad;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EasypaySecureAPI {
	public static int EasyPayTOTP(String seed, int interval, int arg, int offset, byte[] out) {
		long step = (System.currentTimeMillis() / 1000 - offset) / interval;
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(seed.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] hash = mac.doFinal(ByteBuffer.allocate(12).putLong(step).putInt(arg).array());
			String digits = new BigInteger(1, hash).mod(BigInteger.TEN.pow(out.length)).toString();
			while (digits.length() < out.length) {
				digits = "0" + digits;
			}
			System.arraycopy(digits.getBytes(StandardCharsets.US_ASCII), 0, out, 0, out.length);
			return 0;
		} catch (GeneralSecurityException e) {
			return -1;
		}
	}
}
