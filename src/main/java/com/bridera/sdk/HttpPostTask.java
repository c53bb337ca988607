/*
 * Sends a prepared HTTP POST on a background thread and shows the response in the activity's
 * WebView. doInBackground calls postRequest, and the string it returns reaches onPostExecute on
 * the main thread.
 */
package com.bridera.sdk;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class HttpPostTask extends AsyncTask<Object, Integer, String> {
	final PayActivity activity;
	private HttpClient httpClient;
	private HttpPost httpPost;

	public HttpPostTask(PayActivity activity, HttpClient httpClient, HttpPost httpPost) {
		this.activity = activity;
		this.httpClient = httpClient;
		this.httpPost = httpPost;
	}

	/**
	 * Reads the body as UTF-8 only for status 200; any other status or an I/O failure yields an
	 * empty string, which is then loaded as an empty page.
	 */
	private String postRequest() {
		String body = "";

		HttpResponse response;
		try {
			response = this.httpClient.execute(this.httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				body = EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down even after a failure, so this client cannot
			// serve a later request.
			this.httpClient.getConnectionManager().shutdown();
		}

		return body;
	}

	@Override
	protected final String doInBackground(Object... params) {
		return this.postRequest();
	}

	// 取回的支付页面在主线程中显示
	@Override
	protected final void onPostExecute(String page) {
		// The POST URI is passed as the base URL, so relative links in the returned page resolve
		// against it.
		activity.webView.loadDataWithBaseURL(httpPost.getURI().toString(), page, "text/html", "utf-8", null);
	}
}
