/*
 * Runs one bank-card payment request off the main thread and reports the outcome to an activity's
 * Handler. The request type set in the constructor picks the endpoint in doPost and the message
 * codes in onPostExecute; 1 and 2 are the only types handled. doInBackground posts the stored
 * parameter map as a UTF-8 form and returns the response body. onPostExecute parses that body with
 * ResponseParser and sends either the parsed map or its respMsg text.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.SecureHttpUtil;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 网银支付请求任务类
 */
public final class PayRequestTask extends AsyncTask {
	// actvity上下文对象
	private Context context;
	// 请求类型
	private int requestType;
	// actvity的handler对象
	private Handler handler;
	// 请求参数集合
	private Map params;

	/**
	 * 构造函数
	 *
	 * @param context      上下文
	 * @param requestType  请求类型
	 * @param handler      Handler处理对象
	 * @param params       请求参数
	 */
	public PayRequestTask(Context context,  int requestType,  Handler handler, Map params) {
		this.context = context;
		this.requestType = requestType;
		this.handler = handler;
		// The request parameters come from this field; the varargs passed to execute are ignored
		// by doInBackground.
		this.params = params;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doPost();
	}

	@Override
	protected void onPostExecute(Object result) {
		String requestResult = (String) result;
		super.onPostExecute(requestResult);

		// doPost returns its initial empty string on a non-200 status or a caught exception, so
		// those cases land here; the string resource id serves as the message code.
		if (TextUtils.isEmpty(requestResult)) {
			handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
		} else if (requestResult != null && !TextUtils.isEmpty(requestResult)) {
			Log.d("chonghuafei", "网支返回：" + requestResult.toString());
			if (requestType == 1) {
				HashMap map = ResponseParser.parseOutTradeNo(requestResult);
				Message msg;
				// Response code "00" sends the whole parsed map with code 11; any other code sends
				// only the respMsg text with code 12.
				if ("00".equals(map.get("respCode").toString())) {
					msg = handler.obtainMessage(11, map);
				} else {
					msg = handler.obtainMessage(12, map.get("respMsg").toString());
				}
				handler.sendMessage(msg);
			} else if (requestType == 2) {
				// Same parsing as type 1, but reported with codes 13 and 14.
				HashMap map = ResponseParser.parseOutTradeNo(requestResult);
				Message msg;
				if ("00".equals(map.get("respCode").toString())) {
					msg = handler.obtainMessage(13, map);
				} else {
					msg = handler.obtainMessage(14, map.get("respMsg").toString());
				}
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 发送Post请求
	 */
	private String doPost() {
		// 构建成Post方式请求
		String responseBody = "";
		HttpClient httpClient = null;
		try {
			httpClient = SecureHttpUtil.createHttpClient(context);
			String url = "";
			// Any type other than 1 or 2 leaves the URL empty.
			if (requestType == 1) {
				url = context.getString(R.string.bank_card_charge_call);
			} else if (requestType == 2) {
				url = context.getString(R.string.bank_card_charge_pay_call);
			}
			HttpPost request = new HttpPost(url);
			// 增加参数
			List<NameValuePair> lst = new ArrayList<NameValuePair>();
			Set keys = params.keySet();
			// Every key and value in the map must be a String, or these casts throw.
			for (Iterator i = keys.iterator(); i.hasNext();) {
				String key = (String) i.next();
				NameValuePair p = new BasicNameValuePair(key, (String) params.get(key));
				lst.add(p);
			}
			HttpEntity entity = new UrlEncodedFormEntity(lst, "utf-8");

			request.setEntity(entity);
			HttpResponse response = httpClient.execute(request);
			// Only status 200 reads the body; any other status returns the empty string.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity respEntity = response.getEntity();

				responseBody = EntityUtils.toString(respEntity, "utf-8");
				//网银支付或网银充值
			}
			return responseBody;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return responseBody;
		} catch (IOException e) {
			e.printStackTrace();
			// This message is sent from the background thread before onPostExecute runs, and the
			// empty return then also triggers the network-error message, so the handler receives
			// two messages.
			handler.sendEmptyMessage(100000007);
			return responseBody;
		} finally {
			// The client's connection manager is shut down after each request, and each task
			// creates its own client.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
