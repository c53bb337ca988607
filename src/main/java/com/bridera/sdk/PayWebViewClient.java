/*
 * Ties page-load events to the progress dialog and a load timeout through the static
 * PayActivity.handler, not the stored activity. It also keeps link navigation inside this WebView
 * and cancels loads that hit an SSL error.
 */
package com.bridera.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PayWebViewClient extends WebViewClient {
	final PayActivity activity;

	PayWebViewClient(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		PayActivity.handler.sendEmptyMessage(100002);
		// removeCallbacks drops every pending post of timeoutRunnable, including the extra ones
		// queued by repeated onPageStarted calls.
		PayActivity.handler.removeCallbacks(PayActivity.timeoutRunnable);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		PayActivity.handler.sendEmptyMessage(100001);
		// give up on the page if it has not finished loading within 30 seconds
		PayActivity.handler.postDelayed(PayActivity.timeoutRunnable, 30000L);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// This only dismisses the dialog; the pending timeout is removed only in onPageFinished.
		PayActivity.handler.sendEmptyMessage(100002);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true means the WebView does not handle the URL itself; the loadUrl above keeps
		// it in this view.
		return true;
	}
}
