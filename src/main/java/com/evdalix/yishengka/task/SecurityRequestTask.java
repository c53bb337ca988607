/*
 * Runs one prepared HTTP POST off the UI thread and turns the reply body into a Handler message
 * chosen by the request code. doInBackground calls performRequest, which reads the whole body into
 * one string, logs sizes and failures through ErrorMessages, and shuts the client's connection
 * manager down. onPostExecute then parses the string with a ResponseParser method picked by
 * requestCode, maps a response code containing "0000" to one what value and any other code to its
 * paired failure value, and sends the result to the handler given to the constructor.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.activity.MessagesActivity;
import com.evdalix.yishengka.bean.BindTelInfoBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * 执行YiAnQuan请求, 并将解析结果发送给handler
 */
public final class SecurityRequestTask extends AsyncTask {
	private final String TAG = "YiAnQuanAsyncTask";

	/**
	 * Used only to turn failure codes into display text through CommonUtils2.getErrorMessage.
	 */
	private Context context;
	private HttpClient httpClient;
	private HttpPost request;
	private Handler handler;
	/**
	 * Selects both the parser and the pair of what values in onPostExecute; a code matching no
	 * branch sends nothing at all.
	 */
	private int requestCode;

	private ErrorMessages logger;

	/*
	 * (non-Javadoc)
	 * 
	 * @param context 句柄
	 * 
	 * @param requestCode 请求码
	 * 
	 * @param httpClient 用于接收返回数据的client
	 * 
	 * @param request 带参数的请求主体
	 * 
	 * @param handler 接收返回消息的handler
	 */
	public SecurityRequestTask(Context context, int requestCode,
			HttpClient httpClient, HttpPost request, Handler handler) {
		this.context = context;
		this.requestCode = requestCode;
		this.httpClient = httpClient;
		this.request = request;
		this.handler = handler;

		logger = ErrorMessages.getInstance(context);
		// The request line is written to the log when the task is built, before it runs, so a task
		// created but never executed still leaves a log entry.
		logger.write(request.getRequestLine().toString());
	}

