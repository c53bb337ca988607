/*
 * Handles results of the final bind-phone step: on success it toasts the server text, writes the
 * new number into the shared MyApplication.statusBean so other screens see it, and opens the main
 * tab screen; failure codes show the message text.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardBindPhoneHandler3 extends Handler {
	final ChangeCardBindPhoneActivity3 activity;
	CardBindPhoneHandler3(ChangeCardBindPhoneActivity3 activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Exceptions thrown while handling, such as a null obj on a text code, are caught and
		// printed.
		try {
			switch(msg.what){
			case 5000043:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 5000044:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 5000093://绑定成功
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				// The phone value comes from the activity, not the message, so it must hold the
				// number just submitted.
				MyApplication.statusBean.telno = this.activity.phone;
				//跳转到主界面
				Intent intent0 = new Intent(this.activity.context,RootTabActivity.class);
				this.activity.startActivity(intent0);
				break;
			case 5000094:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 10000003:
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
			case 5000065:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
			case 5000066:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
