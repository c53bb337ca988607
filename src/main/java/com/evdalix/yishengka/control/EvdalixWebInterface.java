/*
 * Exposes jsOperate to a WebView's JavaScript and forwards its three arguments to a Handler. It
 * does this by posting a JsMessageTask, which turns the arguments into a message.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 绑定到网页上的javascript接口类
 */
public final class EvdalixWebInterface {

	private Context context;

	Handler myHandler;

	public EvdalixWebInterface(Context context) {
		this.context = context;
	}

	public EvdalixWebInterface(Context context, Handler myHandler) {
		this.context = context;
		this.myHandler = myHandler;
	}

	@JavascriptInterface
	public final void jsOperate(final String termid, final String merchantNo,
			final String merchantName) {
		Log.i("evdalix", "termid: " + termid + ", merchantNo: " + merchantNo
				+ ", merchantName: " + merchantName);
		// JavaScript calls arrive off the UI thread, so the work is posted to myHandler's thread;
		// this needs the two-argument constructor, because the other one leaves myHandler null.
		myHandler.post(new JsMessageTask(this, termid, merchantNo, merchantName));
	}
}