	/**
	 * Runs on the AsyncTask worker thread; it returns an empty string rather than null when the
	 * request fails before any body is read.
	 */
	private String performRequest() {
		StringBuffer content = new StringBuffer();
		HttpResponse response = null;
		try {
			try {
				response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();

				Log.d(TAG, request.getRequestLine().toString());
				Log.d(TAG, response.getStatusLine().toString());

				if (entity != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(entity.getContent()));
					String line;
					// Lines are appended without their line breaks, so a multi-line body such as
					// "a\nb" becomes "ab" before parsing.
					while ((line = reader.readLine()) != null)
						content.append(line);

					Log.d(TAG, "Response content length:" + content.length());
					logger.write("Response content length:" + content.length());
				}

				// Consuming the entity releases the underlying connection; it is skipped if
				// reading threw, because the IOException jumps straight to the catch.
				if (entity != null)
					entity.consumeContent();
			} catch (ClientProtocolException e) {
				e.printStackTrace();

				// A protocol error is only logged; the empty string returned then reaches
				// onPostExecute, which sends 10000003.
				logger.write(e.getMessage());
				logger.write(CommonUtils2.getExceptionInfo(e));
			} catch (IOException e) {
				e.printStackTrace();

				logger.write(e.getMessage());
				logger.write(CommonUtils2.getExceptionInfo(e));

				// This is sent from the worker thread, and the empty result still reaches
				// onPostExecute, so an I/O failure with no body read produces both 100000007 and
				// 10000003 on the same handler.
				handler.sendEmptyMessage(100000007);
			}
		} catch (Throwable e) {
			// 其他异常不处理
		}
		// Runs after every attempt, failed or not, so the HttpClient passed in should not be used
		// for another request afterwards.
		httpClient.getConnectionManager().shutdown();
		return content.toString();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return performRequest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Runs on the UI thread with whatever performRequest returned, so handler messages are
		// sent from there.
		String resp = (String) result;
		try {
			if (resp == null || TextUtils.isEmpty(resp)) {
				handler.sendEmptyMessage(10000003);
				return;
			}
			// When isSuccessCode accepts the body, the application-wide handler gets what 0 and
			// the caller's handler gets the same 10000003 as an empty body, and no per-request
			// parsing happens.
			if (ResponseParser.isSuccessCode(resp)) {
				MyApplication.handler.sendEmptyMessage(0);

				handler.sendEmptyMessage(10000003);
				return;
			}

			HashMap map;
			Message message = null;

			if (requestCode == 300024) {
				map = ResponseParser.parseRespCodeAndMsg(resp);

				// A missing key makes this throw a NullPointerException, which the catch at the
				// end logs, and no message is sent for the request.
				String respCode = ((String) map.get("respcode")).toString();
				String respMsg = ((String) map.get("respmsg")).toString();
				// A code such as "0000" sends the server message with 5000043; any code without
				// that substring goes through getErrorMessage and is sent with 5000044.
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000043,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(
							5000044, respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300042) {
				map = ResponseParser.parseRespCodeAndMsg(resp);

				String respCode = ((String) map.get("respcode")).toString();
				String respMsg = ((String) map.get("respmsg")).toString();
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000045,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000046,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300046) {
				map = ResponseParser.parseRespCodeAndMsg(resp);

				String respCode = ((String) map.get("respcode")).toString();
				String respMsg = ((String) map.get("respmsg")).toString();
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000093,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000094,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300043) {
				map = ResponseParser.parseRespCodeAndMsg(resp);

				String respCode = ((String) map.get("respcode")).toString();
				String respMsg = ((String) map.get("respmsg")).toString();
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000047,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000048,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300025) {
				// The message-list parser uses camel-case keys ("respCode", "respMsg"), unlike the
				// lower-case keys read in the branches above.
				map = ResponseParser.parseMessageList(resp);

				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				// The list is stored in the static field before the message is sent, and on
				// failure too, so the receiver reads it from MessagesActivity.messageList rather
				// than from the message.
				MessagesActivity.messageList = (ArrayList) map
						.get("list");
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000049,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000050,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300026) {
				map = ResponseParser.parseRespCodeAndMsg(resp);

				String respCode = ((String) map.get("respcode")).toString();
				String respMsg = ((String) map.get("respmsg")).toString();
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000051, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000052,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300042) {
				map = ResponseParser.parseTelephone(resp);
				// The whole bean, including the phone number, travels as the message object on
				// success and failure alike; only respMsg is rewritten on failure.
				BindTelInfoBean bindTelInfoBean = new BindTelInfoBean();
				bindTelInfoBean.respCode = (String) map.get("respCode");
				bindTelInfoBean.respMsg = (String) map.get("respMsg");
				bindTelInfoBean.tel = (String) map.get("tel");
				if (bindTelInfoBean.respCode.contains("0000")) {
					message = handler.obtainMessage(5000087,
							bindTelInfoBean);
				} else {
					bindTelInfoBean.respMsg = CommonUtils2.getErrorMessage(context,
							bindTelInfoBean.respCode, bindTelInfoBean.respMsg);
					message = handler.obtainMessage(5000088,
							bindTelInfoBean);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300044) {
				map = ResponseParser.parseRespCodeAndMsgUpper(resp);

				// These casts give null for a missing key, and the contains call below then throws
				// into the catch, so nothing is sent.
				String respCode = (String) map.get("respCode");
				String respMsg = (String) map.get("respMsg");
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000089,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000090,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300047) {
				map = ResponseParser.parseMainCardNo(resp);
				String respCode = (String) map.get("respcode");
				String respMsg = (String) map.get("respmsg");
				String cardNo = (String) map.get("mainCardNo");
				if (respCode.contains("0000")) {
					// Success carries the main card number instead of the server message; failure
					// carries the translated message.
					message = handler.obtainMessage(5000095,
							cardNo);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000096,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300045) {
				map = ResponseParser.parseRespCodeAndMsgUpper(resp);

				String respCode = (String) map.get("respCode");
				String respMsg = (String) map.get("respMsg");
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(5000091,
							respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					message = handler.obtainMessage(5000092,
							respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300048) {
				map = ResponseParser.parseProblems(resp);

				String respCode = (String) map.get("respCode");
				String problem1 = (String) map.get("problem1");
				String problem2 = (String) map.get("problem2");
				String problem3 = (String) map.get("problem3");
				// The three questions are copied into a fresh map under the same keys, so the
				// receiver gets a plain String-to-String map.
				HashMap<String, String> QAList = new HashMap<String, String>();
				if (respCode.contains("0000")) {
					QAList.put("problem1", problem1);
					QAList.put("problem2", problem2);
					QAList.put("problem3", problem3);
					message = handler.obtainMessage(
							5000097, QAList);
				} else {
					message = null;
					// Failure here sends the generic 10000003 with no text, and message stays null
					// so the send below is skipped.
					handler.sendEmptyMessage(10000003);
				}
				if (message != null) {
					handler.sendMessage(message);
				}
			} else if (requestCode == 300049) {
				map = ResponseParser.parseRespCodeAndMsgUpper(resp);

				String respCode = (String) map.get("respCode");
				String respMsg = (String) map.get("respMsg");
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(
							5000099, respMsg);
				} else {
					// Unlike the earlier branches, failures from 300049 onward pass the server's
					// respMsg unchanged, without getErrorMessage.
					message = handler.obtainMessage(
							5000100, respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300050) {
				map = ResponseParser.parseRespCodeAndMsgUpper(resp);

				String respCode = (String) map.get("respCode");
				String respMsg = (String) map.get("respMsg");
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(
							5000101, respMsg);
				} else {
					message = handler.obtainMessage(
							5000102, respMsg);
				}
				handler.sendMessage(message);
			} else if (requestCode == 300051) {
				map = ResponseParser.parseRespCodeAndMsgUpper(resp);

				String respCode = (String) map.get("respCode");
				String respMsg = (String) map.get("respMsg");
				if (respCode.contains("0000")) {
					message = handler.obtainMessage(
							5000103, respMsg);
				} else {
					message = handler.obtainMessage(
							5000104, respMsg);
				}
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			// Any parsing or casting error ends the method here after logging, so the caller's
			// handler gets no message for that response.
			e.printStackTrace();

			logger.write(e.getMessage());
			logger.write(CommonUtils2.getExceptionInfo(e));
		}
	}
}
