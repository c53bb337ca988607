/*
 * Static wrappers around one private SharedPreferences file. It stores login data, the sign-in
 * flag, the push setting, cached lookup data as raw strings and a comma-joined search history.
 * Every write commits synchronously.
 */
package com.evdalix.yishengka.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地保存的登录信息、设置与商户筛选数据缓存
 */
public final class AppPreferences {
	private static final String NAME = "yishengka";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static String getString(Context context, String key) {
		// Missing keys read as an empty string, never null.
		return getPreferences(context).getString(key, "");
	}

	private static void putString(Context context, String key, String value) {
		// commit writes to disk before returning, unlike apply.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/** 登录成功后保存账号、用户ID与令牌 */
	public static void saveLoginInfo(Context context, String username, String userid, String token) {
		// All three keys are written in one commit, so they are stored together.
		getPreferences(context).edit().putString("username", username).putString("userid", userid)
				.putString("token", token).commit();
	}

	/** 上次登录的账号 */
	public static String getLoginUsername(Context context) {
		return getString(context, "username");
	}

	public static String getLastAccount(Context context) {
		return getLoginUsername(context);
	}

	public static String getSavedAccount(Context context) {
		return getLoginUsername(context);
	}

	/** 退出登录：清除用户ID与令牌，保留账号供下次填入 */
	public static void clearLoginState(Context context) {
		// username is kept, so getLoginUsername and its aliases still return the last account
		// after logout.
		getPreferences(context).edit().remove("userid").remove("token").commit();
	}

	public static void clearInfo(Context context) {
		clearLoginState(context);
	}

	public static void markAppSigned(Context context) {
		getPreferences(context).edit().putBoolean("hasSignIn", true).commit();
	}

	public static void clearHasSignIn(Context context) {
		getPreferences(context).edit().remove("hasSignIn").commit();
	}

	public static boolean isPushEnabled(Context context) {
		// Push defaults to enabled until setPushEnabled stores a value.
		return getPreferences(context).getBoolean("push", true);
	}

	public static void setPushEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean("push", enabled).commit();
	}

	/** 城市列表缓存 */
	public static void saveAreaData(Context context, String data) {
		putString(context, "cityData", data);
	}

	public static String getCityInfo(Context context) {
		return getString(context, "cityData");
	}

	public static void saveMerchantTypeData(Context context, String data) {
		putString(context, "merchantTypeData", data);
	}

	public static String getMerchantType(Context context) {
		return getString(context, "merchantTypeData");
	}

	public static void saveCardTypeData(Context context, String data) {
		putString(context, "cardTypeData", data);
	}

	public static String getCardType(Context context) {
		return getString(context, "cardTypeData");
	}

	/** 清除缓存的城市、商户类型、卡类型数据 */
	public static void clearBasicCache(Context context) {
		// Removes all three cache keys in one commit; the getters then return empty strings.
		getPreferences(context).edit().remove("cityData").remove("merchantTypeData").remove("cardTypeData").commit();
	}

	/** 搜索历史，逗号分隔 */
	public static String getSearchKeywordAttr(Context context) {
		return getString(context, "searchKeywords");
	}

	public static void saveSearchKeyword(Context context, String keyword) {
		String history = getSearchKeywordAttr(context);
		// New keywords go to the front, so history "a,b" plus keyword "c" becomes "c,a,b"; repeats
		// are not removed and the history has no length limit.
		putString(context, "searchKeywords", TextUtils.isEmpty(history) ? keyword : keyword + "," + history);
	}
}
