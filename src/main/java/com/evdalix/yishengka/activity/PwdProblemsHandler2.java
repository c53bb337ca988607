/*
 * Handles the verification-code check on the second security-question screen: 5000089 opens the
 * third screen, 5000090 shows a wrong-code toast, 5000043 and 5000044 toast the server text, and
 * 10000003 shows a network-error toast; other codes do nothing.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class PwdProblemsHandler2 extends Handler {
	
	final ChangePwdProblemsActivity2 activity;
	PwdProblemsHandler2(ChangePwdProblemsActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A missing obj on a text code throws inside the try and is only printed.
		try {
			if(msg.what == 5000089){
				Intent intent = new Intent();
				intent.setClass(this.activity.context, ChangePwdProblemsActivity3.class);
				this.activity.startActivity(intent);
			} else if(msg.what == 5000043){
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
			} else if(msg.what == 5000044){
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
			} else if(msg.what == 5000090){
				CommonUtils2.showCenterToast(this.activity.context, R.string.error_verification_code_str);
			} else if(msg.what == 10000003){
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
