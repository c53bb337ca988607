/*
 * Builds and launches member-center HTTP POST requests. Each public method turns its arguments
 * into a parameters bean and copies the bean's fields into a list of form pairs, which ends with a
 * token and a sign. It URL-encodes that list and posts it to the member_center_path resource
 * joined with an endpoint resource. The post, a client from SecureHttpUtil, the caller's handler
 * and an action id are handed to a CardManageTask or a CardInfoQueryTask, and the task is
 * executed. No public method returns a value. The static currentTask is the only shared state, and
 * each method that starts a CardManageTask overwrites it.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardInfoBean;
import com.evdalix.yishengka.bean.LossPasswordParametersBean;
import com.evdalix.yishengka.bean.ResetLoginPasswordParametersBean;
import com.evdalix.yishengka.bean.SendTelCodeParametersBean;
import com.evdalix.yishengka.bean.TradeParameterBean;
import com.evdalix.yishengka.bean.TransferFiledInfoBean;
import com.evdalix.yishengka.bean.YiAnQuanParametersBean;
import com.evdalix.yishengka.util.SecureHttpUtil;
import com.evdalix.yishengka.task.CardInfoQueryTask;
import com.evdalix.yishengka.task.CardManageTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 身份中心的相关请求
 */
public final class MemberCenterRequests {
	
	/**
	 * Holds the CardManageTask started most recently by any method here. Because it is static and
	 * reassigned on every such call, an earlier task is no longer referenced from it once a later
	 * call runs. Methods that start a CardInfoQueryTask never assign it.
	 */
	private static CardManageTask currentTask;
	/**
	 * 获取字符串
	 * 
	 * @param resId
	 *            id
	 * @param context
	 *            上下文
	 * @return 返回字符串
	 */
	private static String geString(int resId, Context context) {
		// Resolves the id against the given context's resources, so key names and URL pieces are
		// read from string resources on every call. An id with no matching resource makes
		// getString throw Resources.NotFoundException.
		return context.getResources().getString(resId);
	}

