/*
 * Ties the WebView's loading and JavaScript alert events to PhysicalActivity: the activity's
 * loading dialog shows while a page loads, and page alerts appear as native dialogs.
 */
package com.evdalix.yishengka.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PhysicalWebChromeClient extends WebChromeClient {

	final PhysicalActivity activity;
	PhysicalWebChromeClient(PhysicalActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进度条激活和消失
	 */
	public final void onProgressChanged(WebView view, int progress) {
		// The show call runs on every progress update, and the dialog is dismissed only once
		// progress reaches 100.
		activity.showLoadingDialog();
		if (progress == 100) {
			activity.dismissLoadingDialog();
		}
	}
	
	public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		 Log.i("", ""+message);
		 AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		 // The dialog cannot be cancelled, so the key listener is the only way it closes without a
		 // button tap.
		 localBuilder.setTitle("").setMessage(message).setPositiveButton("", null);
		 localBuilder.setOnKeyListener(new PhysicalJsKeyListener(PhysicalWebChromeClient.this, result));

		    localBuilder.setCancelable(false);
		    localBuilder.create().show();
		    // The result is confirmed right away, so the page's script carries on without waiting
		    // for the dialog. Returning true stops the WebView from showing its own alert.
		    result.confirm();
		    return true;
	}
}
