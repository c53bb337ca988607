/*
 * When jsLoadMethod stored "0000", sends 100002, which makes PayMessageHandler dismiss the
 * progress dialog.
 */
package com.bridera.sdk;

final class JsLoadRunnable implements Runnable {
	final JsBridge jsBridge;

	JsLoadRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		if (this.jsBridge.result.equals("0000")) {
			this.jsBridge.myHandler.sendEmptyMessage(100002);
		}

	}
}
