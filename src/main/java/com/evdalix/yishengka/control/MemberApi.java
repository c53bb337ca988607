/*
 * Sends member-center account requests, one per static call. Every method follows the same steps.
 * A PostParam is built for a request mode, and chosen fields from it are form-encoded under keys
 * mostly taken from string resources. The body is posted to the member-center base path joined
 * with an endpoint resource and run by a LogInOutAsyncTask. The same mode number is given to both
 * PostParam and the task in every method except checkPhone, and the task also receives the
 * PostParam object itself. Some bodies are encoded with an explicit UTF-8 charset and the rest
 * with the library's default.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.PostParam;
import com.evdalix.yishengka.task.LogInOutAsyncTask;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public final class MemberApi {

	/**
	 * Used both for form keys and for URL parts, so renaming a key or endpoint means changing the
	 * string resource, not this code.
	 */
	private static String getStringRes(int id, Context context) {
		return context.getResources().getString(id);
	}

	private static BasicNameValuePair newPair(String key, String value) {
		return new BasicNameValuePair(key, value);
	}
	
	public static void signIn(Context context, Handler handler) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Mode 0 is passed to both PostParam and the task; the seven fields read below, from
		// app_os through sign, all come from this param object.
		PostParam param = new PostParam(context, 0);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(newPair(getStringRes(R.string.app_os_str_key, context),
				param.app_os));
		paramList.add(newPair(getStringRes(R.string.appid_str_key, context),
				param.appid));
		paramList.add(newPair(
				getStringRes(R.string.appversion_str_key, context),
				param.appversion));
		paramList.add(newPair(getStringRes(R.string.clientid_str_key, context),
				param.clientid));
		paramList.add(newPair(getStringRes(R.string.d_key_str_key, context),
				param.d_key));
		paramList.add(newPair(getStringRes(R.string.s_key_str_key, context),
				param.s_key));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context),
				param.sign));
		UrlEncodedFormEntity encodedParams = null;
		try {
			encodedParams = new UrlEncodedFormEntity(paramList);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The URL is the member-center base path followed directly by the endpoint resource; every
		// method here joins the same base with its own endpoint.
		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.sign_in_url_str, context));
		post.setEntity(encodedParams);

		// The task receives the client, the prepared post, the PostParam and the handler together,
		// so sending and reply handling happen in the task rather than in this method.
		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 0, client,
				post, param, handler);
		task.execute();

	}
	
	/**
	 * @param context 上下文
	 * @param handler 返回的消息
	 * @param fcontent 反馈提交的内容
	 * 意见反馈数据，提交给服务器
	 */
	public static void addFeedback(Context context, Handler handler,
			String fcontent) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Mode 300050 carries the feedback text into PostParam, which supplies content, token,
		// sign and username; the task is created with the same 300050.
		PostParam param = new PostParam(context, 300050, fcontent);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(newPair(getStringRes(R.string.content_str_key, context), param.content));
		paramList.add(newPair(getStringRes(R.string.token_str_key, context), param.token));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context), param.sign));
		paramList.add(newPair(getStringRes(R.string.username_str_key, context), param.username));
		UrlEncodedFormEntity encodedParams = null;
		try {
			// The charset is named explicitly so non-ASCII feedback text is percent-encoded as
			// UTF-8 bytes; the calls without a charset argument use the library's default charset
			// instead.
			encodedParams = new UrlEncodedFormEntity(paramList, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.add_feedback_url_str, context));
		post.setEntity(encodedParams);

		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 300050, client,
				post, param, handler);
		task.execute();
	}
	
	/**
	 * @param context 上下文
	 * @param handler 处理器
	 * @param username 账户名
	 * @param password 账户密码
	 * 提交登录认证请求
	 */
	public static void authorize(Context context, Handler handler,
			String username, String password) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Mode 1 hands the username and password to PostParam, and the posted values are read back
		// from the param object rather than taken straight from the arguments.
		PostParam param = new PostParam(context, 1, username, password);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(newPair(getStringRes(R.string.token_str_key, context),
				param.token));
		paramList.add(newPair(
				getStringRes(R.string.username_str_key, context),
				param.username));
		paramList.add(newPair(
				getStringRes(R.string.password_str_key, context),
				param.password));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context),
				param.sign));
		UrlEncodedFormEntity encodedParams = null;
		try {
			encodedParams = new UrlEncodedFormEntity(paramList);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.authorize_url_str, context));
		post.setEntity(encodedParams);

		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 1, client,
				post, param, handler);
		task.execute();
	}
	
	public static void register(Context context, Handler handler,
			String cardPwd, String telNo, String password, String vCode) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		PostParam param = new PostParam(context, 3, cardPwd, telNo, password,
				vCode);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		// These four keys are literal strings, not resources, and the password argument is sent
		// under the key "pwd".
		paramList.add(newPair("Cardpwd", param.Cardpwd));
		paramList.add(newPair("telNo", param.telNo));
		paramList.add(newPair("pwd", param.password));
		paramList.add(newPair("vCode", param.vCode));
		paramList.add(newPair(getStringRes(R.string.token_str_key, context),
				param.token));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context),
				param.sign));
		UrlEncodedFormEntity encodedParams = null;
		try {
			// UTF-8 is given explicitly here as well, so the card, phone and code values are
			// encoded the same way as in the feedback request.
			encodedParams = new UrlEncodedFormEntity(paramList,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.register_url_str, context));
		post.setEntity(encodedParams);

		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 3, client,
				post, param, handler);
		task.execute();
	}
	
	public static void getVersion(Context context, Handler handler) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Mode 5 supplies a channel value alongside token and sign, and the task is created with
		// the same mode 5.
		PostParam param = new PostParam(context, 5);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(newPair(getStringRes(R.string.channel_str_key, context),
				param.channel));
		paramList.add(newPair(getStringRes(R.string.token_str_key, context),
				param.token));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context),
				param.sign));
		UrlEncodedFormEntity encodedParams = null;
		try {
			encodedParams = new UrlEncodedFormEntity(paramList);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.get_version_url_str, context));
		post.setEntity(encodedParams);

		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 5, client,
				post, param, handler);
		task.execute();
	}

	public static void checkPhone(Context context, Handler handler,
			String telNo) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The phone number goes through the PostParam constructor that takes no mode, and the task
		// is given request code 100000008 instead of a matching mode.
		PostParam param = new PostParam(context, telNo);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(newPair("telNo", param.telNo));
		paramList.add(newPair(getStringRes(R.string.token_str_key, context),
				param.token));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context),
				param.sign));
		UrlEncodedFormEntity encodedParams = null;
		try {
			encodedParams = new UrlEncodedFormEntity(paramList,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.check_phone_url_str, context));
		post.setEntity(encodedParams);

		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 100000008,
				client, post, param, handler);
		task.execute();
	}

	public static void exit(Context context, Handler handler) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Mode 2 sends only token and sign, and the task receives mode 2 together with the same
		// param object.
		PostParam param = new PostParam(context, 2);
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(newPair(getStringRes(R.string.token_str_key, context),
				param.token));
		paramList.add(newPair(getStringRes(R.string.sign_str_key, context),
				param.sign));
		UrlEncodedFormEntity encodedParams = null;
		try {
			encodedParams = new UrlEncodedFormEntity(paramList);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpPost post = new HttpPost(getStringRes(
				R.string.member_center_path, context)
				+ getStringRes(R.string.exit_url_str, context));
		post.setEntity(encodedParams);

		LogInOutAsyncTask task = new LogInOutAsyncTask(context, 2, client,
				post, param, handler);
		task.execute();

	}
}
