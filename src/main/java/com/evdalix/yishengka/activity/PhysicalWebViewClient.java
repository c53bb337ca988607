/*
 * Keeps page navigation inside PhysicalActivity's WebView and dismisses the activity's loading
 * dialog when a page finishes or fails. SSL certificate errors cancel the load.
 */
package com.evdalix.yishengka.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PhysicalWebViewClient extends WebViewClient {

	final PhysicalActivity activity;
	PhysicalWebViewClient(PhysicalActivity activity) {
		this.activity = activity;
	}
	
	public final void onPageFinished(WebView view, String url) {
		// If automatic image loading was turned off, it is turned back on once a page finishes.
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		activity.dismissLoadingDialog();
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
		if (url != null) {
			// Every non-null URL is loaded into the same WebView, and returning true skips the
			// WebView's default handling.
			activity.webView.loadUrl(url);
			Log.i("", "shouldOverrideUrlLoading"+url);
		}
	    return true;
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	/** 
     * 当SSL验证证书错误时调用 
     */
    @Override  
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
        // Cancelling stops the page with the certificate error from loading.
        handler.cancel();
    }

    /**
     * 当加载出错 时调用
     */
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Loading stops and the dialog is dismissed, so the error does not leave the spinner
		// showing.
		view.stopLoading();
		activity.dismissLoadingDialog();
	}
}
