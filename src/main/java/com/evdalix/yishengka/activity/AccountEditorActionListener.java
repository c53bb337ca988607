/*
 * Editor action listener that submits the login form by sending what 1 to LoginActivity's handler.
 */
package com.evdalix.yishengka.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class AccountEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	AccountEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	// 密码框软键盘的完成/登录键直接提交登录
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Soft-keyboard actions arrive with a null event; a hardware Enter fires both down and up,
		// so only the down event submits.
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.handler.sendEmptyMessage(1);
		}
		return true;
	}
}
