/*
 * Receives calls from page JavaScript and hands each one to the handler as a runnable, so the
 * value check and any UI work run on the handler's thread instead of the calling thread. Methods
 * that take a value first store it in a shared field, and the runnable reads that field only when
 * it runs.
 */
package com.bridera.sdk;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class JsBridge {
	Handler myHandler;
	WebView mwebview;
	/**
	 * Written by jsAuthMethod, jsLoadMethod, jsLoadingMethod, jsPayMethod and jsQuitMethod alike,
	 * so each runnable sees whatever value was stored last before it runs.
	 */
	String result;
	/**
	 * Used only by jsChangeHomePageStatus and its runnable.
	 */
	String result1;

	public JsBridge(Handler myHandler, WebView mwebview) {
		this.myHandler = myHandler;
		this.mwebview = mwebview;
	}

	@JavascriptInterface
	public final void jsAuthMethod(String result) {
		this.result = result;
		this.myHandler.post(new JsAuthRunnable(this));
	}

	@JavascriptInterface
	public final void jsChangeHomePageStatus(String result1) {
		this.result1 = result1;
		this.myHandler.post(new JsHomePageStatusRunnable(this));
	}

	@JavascriptInterface
	public final void jsGetUUID() {
		this.myHandler.post(new JsUuidRunnable(this));
	}

	@JavascriptInterface
	public final void jsLoadMethod(String result) {
		this.result = result;
		this.myHandler.post(new JsLoadRunnable(this));
	}

	@JavascriptInterface
	public final void jsLoadingMethod(String result) {
		this.result = result;
		this.myHandler.post(new JsLoadingRunnable(this));
	}

	@JavascriptInterface
	public final void jsPayMethod(String result) {
		this.result = result;
		this.myHandler.post(new JsPayRunnable(this));
	}

	@JavascriptInterface
	public final void jsQuitMethod(String result) {
		this.result = result;
		this.myHandler.post(new JsQuitRunnable(this));
	}

	@JavascriptInterface
	public final void jsShowTitle() {
		this.myHandler.post(new JsShowTitleRunnable(this));
	}
}
