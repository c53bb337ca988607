/*
 * When run, stops the owning PayActivity's page load, dismisses its progress dialog and shows a
 * timeout toast.
 */
package com.bridera.sdk;

import android.widget.Toast;

final class PayTimeoutRunnable implements Runnable {
	final PayActivity activity;

	PayTimeoutRunnable(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.webView.stopLoading();
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity, "网络连接超时，请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
