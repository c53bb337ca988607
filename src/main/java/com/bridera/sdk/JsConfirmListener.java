/*
 * Positive-button handler for the alert dialog built by PayChromeClient; confirming the JsResult
 * lets the page's alert() call return.
 */
package com.bridera.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
	final PayChromeClient chromeClient;
	private final JsResult jsResult;

	JsConfirmListener(PayChromeClient chromeClient, JsResult jsResult) {
		this.chromeClient = chromeClient;
		this.jsResult = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.jsResult.confirm();
	}
}
