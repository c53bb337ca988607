/*
 * Downloads a URL into a local file while posting whole-number progress percentages to an Android
 * Handler. download gets a client from getHttpClient and sends a plain GET to read the content
 * length. It aborts that GET, then runs the caller's request with a Range header built from that
 * length and streams the body into the file. Progress and failures both use message code 90002,
 * and a failure carries "-1" in place of a percentage. Protocol and I/O errors are rethrown as
 * NetworkException.
 */
package com.evdalix.yishengka.net;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.evdalix.yishengka.exception.NetworkException;

public final class HttpDownloader {

	private static HttpClient client = null;

	/**
	 * Returns the cached static client if one is set. Otherwise it builds one with 10-second
	 * connect and read timeouts, 8 KB socket buffers, redirects followed, HTTP/1.1, UTF-8 and a
	 * fixed browser user agent, on a thread-safe connection manager for http on port 80 and https
	 * on 443. Any setup exception is wrapped in NetworkException.
	 */
	private static synchronized HttpClient getHttpClient() throws NetworkException {
		if (client != null) {
			return client;
		}

		HttpClient httpClient = null;

		try {
			// 使用系统默认的证书校验和主机名校验
			SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);

			HttpConnectionParams.setSocketBufferSize(params, 8192);

			HttpClientParams.setRedirecting(params, true);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", factory, 443));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);

			String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.1.5) Gecko/20091102 Firefox/3.5.5 GTB6 (.NET CLR 3.5.30729)";
			HttpProtocolParams.setUserAgent(params, userAgent);

			httpClient = new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();

			throw new NetworkException(e.getMessage());
		}

		return httpClient;
	}

	/**
	 * Uses the same what code as progress messages, so receivers tell a failure apart by the "-1"
	 * value.
	 */
	private static void sendErrorMessage(Handler handler) {
		Message msg = handler.obtainMessage();
		msg.obj = "-1";
		msg.what = 90002;
		handler.sendMessage(msg);
	}

	public static void download(HttpGet request, String filePath, Handler handler) throws NetworkException {
		long fileSize = 0;
		long downloadSize = 0;
		int loadint = 0;
		int percent = 0;

		HttpClient httpClient = HttpDownloader.getHttpClient();

		try {
			// This separate GET on the same URI only reads the content length, and it is aborted
			// so its connection is freed before the real request runs.
			HttpGet get = new HttpGet(request.getURI());
			HttpResponse response = httpClient.execute(get);

			int statuscode = response.getStatusLine().getStatusCode();
			if (statuscode == HttpStatus.SC_OK) {
				fileSize = response.getEntity().getContentLength();
				get.abort();
				request.addHeader(new BasicHeader("Range", "bytes=0-" + fileSize));
				response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				if (null != entity) {
					// Mode "rw" creates the file if it is absent, and setLength(0) drops any older
					// contents so a shorter download leaves no stale tail.
					RandomAccessFile file = new RandomAccessFile(filePath, "rw");
					file.setLength(0);
					file.seek(0);
					InputStream is = entity.getContent();
					byte[] buffer = new byte[8192];
					int read = -1;

					while ((read = is.read(buffer)) != -1) {
						file.write(buffer, 0, read);
						downloadSize += read;
						// For example, 40960 of 102400 bytes gives 40960*100/102400 = 40. A
						// message is sent only when this number is above zero and differs from the
						// last one sent.
						percent = (int) (downloadSize * 100 / fileSize);
						if (percent > 0 && percent != loadint) {
							Message msg = handler.obtainMessage();
							msg.obj = String.valueOf(percent);
							msg.what = 90002;
							handler.sendMessage(msg);
							loadint = percent;
						}

					}
					file.close();
				}

			} else if (statuscode == 500) {
				sendErrorMessage(handler);
				throw new NetworkException("network.serverError");
			} else {
				sendErrorMessage(handler);
				throw new NetworkException("network Error");
			}
		} catch (ClientProtocolException e) {
			throw new NetworkException(e.getMessage());
		} catch (IOException e) {
			throw new NetworkException(e.getMessage());
		} finally {
			// Frees the ranged request's connection whether the copy finished or threw.
			request.abort();
		}
	}
}
