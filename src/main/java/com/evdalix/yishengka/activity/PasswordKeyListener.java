/*
 * Input filter for password fields that keeps only the characters 0 to 9, so any other typed or
 * pasted character is dropped. It reports a numeric password input type, which masks the text.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 支付密码输入框只接受数字，弹出数字键盘
 */
final class PasswordKeyListener extends NumberKeyListener {

	final Activity activity;

	PasswordKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected final char[] getAcceptedChars() {
		return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	}

	@Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
	}
}
