/*
 * Handles the replies to the card transfer request sent from the password screen.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardTransferResultBean;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardTInputPwHandler extends Handler {
	final CardTInputPwActivity activity;

	CardTInputPwHandler(
			CardTInputPwActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Every reply first removes the processing dialog that the submit listener showed,
		// whatever its code.
		if (this.activity.dialog != null)
			this.activity.dialog.dismiss();
		// On success, the result screen gets the receiving card's inAsn and the amount, and is
		// started with request code 8.
		if (msg.what == 5000023) {
			CardTransferResultBean resultBean = (CardTransferResultBean) msg.obj;
			Intent intent = new Intent();
			intent.setClass(this.activity.context,
					CardTransferOperateResultActivity.class);
			Bundle args = new Bundle();
			 args.putString("cardnumber",
					 resultBean.inAsn);
			 args.putString("amount", resultBean.amount);
			intent.putExtras(args);
			this.activity.startActivityForResult(intent, 8);
		} else if (msg.what == 5000024) {
			CardTransferResultBean resultBean = (CardTransferResultBean) msg.obj;
			// On failure, the server's respMsg text is shown unchanged.
			CommonUtils2.showCenterToast(this.activity.context, resultBean.respMsg);
		} else if (msg.what == 10000003) {
			CommonUtils2.showCenterToast(this.activity.context,
					R.string.network_error_try_again_des_str);
		}
	}
}
