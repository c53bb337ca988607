/*
 * "6666" sends 100004 and "7777" sends 100003, which PayMessageHandler turns into
 * PayActivity.isHomePage false and true; any other value does nothing.
 */
package com.bridera.sdk;

final class JsHomePageStatusRunnable implements Runnable {
	final JsBridge jsBridge;

	JsHomePageStatusRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		if (this.jsBridge.result1.equals("6666")) {
			this.jsBridge.myHandler.sendEmptyMessage(100004);
		}

		if (this.jsBridge.result1.equals("7777")) {
			this.jsBridge.myHandler.sendEmptyMessage(100003);
		}

	}
}
