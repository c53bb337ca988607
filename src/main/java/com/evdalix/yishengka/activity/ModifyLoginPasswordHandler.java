/*
 * Handles the result of a login password change: success returns RESULT_OK and closes the screen,
 * failure only shows the message text from msg.obj.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class ModifyLoginPasswordHandler extends Handler {

	final ModifyLoginPasswordActivity activity;

	ModifyLoginPasswordHandler(ModifyLoginPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 5000077:// 修改登录密码成功
				// The result is set before finish so the calling activity receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				activity.finish();
				break;
			case 5000078:// 修改登录密码失败
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
