/*
 * Replaces the WebView's JavaScript alert with a dialog on the activity; onReceivedTitle only
 * defers to the default behaviour.
 */
package com.bridera.sdk;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayChromeClient extends WebChromeClient {
	final PayActivity activity;

	PayChromeClient(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle("").setMessage(message)
				.setPositiveButton("", new JsConfirmListener(this, result));
		// The dialog is not cancelable, so the page's alert() waits until the button confirms it.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells the WebView the alert is handled here, so it shows no dialog of its
		// own.
		return true;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
