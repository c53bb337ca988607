/*
 * Runnable posted by EvdalixWebInterface that packs the JavaScript arguments into a Bundle and
 * sends them as a message with what 0 to that same interface's Handler.
 */
package com.evdalix.yishengka.control;

import android.os.Bundle;
import android.os.Message;

final class JsMessageTask implements Runnable {

	final EvdalixWebInterface webInterface;
	private final String termid;
	private final String merchantNo;
	private final String merchantName;

	JsMessageTask(EvdalixWebInterface webInterface, String termid,
			String merchantNo, String merchantName) {
		this.webInterface = webInterface;
		this.termid = termid;
		this.merchantNo = merchantNo;
		this.merchantName = merchantName;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		// The terminal id is stored under the key "termidm", so handlers reading the bundle must
		// use exactly that key.
		bundle.putString("termidm", termid);
		bundle.putString("merchantNo", merchantNo);
		bundle.putString("merchantName", merchantName);
		message.setData(bundle);
		message.what = 0;
		webInterface.myHandler.sendMessage(message);
	}
}
