/*
 * Maps the result from jsPayMethod to a message: "9999" to 100008, "1111" to 100009, "8888" to
 * 100011. PayMessageHandler reports each of these and finishes the activity; other values are
 * ignored.
 */
package com.bridera.sdk;

final class JsPayRunnable implements Runnable {
	final JsBridge jsBridge;

	JsPayRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		if (this.jsBridge.result.equals("9999")) {
			this.jsBridge.myHandler.sendEmptyMessage(100008);
		} else if (this.jsBridge.result.equals("1111")) {
			this.jsBridge.myHandler.sendEmptyMessage(100009);
		} else if (this.jsBridge.result.equals("8888")) {
			this.jsBridge.myHandler.sendEmptyMessage(100011);
		}

	}
}
