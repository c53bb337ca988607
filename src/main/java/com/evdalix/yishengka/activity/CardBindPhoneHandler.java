/*
 * Shows the server's message text for each phone-binding result code. For 5000045 it also marks
 * the shared user info as phone-bound and closes the screen. A network error shows a retry prompt,
 * and other codes are ignored.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardBindPhoneHandler extends Handler {
	final CardBindPhoneActivity activity;

	CardBindPhoneHandler(CardBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
			case 5000043:
				CommonUtils2.showToast(activity.context, message.obj.toString());
				break;
			case 5000044:
				CommonUtils2.showToast(activity.context, message.obj.toString());
				break;
			case 5000045:
				CommonUtils2.showToast(activity.context, message.obj.toString());
				// istel is set before finish(), so anything reading MyApplication.userInfo
				// afterwards sees the phone as bound.
				MyApplication.userInfo.istel = "1";
				activity.finish();
				break;
			case 5000046:
				CommonUtils2.showToast(activity.context, message.obj.toString());
				break;
			case 10000003:
				CommonUtils2.showToastResource(activity.context, R.string.network_error_try_again_des_str);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
