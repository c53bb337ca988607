/*
 * Handles LoginPasswordNextActivity's verification-code and password-change replies. Every listed
 * code toasts the server text in msg.obj, success also returns to RootTabActivity and finishes,
 * and an unlisted code shows a generic retry toast.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class VcodeHandler extends Handler {

	final LoginPasswordNextActivity activity;

	VcodeHandler(LoginPasswordNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// If msg.obj is null, toString throws and the catch only logs the error, so no toast
		// appears.
		try {
			switch (msg.what) {
			case 5000043:// 验证码已发送
			case 5000044:// 验证码发送失败
			case 5000048:// 修改登录密码失败
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				break;
			case 5000047:// 修改登录密码成功
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				Intent intent = new Intent(activity.context, RootTabActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			default:
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
