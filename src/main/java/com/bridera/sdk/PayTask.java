/*
 * Launches PayActivity for a result with the order parameters as an extra, so the result comes
 * back to the caller under REQUEST_CODE.
 */
package com.bridera.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开支付页面；结果在调用方的onActivityResult中返回（extra respCode/respMsg）
 */
public final class PayTask {
	public static final int REQUEST_CODE = 10001;
	private Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public final void pay(Map orderParams) {
		Intent intent = new Intent(activity, PayActivity.class);
		// Copying into a HashMap gives a Serializable extra whatever Map type the caller passed.
		intent.putExtra("orderParams", new HashMap(orderParams));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
