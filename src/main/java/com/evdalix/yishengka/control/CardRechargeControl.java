/*
 * Builds form-encoded recharge POST requests for a card account and hands each one to a
 * PostRequestTask, which receives the caller's Handler for the result. Both methods post to the
 * same URL, made by joining two string resources, and differ only in their form fields and the
 * request code given to the task. The static task field is shared by both methods and holds
 * whichever task was started last.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.task.PostRequestTask;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 卡账户充值控制器
 */
public final class CardRechargeControl {

	/**
	 * Each call overwrites this, so it references only the most recently started recharge task.
	 */
	private static PostRequestTask task;

	/**
	 * @param context 四大组件
	 * @param handler 结果处理器
	 * @param asn 卡序列号
	 * @param amount 充值金额
	 * 通过asn充值
	 */
	public static void rechargeByAsn(Context context, Handler handler,
			String asn, String amount) {
		HttpClient httpClient = SecureHttpUtil.createHttpClient(context);
		String reqUrlFirst = context.getResources().getString(R.string.kazhang_path);
		String reqUrlSecond = context.getResources().getString(R.string.get_card_recharge_params);
		StringBuilder sb = new StringBuilder();
		// The URL is the base path resource followed directly by the recharge endpoint resource,
		// with no separator inserted between them.
		sb.append(reqUrlFirst).append(reqUrlSecond);
		String url = sb.toString();
		HttpPost postRequest = new HttpPost(url);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("asn", asn));
		params.add(new BasicNameValuePair("amount", amount));
		// MyApplication.statusBean must be non-null when this runs, or reading userid throws
		// before any request is built.
		params.add(new BasicNameValuePair("userID", MyApplication.statusBean.userid));
		params.add(new BasicNameValuePair("userName", ""));
		params.add(new BasicNameValuePair("userIDCard", ""));
		try {
			postRequest.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Request code 100001 goes to the task with the handler, so an asn recharge result carries
		// a different code from an order-number recharge, which uses 100002.
		task = new PostRequestTask(context, handler,
				100001, httpClient, postRequest);
		task.execute();
	}

	/**
	 * @param context 四大组件
	 * @param handler 结果处理器
	 * @param orderNo 订单号
	 * @param amount 充值金额
	 * 通过订单号充值
	 */
	public static void rechargeByOrderNo(Context context, Handler handler,
			String orderNo, String amount) {
		HttpClient httpClient = SecureHttpUtil.createHttpClient(context);
		String reqUrlFirst = context.getResources().getString(R.string.kazhang_path);
		String reqUrlSecond = context.getResources().getString(R.string.get_card_recharge_params);
		StringBuilder sb = new StringBuilder();
		sb.append(reqUrlFirst).append(reqUrlSecond);
		String url = sb.toString();
		HttpPost postRequest = new HttpPost(url);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// On this path only the order number and the amount are sent, and no user fields are
		// added.
		params.add(new BasicNameValuePair("out_trade_no", orderNo));
		params.add(new BasicNameValuePair("amount", amount));
		try {
			postRequest.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		task = new PostRequestTask(context, handler,
				100002, httpClient, postRequest);
		task.execute();
	}

}
