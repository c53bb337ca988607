/*
 * Reports the result of saving new security answers: 5000101 toasts success and returns to the
 * main tab screen, 5000102 toasts failure, and any other code is treated as a network error.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class PwdProblemsHandler3 extends Handler {
	
	final ChangePwdProblemsActivity3 activity;
	PwdProblemsHandler3(ChangePwdProblemsActivity3 activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if(msg.what == 5000101){
				CommonUtils2.showCenterToast(this.activity.context, R.string.change_suc_str);
				// This screen is not finished here; only a new main-tab activity is started.
				Intent intent = new Intent(this.activity.context,RootTabActivity.class);
				this.activity.startActivity(intent);
			} else if(msg.what == 5000102){
				CommonUtils2.showCenterToast(this.activity.context, R.string.change_faild_str);
			} else {
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
