/*
 * Handles the logout reply on gesture pages: 100000006 shows a logged-out toast, opens
 * LoginActivity and finishes the current page; any other code shows a retry toast.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 忘记手势密码：退出登录成功后重新登录
 */
class GestureVerifyListener extends Handler {

	final Activity activity;

	GestureVerifyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.what == 100000006) {
				CommonUtils2.showCenterToast(activity, "已退出登录，请重新登录");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				CommonUtils2.showCenterToast(activity, R.string.network_error_try_again_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
