/*
 * Sends 100013 unconditionally, which makes PayMessageHandler show the activity's title bar.
 */
package com.bridera.sdk;

final class JsShowTitleRunnable implements Runnable {
	final JsBridge jsBridge;

	JsShowTitleRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		this.jsBridge.myHandler.sendEmptyMessage(100013);
	}
}
