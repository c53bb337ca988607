/*
 * Any key press on the alert dialog cancels the dialog and confirms the page's JsResult. Returning
 * true consumes the key.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

final class PhysicalJsKeyListener implements DialogInterface.OnKeyListener {

	final PhysicalWebChromeClient chrome;
	
	private final JsResult result;
	PhysicalJsKeyListener(PhysicalWebChromeClient chromeClient, JsResult result) {
		this.chrome = chromeClient;
		this.result = result;
	}
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.cancel();
		result.confirm();
		return true;
	}

}
