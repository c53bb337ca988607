/*
 * Runs one HTTP POST off the main thread and routes the response text, by request code, into
 * parsing, static list fields of the merchant screens, preference caches and handler messages.
 * performRequest reads the whole body as a string in doInBackground. onPostExecute then runs on
 * the main thread: it rejects empty text, checks ResponseParser.isSuccessCode, and picks a branch
 * by requestCode. Most branches send the caller's handler one message whose what value marks
 * success or failure and whose obj is respMsg or a parsed bean; the cache-only codes send nothing.
 * Each instance shuts down its client's connection manager after its single request.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.activity.MerchantSearchResultActivity;
import com.evdalix.yishengka.activity.YiShangHuActivity;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.util.AppPreferences;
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

public final class MerchantRequestTask extends AsyncTask {
	private final String TAG = "YiShangHuAsyncTask";

	private Context context;
	private int requestCode;
	/**
	 * Its connection manager is shut down in performRequest whatever the outcome, so a client
	 * passed here should not be reused after the task runs.
	 */
	private HttpClient httpClient;
	private HttpPost request;
	private Handler handler;

	/* 缓存的key */
	private String cacheKey;

	/* 异常日志管理 */
	private ErrorMessages logger;

	/*
	 * (non-Javadoc)
	 * 
	 * @param context 句柄
	 * 
	 * @param requestCode 请求码
	 * 
	 * @param httpClient 可用于解析响应内容的client
	 * 
	 * @param request 带参数的请求主体
	 * 
	 * @param handler 实现返回消息响应的handler
	 */
	public MerchantRequestTask(Context context, int requestCode,
			HttpClient httpClient, HttpPost request, Handler handler) {
		this.context = context;
		this.requestCode = requestCode;
		this.httpClient = httpClient;
		this.request = request;
		this.handler = handler;

		logger = ErrorMessages.getInstance(context);
		// The request line is logged at construction, before execute, so every created task leaves
		// a log entry even if it is never run.
		logger.write(request.getRequestLine().toString());
	}

	/*
	 * (non-Javadoc) 构造函数, 用于单独请求区域列表项信息, 结果按cacheKey保存
	 * 
	 * @param context 句柄
	 * 
	 * @param httpClient 可用于解析响应内容的client
	 * 
	 * @param request 带参数的请求主体
	 * 
	 * @param handler 实现返回消息响应的handler
	 * 
	 * @param cacheKey 缓存键
	 */
	public MerchantRequestTask(Context context, HttpClient httpClient,
			HttpPost request, Handler handler, String cacheKey) {
		this.context = context;
		// This constructor fixes the code to 300037, the branch that stores the parsed list in
		// YiShangHuActivity.areaFilterMap under cacheKey; the other constructor leaves cacheKey
		// null.
		this.requestCode = 300037;
		this.httpClient = httpClient;
		this.request = request;
		this.handler = handler;
		this.cacheKey = cacheKey;

		logger = ErrorMessages.getInstance(context);
		logger.write(request.getRequestLine().toString());
	}

	/**
	 * Reads the body line by line into one string. On any exception it logs and returns whatever
	 * was read so far; an empty result makes onPostExecute send 404.
	 */
	private final String performRequest() {
		StringBuffer content = new StringBuffer();
		HttpResponse response = null;
		try {
			Log.d(TAG, request.getRequestLine().toString());

			response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();

			Log.d(TAG, response.getStatusLine().toString());

			if (entity != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				String line;

				// readLine drops line breaks, so the returned text is the body with its lines
				// joined.
				while ((line = reader.readLine()) != null)
					content.append(line);

				Log.d(TAG, "Response content: " + content.toString());
				logger.write(content.toString());
			}

			if (entity != null) {
				// consumeContent releases the entity's stream once the body has been read.
				entity.consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();

			logger.write(e.getMessage() + "\n");
			e.printStackTrace(logger.getWriter());
			logger.write(CommonUtils2.getExceptionInfo(e));

			// For 300031 a failure also posts 404 after 3000 ms; if nothing was read,
			// onPostExecute sends another 404 at once, so the handler can see 404 twice.
			if (requestCode == 300031) {
				handler.sendEmptyMessageDelayed(404,
						3000);
			}
		} catch (IOException e) {
			e.printStackTrace();

			logger.write(e.getMessage() + "\n" + e.getStackTrace().toString());
			logger.write(CommonUtils2.getExceptionInfo(e));

			if (requestCode == 300031) {
				handler.sendEmptyMessageDelayed(404,
						3000);
			}
		} catch (Exception e) {
			e.printStackTrace();

			logger.write(e.getMessage() + "\n" + e.getStackTrace().toString());
			logger.write(CommonUtils2.getExceptionInfo(e));

			if (requestCode == 300031) {
				handler.sendEmptyMessageDelayed(404,
						3000);
			}
		} finally {
			// Runs after success or failure, so no further request can go through this client's
			// connection manager.
			httpClient.getConnectionManager().shutdown();
		}
		return content.toString();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return performRequest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		String resp = (String) result;
		try {
			if (resp == null || TextUtils.isEmpty(resp)) {
				handler.sendEmptyMessage(404);
				return;
			}
			// When the parser reports this condition, MyApplication.handler gets message 0 and the
			// caller's handler gets 404, and no branch below runs.
			if (ResponseParser.isSuccessCode(resp)) {
				MyApplication.handler.sendEmptyMessage(0);
				handler.sendEmptyMessage(404);
				return;
			}

			HashMap map;
			Message msg = null;
			if (requestCode == 300031) {// 商户分页列表信息请求
				map = ResponseParser.parseMerchantList(resp);

				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				ArrayList dataList = (ArrayList) map
						.get("list");

				// Results replace the shared list on page 0 and are appended on later pages.
				if (YiShangHuActivity.pageIndex == 0) { // 第一页
					YiShangHuActivity.merchantList = dataList;
				} else { // 非第一页
					// cityCode holds the previous raw response; a response contained in it is not
					// appended again. For example, if pageIndex is 2 and the text equals the
					// page-1 response, the rows are not duplicated.
					if (YiShangHuActivity.merchantList != null
							&& !YiShangHuActivity.cityCode.contains(resp)) {
						YiShangHuActivity.merchantList.addAll(dataList);
					}
				}
				// Stored after the check so the next page compares against this response.
				YiShangHuActivity.cityCode = resp;

				// Any respCode containing 0000 counts as success; otherwise
				// CommonUtils2.getErrorMessage turns code and message into the text sent with
				// 5000062.
				if (respCode.contains("0000")) {
					msg = handler.obtainMessage(
							5000061, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					msg = handler.obtainMessage(
							5000062, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			} else if (requestCode == 300051) {// 查询结果列表商户信息请求
				map = ResponseParser.parseMerchantList(resp);

				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				ArrayList dataList = (ArrayList) map
						.get("list");
				// Same pattern as 300031, with maxResults == 0 marking the first result set and
				// filterKeyword holding the last raw response.
				if (MerchantSearchResultActivity.maxResults == 0) {
					MerchantSearchResultActivity.merchantList = dataList;
				} else {
					if (MerchantSearchResultActivity.merchantList != null
							&& !MerchantSearchResultActivity.filterKeyword
									.contains(resp)) {
						MerchantSearchResultActivity.merchantList
								.addAll(dataList);
					}
				}
				MerchantSearchResultActivity.filterKeyword = resp;
				if (respCode.contains("0000")) {
					msg = handler.obtainMessage(
							5000061, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					msg = handler.obtainMessage(
							5000062, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			} else if (requestCode == 300033) {// 商户详情请求
				map = ResponseParser.parseMerchantDetail(resp);

				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				RequestMerchantListResultBean bean = (RequestMerchantListResultBean) map
						.get("bean");

				// Success sends the parsed bean as the message object; failure sends the error
				// text instead.
				if (respCode.contains("0000")) {
					msg = handler.obtainMessage(
							5000063, bean);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					msg = handler.obtainMessage(
							5000064, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			} else if (requestCode == 300036) {// 地区列表请求
				map = ResponseParser.parseMerchantFilterList(resp);

				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				// Area items are appended rather than replaced, and only when the static list
				// already exists; the raw response is cached only on success.
				if (YiShangHuActivity.cityFilterItems != null) {
					YiShangHuActivity.cityFilterItems
							.addAll((ArrayList) map
									.get("list"));
				}
				if (respCode.contains("0000")) {
					AppPreferences.saveAreaData(context, resp); // 缓存数据

					msg = handler.obtainMessage(
							5000069, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					msg = handler.obtainMessage(
							5000070, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			} else if (requestCode == 300044) {
				HashMap map2 = ResponseParser.parseMerchantFilterList(resp);
				String respCode2 = map2.get("respCode").toString();
				// Cache-only variant: codes 300044, 300042 and 300043 send no handler message.
				if (respCode2.contains("0000")) {
					AppPreferences.saveAreaData(context, resp); // 缓存数据
				}
			} else if (requestCode == 300038) {
				map = ResponseParser.parseMerchantFilterList(resp);
				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				// The list is replaced only when a list already exists, and index 0 then gets an
				// item with an empty code for all types. If the parsed list is null, add throws,
				// and the outer catch logs it with no message sent.
				if (YiShangHuActivity.merchantTypeItems != null) {
					YiShangHuActivity.merchantTypeItems = (ArrayList) map
							.get("list");
					YiShangHuActivity.merchantTypeItems.add(0,
							new MerchantFilterListItemBean("", "全部类型"));
				}

				if (respCode.contains("0000")) {
					AppPreferences.saveMerchantTypeData(context, resp); // 缓存数据

					msg = handler.obtainMessage(
							5000073, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					msg = handler.obtainMessage(
							5000074, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			} else if (requestCode == 300042) {
				HashMap map2 = ResponseParser.parseMerchantFilterList(resp);
				String respCode2 = map2.get("respCode").toString();
				if (respCode2.contains("0000")) {
					AppPreferences.saveMerchantTypeData(context, resp); // 缓存数据
				}
			} else if (requestCode == 300039) {
				map = ResponseParser.parseMerchantFilterList(resp);

				String respCode = map.get("respCode").toString();
				String respMsg = map.get("respMsg").toString();
				// Same replace-then-prepend rule as the merchant types, with an all-cards item at
				// index 0.
				if (YiShangHuActivity.cardTypeItems != null) {
					YiShangHuActivity.cardTypeItems = (ArrayList) map
							.get("list");
					YiShangHuActivity.cardTypeItems.add(0,
							new MerchantFilterListItemBean("", "全部卡"));
				}
				if (respCode.contains("0000")) {

					AppPreferences.saveCardTypeData(context, resp); // 缓存数据

					msg = handler.obtainMessage(
							5000075, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode, respMsg);
					msg = handler.obtainMessage(
							5000076, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			} else if (requestCode == 300043) {
				HashMap map2 = ResponseParser.parseMerchantFilterList(resp);
				String respCode2 = map2.get("respCode").toString();
				if (respCode2.contains("0000")) {
					AppPreferences.saveCardTypeData(context, resp); // 缓存数据
				}
			} else if (requestCode == 300037) {
				HashMap map3 = ResponseParser.parseMerchantFilterList(resp);

				String respCode3 = map3.get("respCode").toString();
				String respMsg = map3.get("respMsg").toString();
				ArrayList areaFilterItems = (ArrayList) map3
						.get("list");

				// The list is stored whenever present, even if respCode is a failure, so the entry
				// for cacheKey can come from a failed response.
				if (areaFilterItems != null) {
					YiShangHuActivity.areaFilterMap.put(cacheKey,
							areaFilterItems);
				}

				if (respCode3.contains("0000")) {
					msg = handler.obtainMessage(
							5000071, respMsg);
				} else {
					respMsg = CommonUtils2.getErrorMessage(context, respCode3, respMsg);
					msg = handler.obtainMessage(
							5000072, respMsg);
				}
				handler.sendMessage(msg); // 发送消息
			}
		} catch (Exception e) {
			e.printStackTrace();

			logger.write(e.getMessage());
			logger.write(CommonUtils2.getExceptionInfo(e));
		}
	}
}
