/*
 * Shows replies for FindLoginPwdActivity2: 5000100 toasts the server text in msg.obj, 10000003
 * shows a generic retry prompt, and any other code is ignored.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class FindPwdPageHandler extends Handler {

	final FindLoginPwdActivity2 activity;

	FindPwdPageHandler(FindLoginPwdActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.what == 5000100) {
				// 密保答案有误
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
			} else if (msg.what == 10000003) {
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
