/*
 * Sends one HTTP POST on a worker thread and reads the whole response body as text. On the UI
 * thread it then parses that text into a card detail and writes its fields into one row of the
 * static list that the request code picks, then refreshes that screen's adapter. A response that
 * passes ResponseParser.isSuccessCode instead sends message 0 to MyApplication.handler and changes
 * no list. The constructors store the client, request and list index and log the request line.
 * doInBackground calls requestCardInfo, whose string goes to onPostExecute, and the client's
 * connection manager is shut down after this one request.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.activity.BindCardListActivity;
import com.evdalix.yishengka.activity.CardBalanceActivity;
import com.evdalix.yishengka.activity.CardBillActivity;
import com.evdalix.yishengka.activity.CardRechargeActivity;
import com.evdalix.yishengka.activity.CardSafetyActivity;
import com.evdalix.yishengka.activity.CardTransferActivity;
import com.evdalix.yishengka.activity.CouponsShowOwnActivity;
import com.evdalix.yishengka.activity.SetPayCardActivity;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.bean.CardInfoBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * 请求状态类
 */
public final class CardInfoQueryTask extends AsyncTask {
	/**
	 * Log tag for the debug output in requestCardInfo.
	 */
	private final String tag = "AssigninForViewAsyncTash";
	// actvity上下文对象
	private Context context;
	// 请求类型
	private int requestCode;
	// http客户端
	private HttpClient client;
	// http请求
	private HttpPost request;
	// 查询卡信息的对象
	private CardInfoBean cardInfo;
	// actvity的handler对象
	private Handler handler;
	// 失败操作记录
	private ErrorMessages logger;
	
	/**
	 * Row index into the static list chosen by requestCode. If it is out of range when
	 * onPostExecute runs, the get call throws and the catch there only logs it.
	 */
	private int position;
	
	private int option;
	
	/**
	 * Logs the request line as soon as the task is built, so each request is recorded before it is
	 * executed.
	 */
	public CardInfoQueryTask(Context context, int requestCode,
			HttpClient client, HttpPost request,CardInfoBean cardInfo,Handler handler,int position) {
		this.context = context;
		this.requestCode = requestCode;
		this.client = client;
		this.request = request;
		this.cardInfo = cardInfo;
		this.handler = handler;
		this.position = position;
		logger = ErrorMessages.create(context);
		logger.log(request.getRequestLine().toString());
	}
	
	/**
	 * Same as the other constructor, but also stores option.
	 */
	public CardInfoQueryTask(Context context, int requestCode,
			HttpClient client, HttpPost request,CardInfoBean cardInfo,Handler handler,int position,int option) {
		this.context = context;
		this.requestCode = requestCode;
		this.client = client;
		this.request = request;
		this.cardInfo = cardInfo;
		this.handler = handler;
		this.position = position;
		this.option = option;
		logger = ErrorMessages.create(context);
		logger.log(request.getRequestLine().toString());
	}

