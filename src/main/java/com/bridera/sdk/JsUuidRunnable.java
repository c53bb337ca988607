/*
 * Hands the static PayActivity.uuid back to the page by loading a javascript: URL that calls the
 * page's getuuid function.
 */
package com.bridera.sdk;

final class JsUuidRunnable implements Runnable {
	final JsBridge jsBridge;

	JsUuidRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public final void run() {
		String uuid = PayActivity.uuid;
		StringBuilder builder = new StringBuilder();
		// For a uuid of abc the script becomes javascript:getuuid('abc').
		builder.append("javascript:getuuid(").append("'").append(uuid).append("'").append(")");
		String script = builder.toString();
		this.jsBridge.mwebview.loadUrl(script);
	}
}
