/*
 * Reacts to results of the first bind-phone step on the UI thread: it remembers the main card
 * number, moves to the second step when the code is accepted, and for its listed error codes shows
 * a toast from a string resource or from the message text.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardBindPhoneHandler1 extends Handler {

	final ChangeCardBindPhoneActivity1 activity;
	CardBindPhoneHandler1(ChangeCardBindPhoneActivity1 activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch(msg.what){
			// The number stored under code 5000095 is forwarded as the mainCardNo extra; if that
			// message has not arrived yet, the activity's earlier value is sent.
			case 5000089://验证通过，进入下一步
				Intent intent2 = new Intent(this.activity.context, ChangeCardBindPhoneActivity2.class);
				intent2.putExtra("mainCardNo", this.activity.phoneNumber);
				this.activity.startActivity(intent2);
				break;
			case 5000090://验证码错误
				CommonUtils2.showCenterToast(this.activity.context, R.string.error_verification_code_str);
				break;
			case 5000043:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 5000044:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			case 5000046:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				break;
			// Unlike the other text codes, this one also closes the screen after the toast.
			case 5000045:
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				this.activity.finish();
				break;
			case 10000003://网络异常
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
				break;
			case 5000095://保存主卡号
				this.activity.phoneNumber = msg.obj.toString();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
