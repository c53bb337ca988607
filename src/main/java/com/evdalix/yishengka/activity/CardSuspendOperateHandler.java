/*
 * Handles the suspend request's reply. Code 5000018 shows the reply text as a toast. Code 5000017
 * opens the suspend result screen with action 2 and the card number, and expects a result under
 * request code 100002.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class CardSuspendOperateHandler extends Handler {
	final CardSuspendOperateActivity activity;

	CardSuspendOperateHandler(
			CardSuspendOperateActivity paramCardSuspendOperateActivity) {
		this.activity = paramCardSuspendOperateActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 5000018)
			CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
		else if (msg.what == 5000017) {
			Intent intent = new Intent();
			intent.setClass(this.activity.context,
					CardSuspendOperateResultActivity.class);
			Bundle args = new Bundle();
			args.putInt("action", 2);
			args.putString("cardno", this.activity.cardNo);
			intent.putExtras(args);
			// CardSuspendResultConfirmListener sets RESULT_OK on that screen when the user
			// confirms.
			this.activity.startActivityForResult(intent, 100002);
		}
	}
}
