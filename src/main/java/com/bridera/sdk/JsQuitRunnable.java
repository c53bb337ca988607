/*
 * When jsQuitMethod stored "2222", sends 100010, which finishes the activity with respCode "2222"
 * and no onPayResult call.
 */
package com.bridera.sdk;

final class JsQuitRunnable implements Runnable {
	final JsBridge jsBridge;

	JsQuitRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		if (this.jsBridge.result.equals("2222")) {
			this.jsBridge.myHandler.sendEmptyMessage(100010);
		}

	}
}