	/**
	 * 创建一个实体
	 * 
	 * @param list
	 *            entities列表
	 * @return 返回一个实体
	 */
	private static HttpEntity createEntity(ArrayList<BasicNameValuePair> list) {
		// Starts as null so that an encoding failure leaves null to be returned. Only
		// queryTradeList, transferMoney and getCard call this helper; the other methods repeat the
		// same try/catch inline.
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			// The exception is only printed and not rethrown, so the caller receives null and
			// still passes it to setEntity.
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 创建一个NameValuePair
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            值
	 * @return 返回一个pair
	 */
	private static BasicNameValuePair newParam(String key, String value) {
		// Key and value go into the pair unchanged; URL-encoding happens later, when
		// UrlEncodedFormEntity is built from the whole list.
		return new BasicNameValuePair(key, value);
	}

	/**
	 * 得到交易列表的
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param actionId
	 *            接口Id
	 * @param asn
	 *            卡号或一安全号
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param start
	 *            开始位置
	 * @param posPaswd
	 *            密码，非空时附带并走未登录地址
	 * @param isBind
	 *            是否绑定
	 */
	public static void queryTradeList(Context context, Handler handler,
			int actionId, String asn, String startDate, String endDate,
			int start, String posPaswd, String isBind) {
		// Every request method creates a fresh client here; no client is kept or shared between
		// calls in this class.
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The bean supplies the token and sign sent below, as well as the echoed asn, dates,
		// start, password and isBind fields. The two zero arguments fill constructor slots that
		// are not read into the form.
		TradeParameterBean bean = new TradeParameterBean(context, actionId,
				asn, startDate, endDate, start, 0, 0, posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam("asn", bean.asn));
		list.add(newParam("startDate", bean.startDate));
		list.add(newParam("endDate", bean.endDate));
		// The int offset is sent as decimal text; for example, start 20 becomes the value "20".
		list.add(newParam("start", bean.start + ""));
		list.add(newParam("isBind", bean.isBind));
		// The test reads the posPaswd argument, not bean.posPaswd. TextUtils.isEmpty treats null
		// and "" alike, so in both cases the password pair is left out.
		if (!TextUtils.isEmpty(posPaswd)) {
			list.add(newParam("posPaswd", bean.posPaswd));
		}
		// The token key and sign key come from resources rather than literals, so renaming them on
		// the server side only needs the resource changed.
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				bean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				bean.sign));
		HttpEntity entity = createEntity(list);
		HttpPost post;
		// The same emptiness test picks the endpoint, so the password pair and the address always
		// agree. For example, posPaswd null uses get_trade_list_with_login_url_str with no
		// password pair, while posPaswd "abc" adds the pair and uses
		// get_trade_list_with_no_login_url_str.
		if(TextUtils.isEmpty(posPaswd)){
			// The URL is plain string concatenation with no separator added, so member_center_path
			// and the endpoint resource must together form the full address.
			post = new HttpPost(
					MemberCenterRequests.geString(R.string.member_center_path, context)
							+ MemberCenterRequests.geString(
									R.string.get_trade_list_with_login_url_str,
									context));
		}else{
			post = new HttpPost(
					MemberCenterRequests.geString(R.string.member_center_path, context)
							+ MemberCenterRequests.geString(
									R.string.get_trade_list_with_no_login_url_str,
									context));
		}
		post.setEntity(entity);
		// Unlike most methods here, the task's action id is the one the caller passed in.
		currentTask = new CardManageTask(context, actionId, client, post,
				handler);
		currentTask.execute();
	}

	/**
	 * 挂失密码
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param bean
	 *            LossPasswordParametersBean
	 */
	public static void reportLossPassword(Context context, Handler handler,
			LossPasswordParametersBean bean) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();

		// The pairs come straight from the caller-built bean: telNo, loginNo, type and vCode,
		// followed by token and sign.
		list.add(newParam("telNo", bean.telNo));
		list.add(newParam("loginNo", bean.loginNo));
		list.add(newParam("type", bean.type));
		list.add(newParam("vCode", bean.vCode));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				bean.token));
		// The sign is read through getSign() rather than a field, so whatever that getter computes
		// is evaluated here, after the other pairs are already listed.
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				bean.getSign()));
		// Inline copy of createEntity's handling: on failure the trace is printed and the entity
		// stays null, yet it is still set on the post below.
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(
				MemberCenterRequests.geString(R.string.member_center_path, context)
						+ MemberCenterRequests.geString(
								R.string.get_loss_password_url_str, context));
		post.setEntity(entity);
		// The action id is fixed at 3000035 whatever the bean holds, and this CardManageTask
		// overload is not given the bean.
		currentTask = new CardManageTask(context, 3000035, client, post, handler);
		currentTask.execute();
	}

	/**
	 * 重置登录密码
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param bean
	 *            ResetLoginPasswordParametersBean
	 */
	public static void resetLoginPassword(Context context, Handler handler,
			ResetLoginPasswordParametersBean bean) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// Only two data pairs are sent. The password value is whatever getPwd() returns, not a raw
		// field.
		list.add(newParam("loginId", bean.loginId));
		list.add(newParam("pwd", bean.getPwd()));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				bean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				bean.getSign()));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(
				MemberCenterRequests.geString(R.string.member_center_path, context)
						+ MemberCenterRequests.geString(
								R.string.reset_login_password_url_str, context));
		post.setEntity(entity);
		// The action id is fixed at 300040, and the bean is not passed to the task.
		currentTask = new CardManageTask(context, 300040, client, post, handler);
		currentTask.execute();
	}

	/**
	 * 发送验证码
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param telNo
	 *            手机号码
	 */
	public static void sendTelCode(Context context, Handler handler,
			String telNo) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// This bean is built from the phone number alone, with no context, yet it still supplies
		// the token and sign fields read below.
		SendTelCodeParametersBean parametersBean = new SendTelCodeParametersBean(
				telNo);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam("telNo", parametersBean.telNo));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(
				MemberCenterRequests.geString(R.string.member_center_path, context)
						+ MemberCenterRequests.geString(
								R.string.send_verification_code_url_str, context));
		post.setEntity(entity);
		// The action id is fixed at 3000034. The verification code that reportLossPassword sends
		// as vCode is separate input, not taken from this call.
		currentTask = new CardManageTask(context, 3000034, client, post, handler);
		currentTask.execute();
	}

	/**
	 * 查询一安全余额
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡号或者一安全号
	 * @param isBind
	 *            绑卡标识
	 */
	public static void queryYiAnQuanBalance(Context context, Handler handler,
			String asn, String isBind) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// This constructor takes the context, asn and isBind; both values are sent under literal
		// keys, not the card_number_key_str or is_bind_str_key resources.
		YiAnQuanParametersBean parametersBean = new YiAnQuanParametersBean(
				context, asn, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam("asn", parametersBean.asn));
		list.add(newParam("isBind", parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Posts to the same get_balance_url_str endpoint as the card-balance queries below; only
		// the key names and the action id differ.
		HttpPost post = new HttpPost(
				MemberCenterRequests.geString(R.string.member_center_path, context)
						+ MemberCenterRequests.geString(
								R.string.get_balance_url_str, context));
		post.setEntity(entity);
		currentTask = new CardManageTask(context, 300038, client, post, handler);
		currentTask.execute();
	}

	/**
	 * 查询余额
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡号
	 * @param posPaswd
	 *            交易密码，绑卡标识含"0"时上送
	 * @param isBind
	 *            绑卡标识
	 */
	public static void queryCardBalance(Context context, Handler handler,
			String asn, String posPaswd, String isBind) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Action id 300041 is given both to the bean and, further down, to the task.
		CardInfoBean parametersBean = new CardInfoBean(context, 300041, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// The card-number key is read from card_number_key_str, whereas the one-line balance query
		// above uses the literal "asn".
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		// The password is added only when the bean's isBind contains the character "0" anywhere.
		// "0" and "10" send it, "1" does not. A null bean.isBind would throw NullPointerException
		// here.
		if(parametersBean.isBind.contains("0")) {
			list.add(newParam(geString(R.string.card_passowrd_key_str, context),
					parametersBean.posPaswd));
		}
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		// isBind is listed after the token here, and its key comes from is_bind_str_key.
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_url_str, context));
		post.setEntity(entity);
		// This CardManageTask overload also receives the bean, so the task has the request values
		// as well as the post.
		currentTask = new CardManageTask(context, 300041, client, post,
				parametersBean, handler);
		currentTask.execute();
	}

	/**
	 * 获取卡余额信息
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡号
	 * @param posPaswd
	 *            交易密码
	 * @param isBind
	 *            绑卡标识
	 * @param actionId
	 *            接口Id
	 */
	public static void queryCardBalanceTask(Context context, Handler handler,
			String asn, String posPaswd, String isBind, int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// posPaswd goes into the bean, but no password pair is added to the form. The body is only
		// card number, token, isBind and sign.
		CardInfoBean parametersBean = new CardInfoBean(context, 300004, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_url_str, context));
		post.setEntity(entity);
		// The caller's actionId is a separate last argument beside the fixed id. The task is
		// started without being stored in currentTask, so this class keeps no reference to it.
		new CardInfoQueryTask(context, 300004, client, post, parametersBean,
				handler,actionId).execute();
	}
	/**
	 * 获取卡余额信息
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡号
	 * @param posPaswd
	 *            交易密码
	 * @param isBind
	 *            绑卡标识
	 * @param pageNumber
	 *            第几页
	 * @param actionId
	 *            接口Id
	 */
	public static void queryCardBalancePaged(Context context, Handler handler,
			String asn, String posPaswd, String isBind, int pageNumber,int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		CardInfoBean parametersBean = new CardInfoBean(context, 300016, asn,
				posPaswd, isBind);
		// The form is the same four pairs as queryCardBalanceTask, and the request goes to the
		// same get_balance_url_str endpoint.
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_url_str, context));
		post.setEntity(entity);
		// pageNumber is never put into the form pairs; it reaches only the task, together with the
		// caller's actionId.
		new CardInfoQueryTask(context, 300046, client, post, parametersBean,
				handler,pageNumber,actionId).execute();
	}

	/**
	 * 重置密码
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            asn
	 * @param cvv
	 *            cvv
	 * @param newPassword
	 *            新密码
	 * @param oldPassword
	 *            旧密码
	 */
	public static void resetCardPassword(Context context, Handler handler,
			String asn, String cvv, String newPassword, String oldPassword) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// This constructor takes asn, cvv, the new password and the old password. The last three
		// are sent under literal keys, while the card number uses the resource key.
		CardInfoBean parametersBean = new CardInfoBean(context,
				300005/* 接口号 */, asn, cvv, newPassword, oldPassword);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam("cvv",
				parametersBean.cvv));
		list.add(newParam("newPassword",
				parametersBean.newPassword));
		list.add(newParam("oldPassword",
				parametersBean.oldPassword));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Posts to reset_card_password_url_str, which is distinct from the login-password reset
		// endpoint used by resetLoginPassword.
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.reset_card_password_url_str, context));
		post.setEntity(entity);
		// The bean goes to the task along with the fixed action id 300005.
		currentTask = new CardManageTask(context, 300005, client, post,
				parametersBean, handler);
		currentTask.execute();
	}

	/**
	 * 转账
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡或者一安全号
	 * @param posPaswd
	 *            密码
	 * @param targetAsn
	 *            对方卡号
	 * @param targetName
	 *            对方姓名
	 * @param amount
	 *            转账金额
	 * @param addCard
	 *            是否新增收款人
	 * @param description
	 *            转账说明
	 */
	public static void transferMoney(Context context, Handler handler,
			String asn, String posPaswd, String targetAsn, String targetName,
			String amount, String addCard, String description) throws UnsupportedEncodingException {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The bean receives all transfer fields; the pairs below read the bean's addCard, amount,
		// description, srcAsn, srcPassword, targetAsn and targetName.
		TransferFiledInfoBean parametersBean = new TransferFiledInfoBean(
				context, 300014/* 接口号 */, asn, posPaswd, targetAsn,
				targetName, amount, addCard, description);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// addCard and description are optional, and a null or empty value drops the pair. With
		// both empty the form has 7 pairs (five data pairs plus token and sign); with both set it
		// has 9.
		if (!TextUtils.isEmpty(parametersBean.addCard)) {
			list.add(newParam("addCard",
					parametersBean.addCard));
		}
		list.add(newParam("amount",
				parametersBean.amount));
		if (!TextUtils.isEmpty(parametersBean.description)) {
			list.add(newParam("description",
					parametersBean.description));
		}
		// The source card and its password are sent as srcAsn and srcPassword, the bean field
		// names, not under the asn or password resource keys.
		list.add(newParam("srcAsn",
				parametersBean.srcAsn));
		list.add(newParam("srcPassword",
				parametersBean.srcPassword));
		list.add(newParam("targetAsn",
				parametersBean.targetAsn));
		list.add(newParam("targetName",
				parametersBean.targetName));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		// Encoding errors are caught inside createEntity, which yields null rather than
		// propagating the exception.
		HttpEntity entity = createEntity(list);
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.do_transfer_url_str, context));
		post.setEntity(entity);
		// This overload is not given the bean, unlike the balance and password calls.
		currentTask = new CardManageTask(context, 300014, client, post, handler);
		currentTask.execute();
	}

	/**
	 * 获取绑定的卡列表
	 * 
	 * @param context
	 * @param handler
	 */
	public static void queryCardList(Context context, Handler handler,HashMap toSrcActMap) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The context-only constructor is used, and the body carries nothing but token and sign.
		CardInfoBean parametersBean = new CardInfoBean(context);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_card_list_url_str, context));
		post.setEntity(entity);
		// toSrcActMap is passed to the task as given, as a raw HashMap. The action id is fixed at
		// 300010, while queryCardListPage and queryCardListByType send this identical body with
		// the caller's actionId.
		currentTask = new CardManageTask(context, 300010, client, post,
				parametersBean, handler, toSrcActMap);
		currentTask.execute();
	}

	/**
	 * 获取绑定的卡列表
	 * 
	 * @param context
	 * @param handler
	 */
	public static void queryCardListPage(Context context, final Handler handler,HashMap toSrcActMap,int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Same body and endpoint as queryCardList; only the action id comes from the caller.
		CardInfoBean parametersBean = new CardInfoBean(context);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_card_list_url_str, context));
		post.setEntity(entity);
		// Which response handling runs depends on the actionId the caller chose, since the post
		// itself is the same for every id.
		currentTask = new CardManageTask(context, actionId, client, post,
				parametersBean, handler, toSrcActMap);
		currentTask.execute();
	}
	
	
	/**
	 * 设置绑定卡
	 */
	public static void bindBankCard(Context context, Handler handler,String asn,final String userId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// This YiAnQuanParametersBean overload takes action id 300054, asn and userId, unlike the
		// asn-and-isBind form used for balance queries.
		YiAnQuanParametersBean parametersBean = new YiAnQuanParametersBean(context, 300054, asn, userId);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam("asn",
				parametersBean.asn));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		// The key is the lowercase literal "userid", read from the bean field Userid. getCard, by
		// contrast, sends "userId".
		list.add(newParam("userid",
				parametersBean.Userid));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.set_bind_card_url_str, context));
		post.setEntity(entity);
		// The action id matches the one given to the bean, and the bean itself is not passed on.
		currentTask = new CardManageTask(context, 300054, client, post,
			handler);
		currentTask.execute();
	}

	/**
	 * 未登录情况下的查询实卡余额
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡号
	 * @param posPaswd
	 *            交易密码
	 * @param isBind
	 *            绑卡标识
	 */
	public static void queryNoLoginBalance(Context context, Handler handler,
			String asn, String posPaswd, String isBind) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The bean is built with action id 300009. The password pair below is always sent, whereas
		// queryCardBalance sends it only when isBind contains "0".
		CardInfoBean parametersBean = new CardInfoBean(context, 300009, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(geString(R.string.card_passowrd_key_str, context),
				parametersBean.posPaswd));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Uses get_balance_nologin_url_str, not get_balance_url_str, so this query goes to the
		// no-login balance address.
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_nologin_url_str, context));
		post.setEntity(entity);
		currentTask = new CardManageTask(context, 300009, client, post,
				parametersBean, handler);
		currentTask.execute();
	}

	
	
	/**
	 * 查询卡余额（不上送密码）
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            handler
	 * @param asn
	 *            卡号
	 * @param posPaswd
	 *            交易密码
	 * @param isBind
	 *            绑卡标识
	 */
	public static void queryNoLoginBalanceTask(Context context, Handler handler,
			String asn, String posPaswd, String isBind, int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// posPaswd is stored in the bean but never added to the form, matching this method's doc
		// title, and the request goes to the with-login get_balance_url_str.
		CardInfoBean parametersBean = new CardInfoBean(context, 300006, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_url_str, context));
		post.setEntity(entity);
		// The task gets the caller's actionId and is not stored in currentTask.
		new CardInfoQueryTask(context, 300007, client, post,
				parametersBean, handler,actionId).execute();
	}
	/**
	 * 存款记录
	 * @param context
	 * @param handler
	 * @param asn
	 * @param posPaswd
	 * @param isBind
	 * @param pageNumber
	 * @param actionId
	 */
	public static void queryDepositPaged(Context context, Handler handler,
			String asn, String posPaswd, String isBind, int pageNumber,int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The form matches the balance queries (card number, token, isBind, sign), but the address
		// is get_deposit_url_str.
		CardInfoBean parametersBean = new CardInfoBean(context, 300047, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_deposit_url_str, context));
		post.setEntity(entity);
		// As in queryCardBalancePaged, pageNumber and actionId reach only the task, not the
		// request body.
		new CardInfoQueryTask(context, 300047, client, post, parametersBean,
				handler,pageNumber,actionId).execute();
	}
	
	/**
	 * 查询实卡密码
	 */
	public static void findRealCardPassword(Context context, Handler handler,
			String idNo, String ascn, String password, String telCode) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// This constructor takes its string arguments first and the action id in the middle, so
		// argument order differs from the other CardInfoBean constructors used here.
		CardInfoBean parametersBean = new CardInfoBean(context, idNo, ascn,
				300052/* 接口Id */, password, telCode);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// All four data keys are literals: "idno", "asn", "password" and "vCode". The password
		// value is read from the bean's newPassword field.
		list.add(newParam("idno",
				parametersBean.Idno));
		list.add(newParam("asn",
				parametersBean.asn));
		list.add(newParam("password",
				parametersBean.newPassword));
		list.add(newParam("vCode",
				parametersBean.vCode));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Endpoint find_real_card_pwd_url_str, paired with find_unreal_card_pwd_url_str used by
		// findUnrealCardPassword.
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.find_real_card_pwd_url_str,context));
		post.setEntity(entity);
		currentTask = new CardManageTask(context, 300052, client, post,
				parametersBean, handler);
		currentTask.execute();
	}
	
	/**
	 * 查询卡列表
	 * @param context
	 * @param handler
	 * @param toSrcActMap
	 * @param actionId 接口号
	 */
	public static void queryCardListByType(Context context, Handler handler,
			HashMap toSrcActMap,int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The body and endpoint are identical to queryCardListPage; the caller's actionId and
		// toSrcActMap are all that vary.
		CardInfoBean parametersBean = new CardInfoBean(context);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_card_list_url_str, context));
		post.setEntity(entity);
		currentTask = new CardManageTask(context, actionId, client, post,
				parametersBean, handler, toSrcActMap);
		currentTask.execute();
	}
	
	/**
	 * 绑定卡
	 * @param context
	 * @param handler
	 * @param cardNo
	 * @param secretPassword
	 */
	public static void bindCard(Context context, Handler handler,
			String cardNo,String secretPassword ) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// cardNo and secretPassword go into the bean and are read back below as asn and posPaswd.
		CardInfoBean parametersBean = new CardInfoBean(context,
				300001/* 接口号 */, cardNo, secretPassword);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		// The password key comes from card_passowrd_lower_key_str, a separate resource from the
		// card_passowrd_key_str used by the balance and loss calls.
		list.add(newParam(geString(R.string.card_passowrd_lower_key_str, context),
				parametersBean.posPaswd));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.bind_card_url_str, context));
		post.setEntity(entity);
		// The bean is passed to the task with the fixed action id 300001.
		currentTask = new CardManageTask(context, 300001, client, post,
				parametersBean, handler);
		currentTask.execute();
		
	}
	
	/**
	 * 未登录交易查询（300018）
	 */
	public static void queryNoLoginBalanceAsync(Context context,
			Handler handler, String asn, String posPaswd, String isBind) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The body and endpoint are identical to queryNoLoginBalance, and the bean is likewise
		// built with 300009; only the task's action id differs.
		CardInfoBean parametersBean = new CardInfoBean(context, 300009, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(geString(R.string.card_passowrd_key_str, context),
				parametersBean.posPaswd));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_nologin_url_str, context));
		post.setEntity(entity);
		// The task receives 300018, the id named in this method's doc, rather than the bean's id.
		currentTask = new CardManageTask(context, 300018, client, post,
				parametersBean, handler);
		currentTask.execute();
	}
	
	
	/**
	 * 通用交易查询
	 */
	public static void queryBalanceAsync(Context context, Handler handler,
			String asn, String posPaswd, String isBind,int actionId) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// The body and endpoint are identical to queryNoLoginBalanceTask: no password pair, and
		// the with-login get_balance_url_str.
		CardInfoBean parametersBean = new CardInfoBean(context, 300006, asn,
				posPaswd, isBind);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.is_bind_str_key, context),
				parametersBean.isBind));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_balance_url_str, context));
		post.setEntity(entity);
		// The task is given 300029 plus the caller's actionId, and it is not stored in
		// currentTask.
		new CardInfoQueryTask(context, 300029, client, post,
				parametersBean, handler,actionId).execute();
	}
	
	/**
	 * 挂失报告
	 */
	public static void reportCardLoss(Context context, Handler handler,
			String asn, String posPaswd) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// This constructor takes only the asn and password after the id, so no isBind pair is
		// sent.
		CardInfoBean parametersBean = new CardInfoBean(context, 300011, asn,
				posPaswd);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam(geString(R.string.card_number_key_str, context),
				parametersBean.asn));
		// The password is always sent, under the same card_passowrd_key_str key as the no-login
		// balance query.
		list.add(newParam(geString(R.string.card_passowrd_key_str, context),
				parametersBean.posPaswd));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Posts to loss_report_url_str, which is separate from the loss-password endpoint used by
		// reportLossPassword.
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.loss_report_url_str, context));
		post.setEntity(entity);
		currentTask = new CardManageTask(context, 300011, client, post,
				parametersBean, handler);
		currentTask.execute();
	}
	
	
	/**
	 * 查询卡密码
	 */
	public static void findUnrealCardPassword(Context context, Handler handler,
			String ascn, String password, String telCode) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// Same constructor shape as findRealCardPassword but with no ID-number argument, so no
		// "idno" pair is sent.
		CardInfoBean parametersBean = new CardInfoBean(context, ascn,
				300051/* 接口Id */, password, telCode);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(newParam("asn",
				parametersBean.asn));
		list.add(newParam("password",
				parametersBean.newPassword));
		// The key here is lowercase "vcode", while findRealCardPassword and reportLossPassword
		// send "vCode". Keys go out exactly as written, so each must match its own endpoint.
		list.add(newParam("vcode",
				parametersBean.vCode));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.find_unreal_card_pwd_url_str,context));
		post.setEntity(entity);
		currentTask = new CardManageTask(context, 300051, client, post,
				parametersBean, handler);
		currentTask.execute();
	}
	
	
	
	/**
	 * 领卡接口
	 */
	public static void getCard(Context context, Handler handler,
			String userId, String password) {
		HttpClient client = SecureHttpUtil.createHttpClient(context);
		// In this constructor the action id comes last, after userId and password.
		CardInfoBean parametersBean = new CardInfoBean(context, userId,
				password, 300053/* 接口号 */);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// The password is sent under the literal key "Cardpwd", read from the bean's newPassword
		// field, with "userId" read from the bean field Userid.
		list.add(newParam("Cardpwd",
				parametersBean.newPassword));
		list.add(newParam("userId",
				parametersBean.Userid));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.token_str_key, context),
				parametersBean.token));
		list.add(newParam(
				MemberCenterRequests.geString(R.string.sign_str_key, context),
				parametersBean.sign));
		// Built through createEntity, so an encoding failure yields a null entity that is still
		// set on the post.
		HttpEntity entity = createEntity(list);
		HttpPost post = new HttpPost(geString(R.string.member_center_path,
				context) + geString(R.string.get_card_url_str, context));
		post.setEntity(entity);
		// The action id 300053 matches the bean's, and this overload is not given the bean.
		currentTask = new CardManageTask(context, 300053, client, post,
				handler);
		currentTask.execute();
	}
}
