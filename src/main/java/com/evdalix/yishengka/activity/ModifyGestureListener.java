package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 忘记手势密码：退出登录成功后重新登录
 */
final class ModifyGestureListener extends Handler {

	final GestureVerifyForModifyGestureActivity activity;

	ModifyGestureListener(GestureVerifyForModifyGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.what == 100000006) {
				CommonUtils2.showCenterToast(activity.context, "已退出登录，请重新登录");
				Intent intent = new Intent(activity.context, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
