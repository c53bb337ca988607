/*
 * Handles results of the second bind-phone step: on code 5000091 it opens the third step, and for
 * the listed failure codes it shows the message text or a network-error toast; other codes are
 * ignored.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardBindPhoneHandler2 extends Handler {
	
	final ChangeCardBindPhoneActivity2 activity;
	CardBindPhoneHandler2(ChangeCardBindPhoneActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any exception, such as a message arriving with a null obj, is caught and printed so the
		// handler stays alive.
		try {
			switch(msg.what){
			case 5000043:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 5000044:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 5000091://验证通过，进入下一步
				Intent intent2 = new Intent();
				intent2.setClass(this.activity.context, ChangeCardBindPhoneActivity3.class);
				this.activity.startActivity(intent2);
				break;
			case 5000092:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 10000003://网络异常
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
