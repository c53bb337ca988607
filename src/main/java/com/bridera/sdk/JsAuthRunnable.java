/*
 * Posted by JsBridge.jsAuthMethod; when the stored result is "3333" it sends 100012, and
 * PayMessageHandler finishes the activity.
 */
package com.bridera.sdk;

final class JsAuthRunnable implements Runnable {
	final JsBridge jsBridge;

	JsAuthRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		if (this.jsBridge.result.equals("3333")) {
			this.jsBridge.myHandler.sendEmptyMessage(100012);
		}

	}
}
