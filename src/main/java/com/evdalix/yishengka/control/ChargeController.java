/*
 * Sends the four phone top-up requests. Each public method builds a YiZhiFuParametersBean for its
 * request code. post then turns the listed fields plus the bean's sign into a UTF-8 form body and
 * posts it to the member-center base path joined with that request's path resource. It runs the
 * request through PayRequestTask2 with the caller's handler and request code.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.YiZhiFuParametersBean;
import com.evdalix.yishengka.task.PayRequestTask2;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预存话费：充值卡列表、下单、网银充值发送验证码、确认支付
 */
public final class ChargeController {

	/** 获取充值卡面值列表 */
	public static void startCharge(Context context, Handler handler) {
		YiZhiFuParametersBean bean = new YiZhiFuParametersBean(context, 300027);
		post(context, handler, 300027, R.string.charge_par_list_url_str, bean, "token", bean.token);
	}

	/** 用易生卡支付话费，取得交易流水号 */
	public static void createOrder(Context context, Handler handler, String telno, String asn, String par,
			String sell) {
		YiZhiFuParametersBean bean = new YiZhiFuParametersBean(context, 300030, telno, asn, par, sell);
		// Fields are passed in alphabetical key order, alternating key and value, the same layout
		// used by every call here.
		post(context, handler, 300030, R.string.charge_create_order_url_str, bean, "asn", asn, "par", par,
				"sell", sell, "telno", telno, "token", bean.token);
	}

	/** 网银充值话费：下单并发送短信验证码 */
	public static void sendVerifyCode(Context context, Handler handler, String accNo, String telno,
			String accName, String certNo, String cardType, String bankCode, String par, String sell,
			String telphone) {
		YiZhiFuParametersBean bean = new YiZhiFuParametersBean(context, 300031, accNo, telno, accName, certNo,
				cardType, bankCode, par, sell, telphone);
		post(context, handler, 300031, R.string.charge_send_vcode_url_str, bean, "accName", accName,
				"accNo", accNo, "bankCode", bankCode, "cardType", cardType, "certNo", certNo, "par", par,
				"sell", sell, "telno", telno, "telphone", telphone, "token", bean.token);
	}

	/** 网银充值话费：带验证码确认支付 */
	public static void payWithVerifyCode(Context context, Handler handler, String tradeNo, String vcode,
			String accNo, String telphone) {
		// This bean constructor takes no request code, while post still tags the request as
		// 300032.
		YiZhiFuParametersBean bean = new YiZhiFuParametersBean(context, tradeNo, vcode, accNo, telphone);
		post(context, handler, 300032, R.string.charge_pay_vcode_url_str, bean, "accNo", accNo,
				"out_trade_no", tradeNo, "telphone", telphone, "token", bean.token, "vcode", vcode);
	}

	private static void post(Context context, Handler handler, int requestType, int pathId,
			YiZhiFuParametersBean bean, String... keyValues) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// keyValues must hold key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// when reading i + 1.
		for (int i = 0; i < keyValues.length; i += 2) {
			list.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		// sign is taken from the bean's field and is always sent as the last form field.
		list.add(new BasicNameValuePair("sign", bean.sign));
		HttpPost post = new HttpPost(context.getString(R.string.member_center_path) + context.getString(pathId));
		try {
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		new PayRequestTask2(context, requestType, SecureHttpUtil.createHttpClient(context), post, handler).execute();
	}
}
