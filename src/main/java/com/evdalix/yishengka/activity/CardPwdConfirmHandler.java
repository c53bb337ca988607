/*
 * Handles the card-claim reply for GetCardInputPwdActivity2. Every reply first hides the progress
 * bar and shows the content again. Success marks the card as held in the shared status and returns
 * to RootTabActivity, failure toasts the server text, and any other code shows a retry toast.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardPwdConfirmHandler extends Handler {

	final GetCardInputPwdActivity2 activity;

	CardPwdConfirmHandler(GetCardInputPwdActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			activity.progressBar.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 5000097:// 领卡成功
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				// Written to the shared StatusBean, so other screens reading iscard see the new
				// state at once.
				MyApplication.statusBean.iscard = "1";
				Intent intent = new Intent(activity.context, RootTabActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 5000098:// 领卡失败
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				break;
			default:
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
