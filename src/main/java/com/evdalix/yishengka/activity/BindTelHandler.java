/*
 * Handles account-security messages for the activity, where two codes re-request phone binding
 * info through the activity's handler and one stores the returned info.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.bean.BindTelInfoBean;
import com.evdalix.yishengka.control.AccountRequests;

final class BindTelHandler extends Handler {
	final YiAnQuanActivity activity;

	BindTelHandler(YiAnQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 300042:
			AccountRequests.requestBindTel(activity.context, activity.handler);
			break;
		case 5000087:
			// The result goes into a static field that the activity reads.
			YiAnQuanActivity.bindTelInfo = (BindTelInfoBean) msg.obj;
			break;
		case 5000088:
			AccountRequests.requestBindTel(activity.context, activity.handler);
			break;
		default:
			break;
		}
	}
}
