/*
 * Signs parameter maps with the session's token and sign key and posts them, form-encoded in
 * UTF-8, to member-center endpoints through a ResponseDispatchTask that reports back to a Handler.
 * Caller maps are filled in place. buildSignedParams adds userid and token, buildParamsWithToken
 * adds only token, and each then signs the whole map and appends a sign pair that is not itself
 * signed. postMemberCenterByCode reuses the endpoint's string resource id as the callback code,
 * and postToplineAdvert posts token-only parameters to one fixed endpoint.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.task.ResponseDispatchTask;
import com.evdalix.yishengka.util.SecureHttpUtil;
import com.evdalix.yishengka.util.SignUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 会员中心请求接口实现这个类
 */
public final class MemberCenterRequest {

	/**
	 * @param fixedParams 参数简单映射
	 * @return 包装封装的一个对象
	 * 加入userid和token并签名
	 */
	public static List buildSignedParams(Map fixedParams) {
		// The caller's map is changed in place and any existing userid or token entry is
		// overwritten, so these values come from the current session and are covered by the
		// signature.
		fixedParams.put("userid", MyApplication.statusBean.userid);
		fixedParams.put("token", MyApplication.statusBean.token);
		String paramsSign = SignUtil.sign(fixedParams,
				MyApplication.statusBean.signkey);
		// Pairs follow the key-set iteration order of whatever Map was passed in, and every value
		// must be a String or the cast below throws; example: {page=1} becomes page, userid and
		// token pairs in that map's order, then sign last.
		List params = new ArrayList();
		
		List keyList = new ArrayList(fixedParams.keySet());
		for (Iterator<String> it = keyList.iterator(); it.hasNext();) {
			String key = it.next();
			String value = (String) fixedParams.get(key);
			BasicNameValuePair termParam = new BasicNameValuePair(key, value);
			params.add(termParam);
		}
		BasicNameValuePair signParam = new BasicNameValuePair("sign",
				paramsSign);
		params.add(signParam);
		return params;
	}

	/**
	 * @param context 四大组件
	 * @param handler 消息结果处理器
	 * @param urlPathStringRes 路径
	 * @param callbackWhat 回调码
	 * @param params 参数列表
	 */
	public static void postMemberCenter(Context context, Handler handler,
			int urlPathStringRes, int callbackWhat, Map params) {
		
		HttpClient httpClient = SecureHttpUtil.createHttpClient(context);
		String url = context.getResources().getString(
				R.string.member_center_path)
				+ context.getResources().getString(urlPathStringRes);
		HttpPost post = new HttpPost(url);
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(buildSignedParams(params),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On encoding failure the handler gets an empty message whose what is the
			// COUPONS_URL_ENCODE_ERR resource id, and no request is sent.
			handler.sendEmptyMessage(R.string.COUPONS_URL_ENCODE_ERR);
			e.printStackTrace();
			return;
		}
		post.setEntity(entity);
		post.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		ResponseDispatchTask task = new ResponseDispatchTask(context, handler,
				callbackWhat, httpClient, post);
		task.execute();
	}

	/**
	 * @param context 四大组件
	 * @param handler 消息结果处理器
	 * @param urlPathStringRes 路径，同时作为回调码
	 * @param params 参数列表
	 */
	public static void postMemberCenterByCode(Context context, Handler handler,
			int urlPathStringRes, Map params) {
		// The endpoint's resource id doubles as the message what, so a handler can switch on the
		// same R.string constant that chose the URL.
		int codeWhat = urlPathStringRes;
		postMemberCenter(context, handler, urlPathStringRes, codeWhat, params);
	}

	/**
	 * @param fixedParams 一组参数列表
	 * @return 包装对象
	 * 构建参数签名
	 */
	private static List buildParamsWithToken(Map fixedParams) {
		// Unlike buildSignedParams, no userid is added, so token is the only session field that
		// joins the signed map.
		fixedParams.put("token", MyApplication.statusBean.token);
		String paramsSign = SignUtil.sign(fixedParams,
				MyApplication.statusBean.signkey);
		List params = new ArrayList();
		
		List keyList = new ArrayList(fixedParams.keySet());
		for (Iterator<String> it = keyList.iterator(); it.hasNext();) {
			String key = it.next();
			String value = (String) fixedParams.get(key);
			BasicNameValuePair termParam = new BasicNameValuePair(key, value);
			params.add(termParam);
		}
		BasicNameValuePair signParam = new BasicNameValuePair("sign",
				paramsSign);
		params.add(signParam);
		return params;
	}

	/**
	 * @param context 四大组件
	 * @param handler 处理消息结果
	 * @param callbackWhat 回调类型
	 * @param params 参数
	 * 请求广告和头条信息
	 */
	public static void postToplineAdvert(Context context, Handler handler,
			int callbackWhat, Map params) {
		HttpClient httpClient = SecureHttpUtil.createHttpClient(context);
		String url = context.getResources().getString(
				R.string.member_center_path)
				+ context
						.getResources()
						.getString(R.string.yishengka_advert_and_topline);
		HttpPost post = new HttpPost(url);
		UrlEncodedFormEntity entity = null;
		
		try {
			entity = new UrlEncodedFormEntity(buildParamsWithToken(params),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(R.string.COUPONS_URL_ENCODE_ERR);
			e.printStackTrace();
			return;
		}
		post.setEntity(entity);
		post.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		ResponseDispatchTask task = new ResponseDispatchTask(context, handler,
				callbackWhat, httpClient, post);
		task.execute();
	}
}
