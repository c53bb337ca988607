/*
 * Shows the server message for two password-recovery result codes: 5000047 also closes the screen,
 * while 5000048 leaves it open. Other codes are ignored, and any exception, such as a null
 * message.obj, is printed.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class CardFindPassword0Handler extends Handler {
	
	final CardFindPasswordActivity0 activity;

	CardFindPassword0Handler(CardFindPasswordActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 5000047:
				CommonUtils2.showToast(activity.context, message.obj.toString());
				activity.finish();
				break;
			case 5000048:
				CommonUtils2.showToast(activity.context, message.obj.toString());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
