/*
 * Turns each message posted to the password-change activity's handler into a centred toast of its
 * obj text, whatever its what code.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class AlternatePasswordChangeHandler extends Handler {
	
	final AlternatePasswordChangeActivity activity;
	AlternatePasswordChangeHandler(AlternatePasswordChangeActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message with no obj shows nothing.
		if(msg.obj!=null){
			CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
		}
	}
}
