/*
 * Downloads one image off the UI thread, decodes it, caches it through ImageLoader keyed by the
 * request URI, and delivers it on the UI thread. doInBackground runs loadBitmap. onPostExecute
 * swaps a null result for the bundled temp_bg drawable. It then either stores the bitmap in the
 * static merchant list at position and pings the handler, or posts the bitmap to the handler,
 * depending on requestType. The constructor logs the request line, so the HttpGet must not be
 * null.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.activity.YiShangHuActivity;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片加载任务
 * 
 * 
 */
public final class BitmapLoadTask extends AsyncTask<Object, Void, Object> {

	/**
	 * Used only to resolve the fallback drawable.
	 */
	private Context context;

	/**
	 * Index into YiShangHuActivity.merchantList, read only for merchant logos.
	 */
	private int position;

	private Handler handler;

	private HttpGet request;

	private ErrorMessages requestLogger;

	// 消息处理器指示图片加载完成的消息标记，Obj为Bitmap
	public static int WHAT_IMAGE_LOADED = 5000065;

	// 消息处理器指示图片为空的消息标记
	public static int WHAT_IMAGE_EMPTY = 5000066;

	private int requestType;

	/**
	 * For any requestType other than these two, onPostExecute decodes the fallback and sends
	 * nothing.
	 */
	public static int TYPE_MERCHANT_LOGO = 300032;
	public static int TYPE_ITEM_IMAGE = 300034;

	public BitmapLoadTask(Context context, Handler handler, int position,
			HttpGet request, int requestType) {
		this.context = context;
		this.position = position;
		this.handler = handler;
		this.request = request;
		this.requestType = requestType;
		requestLogger = ErrorMessages.getInstance(context);
		requestLogger.log(request.getRequestLine().toString());
	}

	/**
	 * 建立连接并获得图片
	 * 
	 * @return bitmap对象
	 */
	private Bitmap loadBitmap() {
		HttpClient client = new DefaultHttpClient();
		Bitmap bitmap = null;
		InputStream contentStream = null;
		try {
			HttpResponse response = client.execute(request);
			HttpEntity he = response.getEntity();
			contentStream = he.getContent();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// 设置图片可以被回收
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// decodeStream returns null when the bytes are not a decodable image; nothing is
			// cached then, and the null reaches onPostExecute.
			bitmap = BitmapFactory.decodeStream(contentStream, null, opts);
			if (bitmap != null) {
				requestLogger.log(bitmap.toString());
				ImageLoader.saveBitmap(request.getURI().toString(), bitmap);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			requestLogger.log(e.getMessage());
			requestLogger.log(CommonUtils2.stackTraceToString(e));
		} catch (IOException e) {
			e.printStackTrace();
			requestLogger.log(e.getMessage());
			requestLogger.log(CommonUtils2.stackTraceToString(e));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.temp_bg);
			requestLogger.log(e.getMessage());
			requestLogger.log(CommonUtils2.stackTraceToString(e));
		} finally {
			try {
				if (contentStream != null) {
					contentStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		try {
			// 请求失败将使用默认图片
			if (result == null) {
				// Null here comes from a network error or a failed decode.
				result = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.temp_bg);
			}

			if (requestType == TYPE_MERCHANT_LOGO) {
				// The list is checked for null and emptiness, but position is not range-checked;
				// an out-of-range index throws into the catch below, which only logs.
				if (YiShangHuActivity.merchantList != null
					&& YiShangHuActivity.merchantList.size() > 0
				        ) {
					((RequestMerchantListResultBean) YiShangHuActivity.merchantList
							.get(position)).logoBitmap = (Bitmap) result;
				}
				// 505 is sent whether or not the list entry was updated.
				handler.sendEmptyMessage(505);
			} else if (requestType == TYPE_ITEM_IMAGE) {
				Message msg;
				// Because result was replaced above, WHAT_IMAGE_EMPTY is sent only if decoding the
				// placeholder also gave null.
				if (result == null) {
					msg = handler.obtainMessage(WHAT_IMAGE_EMPTY);
				} else {
					msg = handler.obtainMessage(WHAT_IMAGE_LOADED, result);
				}
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			requestLogger.log(e.getMessage());
			requestLogger.log(CommonUtils2.stackTraceToString(e));
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The varargs are ignored; all input comes from the constructor.
		return loadBitmap();
	}

}
