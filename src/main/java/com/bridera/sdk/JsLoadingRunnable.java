/*
 * When jsLoadingMethod stored "5555", sends 100001, which makes PayMessageHandler show the
 * progress dialog.
 */
package com.bridera.sdk;

final class JsLoadingRunnable implements Runnable {
	final JsBridge jsBridge;

	JsLoadingRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		if (this.jsBridge.result.equals("5555")) {
			this.jsBridge.myHandler.sendEmptyMessage(100001);
		}

	}
}
