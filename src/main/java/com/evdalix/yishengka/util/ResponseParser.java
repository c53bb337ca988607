/*
 * Turns JSON response text into HashMaps or bean objects that callers read by fixed string keys,
 * and also builds one signed parameter map for a payment request. Each parse method builds its own
 * JSONObject from the input string. It copies each known field that is present and not JSON null,
 * and leaves the rest at their starting values, so most maps hold empty strings rather than
 * missing keys. In most methods the status code and message are read under both camelCase and
 * lowercase keys, and whichever is read last wins. JSON errors are printed and swallowed, so
 * methods return partial or default results instead of throwing JSONException.
 */
package com.evdalix.yishengka.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardBillItemDetailBean;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.bean.CardTransferResultBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.bean.MessageListItemBean;
import com.evdalix.yishengka.bean.RechargeCardBean;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Each parse method depends only on the string passed in,
 * so calls may come in any order; only buildSignedParams reads outside state.
 */
public final class ResponseParser {
	/**
	 * Reads a user profile response into a map with exactly twelve String keys. Each key starts as
	 * an empty string and is replaced only when the matching JSON field is present and not null.
	 */
	public static HashMap parseUserInfo(String jsonData) {
		HashMap userInfo = new HashMap();
		// Every value starts as an empty string so the finally block always has something to put,
		// even when the constructor below fails on malformed text.
		String respmsg = "", respcode = "", medicalpackagename = "",
				customername = "", customeridentitytype = "",
				customeridentityno = "", customergender = "", phoneno = "",
				customerbirthday = "", medicalstatus = "", vip = "",
				company = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			// The camelCase keys are read first and the lowercase ones after. If a response
			// carries both, respmsg and respcode override respMsg and respCode.
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("medicalpackagename"))
				medicalpackagename = json
						.optString("medicalpackagename", "");
			if (!json.isNull("customername"))
				customername = json.optString("customername", "");
			if (!json.isNull("customeridentitytype"))
				customeridentitytype = json.optString(
						"customeridentitytype", "");
			if (!json.isNull("customeridentityno"))
				customeridentityno = json
						.optString("customeridentityno", "");
			if (!json.isNull("customergender"))
				customergender = json.optString("customergender", "");
			if (!json.isNull("phoneno"))
				phoneno = json.optString("phoneno", "");
			if (!json.isNull("customerbirthday"))
				customerbirthday = json.optString("customerbirthday", "");
			if (!json.isNull("medicalstatus"))
				medicalstatus = json.optString("medicalstatus", "");
			if (!json.isNull("vip"))
				vip = json.optString("vip", "");
			if (!json.isNull("company"))
				company = json.optString("company", "");
		} catch (JSONException e) {
			// Only the stack trace is printed. Fields read before the failure are kept, and the
			// rest stay empty.
			e.printStackTrace();
		} finally {
			userInfo.put("respmsg", respmsg);
			userInfo.put("respcode", respcode);
			userInfo.put("medicalpackagename", medicalpackagename);
			userInfo.put("customername", customername);
			userInfo.put("customerIdentitytype", customeridentitytype);
			userInfo.put("customerIdentityno", customeridentityno);
			userInfo.put("customergender", customergender);
			userInfo.put("phoneno", phoneno);
			userInfo.put("customerbirthday", customerbirthday);
			userInfo.put("medicalstatus", medicalstatus);
			userInfo.put("vip", vip);
			userInfo.put("company", company);
		}
		return userInfo;
	}

	/**
	 * Returns respCode, respMsg and datas. Here datas is the nested map that toNestedMap builds
	 * from the datas object.
	 */
	public static HashMap parseResponseWithDatas(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		JSONObject json = null;
		// Starts as null and stays null when datas is absent, JSON null, or not parseable as an
		// object, so callers must check the datas entry for null before using it.
		Map<String, Object> datas = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				// optString turns a nested object back into its JSON text, which toNestedMap then
				// parses again. An array here is not an object, so toNestedMap throws and datas
				// stays null, but the code and message already read are still returned.
				String dataString = json.optString("datas", "");
				datas = toNestedMap(dataString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs in every case, so the map always has these three keys, with empty strings for
			// code and message when the input could not be parsed.
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("datas", datas);
		}
		return userInfo;
	}

	/**
	 * Reads the status code, the message and the out_trade_no value, each defaulting to an empty
	 * string.
	 */
	public static HashMap parseOutTradeNo(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "", outTradeNo = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("out_trade_no"))
				outTradeNo = json.optString("out_trade_no", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			// The output key keeps the server spelling out_trade_no, unlike the camelCase keys
			// beside it.
			userInfo.put("out_trade_no", outTradeNo);
		}
		return userInfo;
	}

	// Converts a JSON object string into a map, recursing into nested objects.
	private static Map<String, Object> toNestedMap(String jsonData)
			throws JSONException {
		// Each value is converted with toString, so numbers and booleans become strings and arrays
		// stay as their JSON text. For example, {"a":{"b":1},"c":[2]} gives a mapped to {b="1"}
		// and c mapped to "[2]".
		Map<String, Object> result = new HashMap<String, Object>();
		JSONObject json = new JSONObject(jsonData);

		// The result is a HashMap, so the order of keys in the response is not kept.
		Iterator it = json.keys();
		while (it.hasNext()) {
			String key = (String) it.next();
			String value = json.get(key).toString();
			// Recursion happens whenever the text starts with { and ends with }, which includes a
			// plain string value such as "{x}". If that text is not valid JSON, the JSONException
			// propagates and the whole conversion fails.
			if (value.startsWith("{") && value.endsWith("}")) {
				result.put(key, toNestedMap(value));
			} else {
				result.put(key, value);
			}
		}
		return result;
	}

	/**
	 * Looks up a string resource through the given Context. buildSignedParams uses it for the
	 * partner settings, charset, sign type and service name.
	 */
	private static String getStringRes(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * Combines partner settings from string resources, order fields from the JSON and the current
	 * user id into one map, signs it with SignUtil, then adds the signature and the result fields.
	 * Returns an empty map if the JSON cannot be parsed, and a signed map without result when
	 * result is missing.
	 */
	public static HashMap buildSignedParams(Context context, String jsonData) {
		HashMap userInfo = new HashMap();
		// The signing key and charset are read before the try block. A resource lookup failure
		// therefore propagates out of the method instead of being swallowed by the JSONException
		// handler.
		final String partner_sign_key = getStringRes(context,
				R.string.partner_sign_key);
		final String _input_charset = getStringRes(context,
				R.string.input_charset);
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			userInfo.put("partner",
					getStringRes(context, R.string.partner_id));
			userInfo.put("seller_email",
					getStringRes(context, R.string.partner_email));
			// optString without a default returns an empty string for an absent key, so a missing
			// order field is signed as an empty value rather than left out of the map.
			userInfo.put("notify_url", json.optString("notify_url"));
			userInfo.put("_input_charset", _input_charset);
			userInfo.put("subject", json.optString("subject"));
			userInfo.put("body", json.optString("body"));
			userInfo.put("out_trade_no", json.optString("out_trade_no"));
			userInfo.put("total_fee", json.optString("total_fee"));
			userInfo.put("sign_type",
					getStringRes(context, R.string.sign_type));
			userInfo.put("service",
					getStringRes(context, R.string.partner_service));
			// Reads the user id from the shared MyApplication.statusBean, which must already be
			// set. A null statusBean raises a NullPointerException, which the JSONException
			// handler does not catch.
			userInfo.put("m_customer_no",
					MyApplication.statusBean.userid);
			// The signature covers only the entries put so far, so sign, result and msg must be
			// added after this call. Putting them earlier would change the signed content.
			String signStr = SignUtil.sign(userInfo, partner_sign_key,
					_input_charset);
			userInfo.put("sign", signStr);
			// getString throws when result is absent. That skips the msg step and leaves a map
			// that is signed but has no result key.
			userInfo.put("result", json.getString("result"));
			// optString returns an empty string rather than null for an absent Msg, so msg is put
			// whenever this line is reached, and it is empty if Msg is missing.
			if (json.optString("Msg") != null)
				userInfo.put("msg", json.optString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * Reads token, respcode and respmsg. Only the lowercase code and message keys are read here,
	 * so a response that uses respCode yields an empty respcode.
	 */
	public static HashMap parseToken(String jsonData) {
		HashMap userInfo = new HashMap();
		String token = "", respcode = "", respmsg = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("token"))
				token = json.optString("token", "");
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");
			// The same three puts appear again in the catch, so the map has all three keys after a
			// JSON error as well as on success.
			userInfo.put("token", token);
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
		} catch (JSONException e) {
			e.printStackTrace();
			userInfo.put("token", token);
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
		}
		return userInfo;
	}

	/**
	 * Returns respcode, respmsg and loginid, each defaulting to an empty string.
	 */
	public static HashMap parseLoginId(String jsonData) {
		HashMap userInfo = new HashMap();
		String loginid = "", respcode = "", respmsg = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");
			// Here the lowercase keys are read first, so respCode and respMsg win over respcode
			// and respmsg when both are present. This is the reverse of parseUserInfo.
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			if (!json.isNull("loginid"))
				loginid = json.optString("loginid", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
			userInfo.put("loginid", loginid);
		}
		return userInfo;
	}

	/**
	 * Returns respcode, respmsg, userid and asn. The camelCase code and message keys are read last
	 * and win.
	 */
	public static HashMap parseUserIdAndAsn(String jsonData) {
		HashMap userInfo = new HashMap();
		String userid = "", respcode = "", respmsg = "", asn = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			// The server field cumid is returned under the key userid.
			if (!json.isNull("cumid"))
				userid = json.optString("cumid", "");
			if (!json.isNull("asn"))
				asn = json.optString("asn", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
			userInfo.put("userid", userid);
			userInfo.put("asn", asn);
		}
		return userInfo;
	}

	/**
	 * Returns respcode, respmsg and mainCardNo, with camelCase code keys winning over lowercase
	 * ones.
	 */
	public static HashMap parseMainCardNo(String jsonData) {
		HashMap userInfo = new HashMap();
		String respcode = "", respmsg = "", mainCardNo = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			// datas is read as a plain string and returned as mainCardNo. If datas holds an object
			// or array, optString yields its JSON text instead.
			if (!json.isNull("datas"))
				mainCardNo = json.optString("datas", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
			userInfo.put("mainCardNo", mainCardNo);
		}
		return userInfo;
	}

	/**
	 * Collects nine string keys from a user lookup response. All nine keys are always put, with
	 * errmsg kept separate from respmsg.
	 */
	public static HashMap parseUserQuery(String jsonData) {
		HashMap userInfo = new HashMap();
		String respcode = "", respmsg = "", username = "", userid = "", errmsg = "", older = "", telno = "", iscard = "", istel = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			if (!json.isNull("userid"))
				userid = json.optString("userid", "");
			if (!json.isNull("errmsg"))
				errmsg = json.optString("errmsg", "");
			if (!json.isNull("older"))
				older = json.optString("older", "");
			if (!json.isNull("telno"))
				telno = json.optString("telno", "");
			if (!json.isNull("iscard"))
				iscard = json.optString("iscard", "");
			if (!json.isNull("istel"))
				istel = json.optString("istel", "");
			// username is read last, but the order of the field reads does not matter because each
			// key fills its own variable.
			if (!json.isNull("username"))
				username = json.optString("username", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
			userInfo.put("userid", userid);
			userInfo.put("errmsg", errmsg);
			userInfo.put("older", older);
			userInfo.put("telno", telno);
			userInfo.put("iscard", iscard);
			userInfo.put("istel", istel);
			userInfo.put("username", username);
		}
		return userInfo;
	}

	/**
	 * Returns true when the status code contains 8000 or 8003 anywhere in its text, so a value
	 * such as 18000 also counts. Malformed JSON or a missing code gives false.
	 */
	public static boolean isSuccessCode(String jsonData) {
		// Starts false, so an exception from the constructor leaves the answer false.
		boolean isSuccess = false;
		String respcode = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			// respCode is read after respcode and overrides it when both are present.
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (respcode.contains("8000") || respcode.contains("8003"))
				isSuccess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Unlike most methods here, keys are put only when present in the response, so callers must
	 * allow for missing keys. The method returns null instead of a map when the JSON cannot be
	 * parsed.
	 */
	public static HashMap parseUpdateInfo(String jsonData) {
		HashMap userInfo = new HashMap();
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			// Both spellings are stored under respCode and respMsg. The camelCase read runs
			// second, so it overwrites the lowercase value.
			if (!json.isNull("respcode"))
				userInfo.put("respCode", json.optString("respcode", ""));
			if (!json.isNull("respCode"))
				userInfo.put("respCode", json.optString("respCode", ""));
			if (!json.isNull("respmsg"))
				userInfo.put("respMsg", json.optString("respmsg", ""));
			if (!json.isNull("respMsg"))
				userInfo.put("respMsg", json.optString("respMsg", ""));
			if (!json.isNull("appversion"))
				userInfo.put("appversion", json.optString("appversion", ""));
			if (!json.isNull("url"))
				userInfo.put("url", json.optString("url", ""));
			if (!json.isNull("whatsnew"))
				userInfo.put("whatsnew", json.optString("whatsnew", ""));
		} catch (JSONException e) {
			e.printStackTrace();
			// Replaces the map with null, so callers must check for null before reading
			// appversion, url or whatsnew.
			userInfo = null;
		}
		return userInfo;
	}

	/**
	 * Returns the code and message under the lowercase keys respcode and respmsg. The lowercase
	 * JSON keys are read last and win.
	 */
	public static HashMap parseRespCodeAndMsg(String jsonData) {
		HashMap userInfo = new HashMap();
		String respcode = "", respmsg = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");

		} catch (JSONException e) {
			e.printStackTrace();

		} finally {
			// Both keys are always put, as empty strings when the input was malformed or lacked
			// them.
			userInfo.put("respcode", respcode);
			userInfo.put("respmsg", respmsg);
		}
		return userInfo;
	}
	/**
	 * Parses exactly as parseRespCodeAndMsg but stores the results under respCode and respMsg.
	 * Callers choose between the two by the key spelling they read.
	 */
	public static HashMap parseRespCodeAndMsgUpper(String jsonData) {
		HashMap userInfo = new HashMap();
		String respcode = "", respmsg = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respCode"))
				respcode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				respmsg = json.optString("respMsg", "");
			if (!json.isNull("respcode"))
				respcode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respmsg = json.optString("respmsg", "");

		} catch (JSONException e) {
			e.printStackTrace();

		} finally {
			userInfo.put("respCode", respcode);
			userInfo.put("respMsg", respmsg);
		}
		return userInfo;
	}

	

	/**
	 * Fills a CardTransferResultBean from the response. The transfer details are copied only when
	 * the code contains 0000; on any other code only respCode and respMsg come from the JSON.
	 */
	public static CardTransferResultBean parseCardTransferResult(String jsonData) {
		CardTransferResultBean result = new CardTransferResultBean();
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respCode"))
				result.respCode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				result.respMsg = json.optString("respMsg", "");
			// The lowercase keys are read after the camelCase ones and win when both are present.
			if (!json.isNull("respcode"))
				result.respCode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				result.respMsg = json.optString("respmsg", "");
			// This is a substring test, so a code such as 10000 also passes.
			if (result.respCode.contains("0000")) {
				if (!json.isNull("id"))
					result.id = json.optString("id", "");
				if (!json.isNull("recordTime"))
					result.recordTime = json.optString("recordTime", "");
				if (!json.isNull("outAsn"))
					result.outAsn = json.optString("outAsn", "");
				if (!json.isNull("inAsn"))
					result.inAsn = json.optString("inAsn", "");
				if (!json.isNull("outProductType"))
					result.outProductType = json.optString("outProductType", "");
				if (!json.isNull("inName"))
					result.inName = json.optString("inName", "");
				if (!json.isNull("outCardType"))
					result.outCardType = json.optString("outCardType", "");
				if (!json.isNull("inProductType"))
					result.inProductType = json.optString("inProductType", "");
				// The amount stays the string sent by the server; no number parsing happens here.
				if (!json.isNull("amount"))
					result.amount = json.optString("amount", "");
				if (!json.isNull("remark"))
					result.remark = json.optString("remark", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fills a CardDetailBean with card and holder fields. As with transfers, the detail fields are
	 * copied only when the code contains 0000.
	 */
	public static CardDetailBean parseCardDetail(String jsonData) {
		CardDetailBean result = new CardDetailBean();
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respCode"))
				result.respCode = json.optString("respCode", "");
			if (!json.isNull("respMsg"))
				result.respMsg = json.optString("respMsg", "");
			if (!json.isNull("respcode"))
				result.respCode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				result.respMsg = json.optString("respmsg", "");
			if (result.respCode.contains("0000")) {
				if (!json.isNull("asn"))
					result.asn = json.optString("asn", "");
				if (!json.isNull("statusText"))
					result.statusText = json.optString("statusText", "");
				if (!json.isNull("cardTypeText"))
					result.cardTypeText = json.optString("cardTypeText", "");
				if (!json.isNull("issueOrg"))
					result.issueOrg = json.optString("issueOrg", "");
				// Balances are stored as strings exactly as received, with no number conversion.
				if (!json.isNull("spareBalance"))
					result.spareBalance = json.optString("spareBalance", "");
				if (!json.isNull("loyaltyBalance"))
					result.loyaltyBalance = json.optString("loyaltyBalance", "");
				if (!json.isNull("name"))
					result.name = json.optString("name", "");
				if (!json.isNull("phone"))
					result.phone = json.optString("phone", "");
				if (!json.isNull("idnotype"))
					result.idnotype = json.optString("idnotype", "");
				if (!json.isNull("idno"))
					result.idno = json.optString("idno", "");
				if (!json.isNull("email"))
					result.respMsg = json.optString("email", "");
				if (!json.isNull("gender"))
					result.respMsg = json.optString("gender", "");
				if (!json.isNull("birthday"))
					result.birthday = json.optString("birthday", "");
				if (!json.isNull("address"))
					result.respMsg = json.optString("address", "");
				if (!json.isNull("zipCode"))
					result.zipCode = json.optString("zipCode", "");
				if (!json.isNull("expiredDate"))
					result.expiredDate = json.optString("expiredDate", "");
				if (!json.isNull("amount"))
					result.amount = json.optString("amount", "");
				if (!json.isNull("fbBalance"))
					result.fbBalance = json.optString("fbBalance", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns respMsg, respCode and cardList. cardList holds a ListCardItemBean built from the
	 * card object of each datas element, keeping only cards whose statustext equals the literal
	 * 正常.
	 */
	public static HashMap parseCardList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		// Created before the try, so the catch can return whatever cards were collected before an
		// error.
		List<ListCardItemBean> cardList = new ArrayList<ListCardItemBean>();

		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("datas")) {
				// getJSONArray throws if datas is not an array. The catch then returns the code
				// and message with an empty list.
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					// getJSONObject throws if an element is not an object. Cards added before that
					// element stay in the list that the catch returns.
					JSONObject cardItem = cardArray.getJSONObject(i);
					// Elements without a card object, or with card set to JSON null, are skipped.
					if (!cardItem.isNull("card")) {
						JSONObject card = cardItem.getJSONObject("card");
						ListCardItemBean bean = new ListCardItemBean();
						if (!card.isNull("typecode"))
							bean.typecode = card.optString("typecode", "");
						if (!card.isNull("modifydate"))
							bean.modifydate = card.optString("modifydate", "");
						if (!card.isNull("memberid"))
							bean.memberid = card.optString("memberid", "");
						if (!card.isNull("remove"))
							bean.remove = card.optString("remove", "");
						if (!card.isNull("statustext"))
							bean.statustext = card.optString("statustext", "");
						if (!card.isNull("expireddate"))
							bean.expireddate = card.optString("expireddate", "");
						if (!card.isNull("createdate"))
							bean.createdate = card.optString("createdate", "");
						if (!card.isNull("id"))
							bean.id = card.optString("id", "");
						if (!card.isNull("modifier"))
							bean.modifier = card.optString("modifier", "");
						if (!card.isNull("issueorg"))
							bean.issueorg = card.optString("issueorg", "");
						if (!card.isNull("cardtypetext"))
							bean.cardtypetext = card.optString("cardtypetext",
									"");
						if (!card.isNull("cardno"))
							bean.cardno = card.optString("cardno", "");
						if (!card.isNull("isanonymous"))
							bean.isanonymous = card.optString("isanonymous", "");
						if (!card.isNull("owner"))
							bean.owner = card.optString("owner", "");

						// The bean is added before productcode, spareBalance and name are set. The
						// list holds the same object, so those later assignments still show in
						// cardList.
						if ("正常".equals(bean.statustext)) {
							cardList.add(bean);
						}
						if (!card.isNull("productcode"))
							bean.productcode = card.optString("productcode", "");
						if (!card.isNull("sparebalance"))
							bean.spareBalance = card
									.optString("sparebalance", "");
						if (!card.isNull("name"))
							bean.name = card.optString("name", "");
					}
				}
			}
			// The same three keys are put on success here as the catch puts on failure, so callers
			// can read all three either way.
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardList", cardList);
		} catch (JSONException e) {
			e.printStackTrace();
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardList", cardList);
		}
		return userInfo;
	}

	/**
	 * Uses the same card parsing as parseCardList, but datas is read only when respCode is absent
	 * or empty, so a present code means no cards. Only the camelCase respMsg and respCode are
	 * read.
	 */
	public static HashMap parseFilteredCardList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";

		List<ListCardItemBean> cardList = new ArrayList<ListCardItemBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			// Prints the whole parsed response, card fields included, to standard output.
			System.out.println(json);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			// TextUtils.isEmpty is true for null or an empty string. Since respCode starts empty,
			// a response with no respCode key goes into the card loop.
			if (TextUtils.isEmpty(respCode)) {
				if (!json.isNull("datas")) {
					JSONArray cardArray = json.getJSONArray("datas");
					for (int i = 0; i < cardArray.length(); i++) {
						jsonObject = cardArray.getJSONObject(i);
						if (!jsonObject.isNull("card")) {
							JSONObject card = jsonObject
									.getJSONObject("card");
							ListCardItemBean bean = new ListCardItemBean();
							// Unlike parseCardList, typecode and owner are not read here, so those
							// bean fields are not set from the response.
							if (!card.isNull("modifydate"))
								bean.modifydate = card.optString(
										"modifydate", "");
							if (!card.isNull("memberid"))
								bean.memberid = card.optString("memberid", "");
							if (!card.isNull("remove"))
								bean.remove = card.optString("remove", "");
							if (!card.isNull("statustext"))
								bean.statustext = card.optString("statustext",
										"");
							if (!card.isNull("expireddate"))
								bean.expireddate = card.optString(
										"expireddate", "");
							if (!card.isNull("createdate"))
								bean.createdate = card.optString("createdate",
										"");
							if (!card.isNull("id"))
								bean.id = card.optString("id", "");
							if (!card.isNull("modifier"))
								bean.modifier = card.optString("modifier", "");
							if (!card.isNull("issueorg"))
								bean.issueorg = card.optString("issueorg", "");
							if (!card.isNull("cardtypetext"))
								bean.cardtypetext = card.optString(
										"cardtypetext", "");
							if (!card.isNull("cardno"))
								bean.cardno = card.optString("cardno", "");
							if (!card.isNull("isanonymous"))
								bean.isanonymous = card.optString(
										"isanonymous", "");
							if (!card.isNull("productcode"))
								bean.productcode = card.optString(
										"productcode", "");
							if (!card.isNull("sparebalance"))
								bean.spareBalance = card.optString(
										"sparebalance", "");
							if (!card.isNull("name"))
								bean.name = card.optString("name", "");
							// main is assigned after the bean is added. The list holds the same
							// object, so the value is still visible to callers.
							if ("正常".equals(bean.statustext)) {
								cardList.add(bean);
							}
							if (!card.isNull("main"))
								bean.main = card.optString("main", "");
						}
					}
				}
			}
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardList", cardList);
		} catch (JSONException e) {
			e.printStackTrace();
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardList", cardList);
		}
		return userInfo;
	}

	/**
	 * Splits the cards into two lists by status text instead of dropping any. As in
	 * parseFilteredCardList, datas is read only when the camelCase respCode is absent or empty.
	 */
	public static HashMap parseSuspendCardLists(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		// Both lists are created before the try, so both keys are returned, possibly empty, even
		// after a JSON error.
		List<ListCardItemBean> cardListMaySuspend = new ArrayList<ListCardItemBean>();
		List<ListCardItemBean> cardListHadSuspend = new ArrayList<ListCardItemBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (TextUtils.isEmpty(respCode)) {
				if (!json.isNull("datas")) {
					JSONArray cardArray = json.getJSONArray("datas");
					for (int i = 0; i < cardArray.length(); i++) {
						jsonObject = cardArray.getJSONObject(i);
						if (!jsonObject.isNull("card")) {
							JSONObject card = jsonObject
									.getJSONObject("card");
							ListCardItemBean bean = new ListCardItemBean();
							if (!card.isNull("modifydate"))
								bean.modifydate = card.optString(
										"modifydate", "");
							if (!card.isNull("memberid"))
								bean.memberid = card.optString("memberid", "");
							if (!card.isNull("remove"))
								bean.remove = card.optString("remove", "");
							if (!card.isNull("statustext"))
								bean.statustext = card.optString("statustext",
										"");
							if (!card.isNull("expireddate"))
								bean.expireddate = card.optString(
										"expireddate", "");
							if (!card.isNull("createdate"))
								bean.createdate = card.optString("createdate",
										"");
							if (!card.isNull("id"))
								bean.id = card.optString("id", "");
							if (!card.isNull("modifier"))
								bean.modifier = card.optString("modifier", "");
							if (!card.isNull("issueorg"))
								bean.issueorg = card.optString("issueorg", "");
							if (!card.isNull("cardtypetext"))
								bean.cardtypetext = card.optString(
										"cardtypetext", "");
							if (!card.isNull("cardno"))
								bean.cardno = card.optString("cardno", "");
							if (!card.isNull("isanonymous"))
								bean.isanonymous = card.optString(
										"isanonymous", "");
							if (!card.isNull("productcode"))
								bean.productcode = card.optString(
										"productcode", "");
							if (!card.isNull("sparebalance"))
								bean.spareBalance = card.optString(
										"sparebalance", "");
							if (!card.isNull("name"))
								bean.name = card.optString("name", "");
							// This uses contains rather than equals, so any status text containing
							// the literal 正常 goes to cardListMaySuspend and every other card goes
							// to cardListHadSuspend.
							if (bean.statustext.contains("正常"))
								cardListMaySuspend.add(bean);
							else
								cardListHadSuspend.add(bean);
						}
					}
				}
			}
			// Four keys are put, and the catch puts the same four, so callers always find both
			// lists.
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardListMaySuspend", cardListMaySuspend);
			userInfo.put("cardListHadSuspend", cardListHadSuspend);
		} catch (JSONException e) {
			e.printStackTrace();
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardListMaySuspend", cardListMaySuspend);
			userInfo.put("cardListHadSuspend", cardListHadSuspend);
		}
		return userInfo;
	}

	/**
	 * Reads datas regardless of the status code. Cards whose status text is exactly 正常 are sorted
	 * into two lists by the isanonymous field, and all other cards are left out of both lists.
	 */
	public static HashMap parseOrderCardLists(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		List<ListCardItemBean> cardListHadOrder = new ArrayList<ListCardItemBean>();
		List<ListCardItemBean> cardListNoOrder = new ArrayList<ListCardItemBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			// The lowercase code and message keys are read last and win when both spellings are
			// present.
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					jsonObject = cardArray.getJSONObject(i);
					if (!jsonObject.isNull("card")) {
						JSONObject card = jsonObject.getJSONObject("card");
						ListCardItemBean bean = new ListCardItemBean();
						if (!card.isNull("modifydate"))
							bean.modifydate = card.optString("modifydate", "");
						if (!card.isNull("memberid"))
							bean.memberid = card.optString("memberid", "");
						if (!card.isNull("remove"))
							bean.remove = card.optString("remove", "");
						if (!card.isNull("statustext"))
							bean.statustext = card.optString("statustext", "");
						if (!card.isNull("expireddate"))
							bean.expireddate = card
									.optString("expireddate", "");
						if (!card.isNull("createdate"))
							bean.createdate = card.optString("createdate", "");
						if (!card.isNull("id"))
							bean.id = card.optString("id", "");
						if (!card.isNull("modifier"))
							bean.modifier = card.optString("modifier", "");
						if (!card.isNull("issueorg"))
							bean.issueorg = card.optString("issueorg", "");
						if (!card.isNull("cardtypetext"))
							bean.cardtypetext = card.optString("cardtypetext",
									"");
						if (!card.isNull("cardno"))
							bean.cardno = card.optString("cardno", "");
						if (!card.isNull("isanonymous"))
							bean.isanonymous = card.optString("isanonymous", "");
						// fbBalance is copied only by this card list parser.
						if (!card.isNull("fbBalance"))
							bean.fbBalance = card.optString("fbBalance", "");
						if (!card.isNull("owner"))
							bean.owner = card.optString("owner", "");
						if (!card.isNull("main"))
							bean.main = card.optString("main", "");
						if (!card.isNull("productcode"))
							bean.productcode = card.optString("productcode", "");
						if (!card.isNull("sparebalance"))
							bean.spareBalance = card
									.optString("sparebalance", "");
						if (!card.isNull("name"))
							bean.name = card.optString("name", "");
						// isanonymous is tested by substring, and the 0 test runs first, so a
						// value such as 10 lands in cardListHadOrder. A normal card whose
						// isanonymous contains neither digit goes into neither list.
						if (bean.isanonymous.contains("0")
								&& bean.statustext != null
								&& bean.statustext.equals("正常"))
							cardListHadOrder.add(bean);
						else if (bean.isanonymous.contains("1")
								&& bean.statustext != null
								&& bean.statustext.equals("正常"))
							cardListNoOrder.add(bean);
					}
				}
			}
			// The catch repeats these puts, so all four keys are present after an error, holding
			// whatever was sorted before it.
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardListHadOrder", cardListHadOrder);
			userInfo.put("cardListNoOrder", cardListNoOrder);
		} catch (JSONException e) {
			e.printStackTrace();
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("cardListHadOrder", cardListHadOrder);
			userInfo.put("cardListNoOrder", cardListNoOrder);
		}
		return userInfo;
	}

	/**
	 * Builds one CardBillItemDetailBean per datas element, with no filtering. Each element is a
	 * flat trade record, not wrapped in a card object.
	 */
	public static HashMap parseBillDetailList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		// Created before the try, so bills read before an error are still returned.
		List<CardBillItemDetailBean> tradeList = new ArrayList<CardBillItemDetailBean>();

		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					JSONObject cardItem = cardArray.getJSONObject(i);
					CardBillItemDetailBean bean = new CardBillItemDetailBean();
					if (!cardItem.isNull("id"))
						bean.id = cardItem.optString("id", "");
					if (!cardItem.isNull("asn"))
						bean.asn = cardItem.optString("asn", "");
					if (!cardItem.isNull("tradeTypeText"))
						bean.tradeTypeText = cardItem.optString(
								"tradeTypeText", "");
					if (!cardItem.isNull("amount"))
						bean.amount = cardItem.optString("amount", "");
					if (!cardItem.isNull("occurTime"))
						bean.occurTime = cardItem.optString("occurTime", "");
					if (!cardItem.isNull("orgName"))
						bean.orgName = cardItem.optString("orgName", "");
					if (!cardItem.isNull("thirdSerialNo"))
						bean.thirdSerialNo = cardItem.optString(
								"thirdSerialNo", "");
					if (!cardItem.isNull("tradeStatusText"))
						bean.tradeStatusText = cardItem.optString(
								"tradeStatusText", "");
					if (!cardItem.isNull("discount"))
						bean.discount = cardItem.optString("discount", "");
					if (!cardItem.isNull("voucherUsedAmount"))
						bean.voucherUsedAmount = cardItem.optString(
								"voucherUsedAmount", "");
					// Every element is added, including one that has none of the expected fields.
					tradeList.add(bean);
				}
			}
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("tradeList", tradeList);
		} catch (JSONException e) {
			e.printStackTrace();
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("tradeList", tradeList);
		}
		return userInfo;
	}

	/**
	 * Reads messages, each wrapped in a message object inside a datas element, into
	 * MessageListItemBean entries.
	 */
	public static HashMap parseMessageList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		List<MessageListItemBean> list = new ArrayList<MessageListItemBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		JSONObject message = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					jsonObject = cardArray.getJSONObject(i);
					// getJSONObject throws when message is absent, which ends the loop. The
					// finally block still returns the messages read before that element.
					message = jsonObject.getJSONObject("message");
					MessageListItemBean bean = new MessageListItemBean();
					if (!message.isNull("id"))
						bean.id = message.optString("id", "");
					if (!message.isNull("instate"))
						bean.instate = message.optString("instate", "");
					if (!message.isNull("modifydate"))
						bean.modifydate = message.optString("modifydate", "");
					if (!message.isNull("readed"))
						bean.readed = message.optString("readed", "");
					if (!message.isNull("createdate"))
						bean.createdate = message.optString("createdate", "");
					if (!message.isNull("creator"))
						bean.creator = message.optString("creator", "");
					if (!message.isNull("sender"))
						bean.sender = message.optString("sender", "");
					if (!message.isNull("content"))
						bean.content = message.optString("content", "");
					if (!message.isNull("modifier"))
						bean.modifier = message.optString("modifier", "");
					if (!message.isNull("title"))
						bean.title = message.optString("title", "");
					if (!message.isNull("rownum_"))
						bean.rownum_ = message.optString("rownum_", "");
					if (!message.isNull("outstate"))
						bean.outstate = message.optString("outstate", "");
					list.add(bean);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs in every case, so respCode, respMsg and list are always present.
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("list", list);
		}
		return userInfo;
	}

	/**
	 * Builds RequestMerchantListResultBean entries from flat datas elements. The JSON keys telno
	 * and cardstr are stored in the fields telNO and cardStr.
	 */
	public static HashMap parseMerchantList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		List<RequestMerchantListResultBean> list = new ArrayList<RequestMerchantListResultBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					jsonObject = cardArray.getJSONObject(i);
					RequestMerchantListResultBean bean = new RequestMerchantListResultBean();
					if (!jsonObject.isNull("asn"))
						bean.asn = jsonObject.optString("asn", "");
					if (!jsonObject.isNull("name"))
						bean.name = jsonObject.optString("name", "");
					if (!jsonObject.isNull("city"))
						bean.city = jsonObject.optString("city", "");
					if (!jsonObject.isNull("area"))
						bean.area = jsonObject.optString("area", "");
					if (!jsonObject.isNull("address"))
						bean.address = jsonObject.optString("address", "");
					if (!jsonObject.isNull("telno"))
						bean.telNO = jsonObject.optString("telno", "");
					if (!jsonObject.isNull("type"))
						bean.type = jsonObject.optString("type", "");
					if (!jsonObject.isNull("business"))
						bean.business = jsonObject.optString("business", "");
					// lat, lng and distance are stored as strings, with no number parsing here.
					if (!jsonObject.isNull("lat"))
						bean.lat = jsonObject.optString("lat", "");
					if (!jsonObject.isNull("lng"))
						bean.lng = jsonObject.optString("lng", "");
					if (!jsonObject.isNull("keyword"))
						bean.keyword = jsonObject.optString("keyword", "");
					if (!jsonObject.isNull("distance"))
						bean.distance = jsonObject.optString("distance", "");
					if (!jsonObject.isNull("discount"))
						bean.discount = jsonObject.optString("discount", "");
					if (!jsonObject.isNull("cardstr"))
						bean.cardStr = jsonObject.optString("cardstr", "");

					if (!jsonObject.isNull("logourl"))
						bean.logourl = jsonObject.optString("logourl", "");

					// Every element becomes a bean, whether or not any merchant field was present.
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("list", list);
		}
		return userInfo;
	}

	/**
	 * Returns a single tel value even though datas is an array. Each element that has tel
	 * overwrites the previous value, so datas [{"tel":"a"},{"tel":"b"}] gives b, and an empty or
	 * missing array leaves tel empty.
	 */
	public static HashMap parseTelephone(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "", tel = "";
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					jsonObject = cardArray.getJSONObject(i);
					if (!jsonObject.isNull("tel"))
						tel = jsonObject.optString("tel", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("tel", tel);
		}
		return userInfo;
	}

	/**
	 * Reads the merchant fields from the top level of the response, not from datas. The bean is
	 * always returned under the key bean, even when nothing could be read.
	 */
	public static HashMap parseMerchantDetail(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		JSONObject json = null;
		// Created before the try, so the finally block can always put an object, never null.
		RequestMerchantListResultBean bean = new RequestMerchantListResultBean();
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");

			// Uses the same field mapping as parseMerchantList, including telno to telNO and
			// cardstr to cardStr.
			if (!json.isNull("asn"))
				bean.asn = json.optString("asn", "");
			if (!json.isNull("name"))
				bean.name = json.optString("name", "");
			if (!json.isNull("city"))
				bean.city = json.optString("city", "");
			if (!json.isNull("area"))
				bean.area = json.optString("area", "");
			if (!json.isNull("address"))
				bean.address = json.optString("address", "");
			if (!json.isNull("telno"))
				bean.telNO = json.optString("telno", "");
			if (!json.isNull("type"))
				bean.type = json.optString("type", "");
			if (!json.isNull("business"))
				bean.business = json.optString("business", "");
			if (!json.isNull("lat"))
				bean.lat = json.optString("lat", "");
			if (!json.isNull("lng"))
				bean.lng = json.optString("lng", "");
			if (!json.isNull("keyword"))
				bean.keyword = json.optString("keyword", "");
			if (!json.isNull("distance"))
				bean.distance = json.optString("distance", "");
			if (!json.isNull("discount"))
				bean.discount = json.optString("discount", "");
			if (!json.isNull("cardstr"))
				bean.cardStr = json.optString("cardstr", "");
			if (!json.isNull("logourl"))
				bean.logourl = json.optString("logourl", "");

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("bean", bean);
		}
		return userInfo;
	}

	/**
	 * Returns one RechargeCardBean per datas element, with its parValue and price as strings.
	 */
	public static HashMap parseRechargeCardList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		List<RechargeCardBean> list = new ArrayList<RechargeCardBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					jsonObject = cardArray.getJSONObject(i);
					RechargeCardBean bean = new RechargeCardBean();
					if (!jsonObject.isNull("parValue"))
						bean.parValue = jsonObject.optString("parValue", "");
					if (!jsonObject.isNull("price"))
						bean.price = jsonObject.optString("price", "");
					// Each element is added even if it lacks parValue or price.
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("list", list);
		}
		return userInfo;
	}

	/**
	 * Reads only the camelCase respMsg and respCode, plus respNo and tn. Lowercase code keys in
	 * the response are ignored.
	 */
	public static HashMap parseTradeNo(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "", respNo = "", tn = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respNo"))
				respNo = json.optString("respNo", "");
			if (!json.isNull("tn"))
				tn = json.optString("tn", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// All four keys are always put, as empty strings when the input could not be parsed.
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("respNo", respNo);
			userInfo.put("tn", tn);
		}
		return userInfo;
	}

	/**
	 * Builds filter options from datas, each holding an id and a name.
	 */
	public static HashMap parseMerchantFilterList(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "";
		List<MerchantFilterListItemBean> list = new ArrayList<MerchantFilterListItemBean>();
		JSONObject json = null;
		JSONObject jsonObject = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("datas")) {
				JSONArray cardArray = json.getJSONArray("datas");
				for (int i = 0; i < cardArray.length(); i++) {
					jsonObject = cardArray.getJSONObject(i);
					MerchantFilterListItemBean bean = new MerchantFilterListItemBean();
					if (!jsonObject.isNull("id"))
						bean.id = jsonObject.optString("id", "");
					if (!jsonObject.isNull("name")) {
						bean.name = jsonObject.optString("name", "");
						// Any name containing three dots is replaced with the literal 全部, so both
						// a... and ...b show that label.
						if (bean.name.contains("..."))
							bean.name = "全部";
					}
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respMsg", respMsg);
			userInfo.put("respCode", respCode);
			userInfo.put("list", list);
		}
		return userInfo;
	}

	/**
	 * The JSON key problem is returned as problem1, while problem2 and problem3 keep their names.
	 */
	public static HashMap parseProblems(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "", problem1 = "", problem2 = "", problem3 = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("problem"))
				problem1 = json.optString("problem", "");
			if (!json.isNull("problem2"))
				problem2 = json.optString("problem2", "");
			if (!json.isNull("problem3"))
				problem3 = json.optString("problem3", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			userInfo.put("problem1", problem1);
			userInfo.put("problem2", problem2);
			userInfo.put("problem3", problem3);
		}
		return userInfo;
	}

	/**
	 * Returns the code, the message and the card account value.
	 */
	public static HashMap parseCardAccount(String jsonData) {
		HashMap userInfo = new HashMap();
		String respMsg = "", respCode = "", cardaccount = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			if (!json.isNull("respMsg"))
				respMsg = json.optString("respMsg", "");
			if (!json.isNull("respCode"))
				respCode = json.optString("respCode", "");
			if (!json.isNull("respmsg"))
				respMsg = json.optString("respmsg", "");
			if (!json.isNull("respcode"))
				respCode = json.optString("respcode", "");
			if (!json.isNull("cardaccount"))
				cardaccount = json.optString("cardaccount", "");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			userInfo.put("respCode", respCode);
			userInfo.put("respMsg", respMsg);
			// The value of cardaccount is returned under the camelCase key cardAccount.
			userInfo.put("cardAccount", cardaccount);
		}
		return userInfo;
	}

	/**
	 * Returns the result string, or an empty string when the JSON is malformed or has no result
	 * key, because getString throws in that case.
	 */
	public static String parseResult(String jsonData) {
		String result = "";
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			result = json.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