	/**
	 * 请求卡信息
	 */
	private String requestCardInfo() {
		/**
		 * 返回结果的字符串对象
		 */
		StringBuffer sb = new StringBuffer();
		// The outer catch of Throwable means any other runtime error is swallowed, so the shutdown
		// and return below still run.
		try {
			HttpEntity httpentity = null;
			try {
				// 构建response实例
				HttpResponse response = client.execute(request);
				httpentity = response.getEntity();
				Log.d(tag, request.getRequestLine().toString());
				Log.d(tag, response.getStatusLine().toString());
				Log.d(tag, response.getEntity().toString());
				if (null != httpentity) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(httpentity.getContent()));
					// 组装输入流数据
					String str = null;
					// Lines are joined with no separator, so a body of "a\nb" comes back as "ab".
					while ((str = in.readLine()) != null) {
						sb.append(str);
					}
					Log.d(tag, "Response content:" + sb.toString());
					logger.log(sb.toString());
				}
				if (httpentity != null) {
					// Consuming the entity finishes reading its stream so the connection can be
					// released before shutdown.
					httpentity.consumeContent();
				}

			} catch (ClientProtocolException e) {
				// On a protocol or IO failure, sb keeps only the lines read before the error,
				// possibly none, and that partial text is returned.
				e.printStackTrace();
				logger.log(e.getMessage());
				logger.log(CommonUtils2.stackTraceToString(e));
			} catch (IOException e) {
				e.printStackTrace();
				logger.log(e.getMessage());
				logger.log(CommonUtils2.stackTraceToString(e));
			}
		} catch (Throwable e) {
			// 其他异常忽略，仍关闭连接并返回已读取的内容
		}
		// 关闭连接
		client.getConnectionManager().shutdown();
		// An empty string here makes onPostExecute skip all parsing and UI changes.
		return sb.toString();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Runs off the UI thread. The params are ignored because the request was fixed in the
		// constructor.
		return requestCardInfo();
	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground always returns the String from requestCardInfo, so the cast holds.
		String requestResult = (String) result;
		super.onPostExecute(requestResult);
		if (requestResult != null && !TextUtils.isEmpty(requestResult)) {
			try {
				// The body is parsed before the success check, so a parse failure goes to the
				// catch below even for a success response.
				CardDetailBean cardDetailBean = ResponseParser.parseCardDetail(requestResult);
				// The per-screen branches below run only when isSuccessCode is false, and each one
				// tests respCode for "0000" on its own.
				if (ResponseParser.isSuccessCode(requestResult)) {
					MyApplication.handler.sendEmptyMessage(0);
				} else {
					// Each request code maps to one screen's static list and adapter. A code not
					// listed here leaves every list unchanged.
					if(requestCode == 300004){//密码状态
						// The literal text "null" is treated as a missing name, so the row keeps
						// its old name.
						if(cardDetailBean.respCode.contains("0000") && !cardDetailBean.name.equals("null")){
							((ListCardItemBean) CardSafetyActivity.cardList.get(position)).name = cardDetailBean.name;
							CardSafetyActivity.cardAdapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300006){//获取账户余额
						// With a usable name, the name and both balances are written. Otherwise,
						// on a "0000" code, only the two balances are updated.
						if(cardDetailBean.respCode.contains("0000") && (cardDetailBean.name != null && !cardDetailBean.name.equals("null"))){
							((ListCardItemBean) CardBalanceActivity.cardList.get(position)).name = cardDetailBean.name;
							((ListCardItemBean) CardBalanceActivity.cardList.get(position)).cardBalance = cardDetailBean.spareBalance;
							((ListCardItemBean) CardBalanceActivity.cardList.get(position)).fbBalance = cardDetailBean.fbBalance;
							CardBalanceActivity.cardAdapter.notifyDataSetChanged();
						}else if(cardDetailBean.respCode.contains("0000")){
							((ListCardItemBean) CardBalanceActivity.cardList.get(position)).cardBalance = cardDetailBean.spareBalance;
							((ListCardItemBean) CardBalanceActivity.cardList.get(position)).fbBalance = cardDetailBean.fbBalance;
							CardBalanceActivity.cardAdapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300013){
						// Only when the name is usable are the name and spare balance copied;
						// otherwise this row is left as it was.
						if(cardDetailBean.respCode.contains("0000")&&!cardDetailBean.name.equals("null")){
							((ListCardItemBean) CardTransferActivity.cardList.get(position)).name = cardDetailBean.name;
							((ListCardItemBean) CardTransferActivity.cardList.get(position)).cardBalance = cardDetailBean.spareBalance;
							CardTransferActivity.cardAdapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300049){
						if(cardDetailBean.respCode.contains("0000")&&!cardDetailBean.name.equals("null")){
							((ListCardItemBean) BindCardListActivity.cardList.get(position)).name = cardDetailBean.name;
							((ListCardItemBean) BindCardListActivity.cardList.get(position)).cardBalance = cardDetailBean.spareBalance;
							BindCardListActivity.cardAdapter.notifyDataSetChanged();
						}else if(cardDetailBean.respCode.contains("0000")){
							((ListCardItemBean) BindCardListActivity.noOrderList.get(position)).cardBalance = cardDetailBean.spareBalance;
							BindCardListActivity.cardAdapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300016){
						if(cardDetailBean.respCode.contains("0000")&&!cardDetailBean.name.equals("null")){
							((ListCardItemBean) CardBillActivity.billCache.get(position)).name = cardDetailBean.name;
							((ListCardItemBean) CardBillActivity.billCache.get(position)).cardBalance = cardDetailBean.spareBalance;
							CardBillActivity.hadOrderCardAdapter.notifyDataSetChanged();
						}else if(cardDetailBean.respCode.contains("0000")){
							((ListCardItemBean) CardBillActivity.billCacheType3.get(position)).cardBalance = cardDetailBean.spareBalance;
							CardBillActivity.noOrderCardAdapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300047){
						// Sets the loyalty balance and amount on the row, but this branch does not
						// notify an adapter.
						if(cardDetailBean.respCode.contains("0000")){
							((ListCardItemBean) CardRechargeActivity.cardBeanList.get(position)).loyaltyBalance =cardDetailBean.loyaltyBalance;
							((ListCardItemBean) CardRechargeActivity.cardBeanList.get(position)).amount =cardDetailBean.amount;
						}else{
							if(cardDetailBean.respCode.contains("0000")){
								
							}
						}
					}else if(requestCode == 300046){
						// Copies the name and spare balance and refreshes
						// CardRechargeActivity.adapter, whether or not the name is the text
						// "null".
						if(cardDetailBean.respCode.contains("0000")){
							((ListCardItemBean) CardRechargeActivity.cardBeanList.get(position)).name = cardDetailBean.name;
							((ListCardItemBean) CardRechargeActivity.cardBeanList.get(position)).spareBalance = cardDetailBean.spareBalance;
							CardRechargeActivity.adapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300029){
						// Copies the name and spare balance into cardItemList and refreshes
						// cardAdapter, with no check of the name.
						if(cardDetailBean.respCode.contains("0000")){
							((ListCardItemBean) SetPayCardActivity.cardItemList.get(position)).name = cardDetailBean.name;
							((ListCardItemBean) SetPayCardActivity.cardItemList.get(position)).cardBalance = cardDetailBean.spareBalance;
							SetPayCardActivity.cardAdapter.notifyDataSetChanged();
						}
					}else if(requestCode == 300007){
						// Only the name is copied here, and only when it is neither null nor the
						// text "null".
						if(cardDetailBean.respCode.contains("0000")&&(cardDetailBean.name != null && !cardDetailBean.name.equals("null"))){
							((ListCardItemBean) CouponsShowOwnActivity.groupList.get(position)).name = cardDetailBean.name;
							CouponsShowOwnActivity.ownAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as a parse error, a bad cast, an out-of-range position or a
				// null field, is printed and logged, and the lists stay as they were.
				e.printStackTrace();
				logger.log(e.getMessage());
				logger.log(CommonUtils2.stackTraceToString(e));
			}
		}
	}
}
