/*
 * Static helpers used across screens: centered toasts, MD5 signing and 3DES encryption of request
 * data, server error text, and version and network checks. It also holds regex checks for phone
 * numbers and amounts and sizes a ListView's height to its rows. Many methods are aliases that
 * forward to one implementation.
 */
package com.evdalix.yishengka.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import codec.base64.Base64Encoder;

import com.alibaba.fastjson.JSONArray;
import com.evdalix.yishengka.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * 通用工具：提示、校验、加密签名、网络状态等
 */
public final class CommonUtils2 {

	/**
	 * 屏幕居中显示提示
	 */
	public static void showCenterToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
		// its default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCenterToast(Context context, int resId) {
		showCenterToast(context, context.getString(resId));
	}

	public static void showCenterToast2(Context context, String text) {
		showCenterToast(context, text);
	}

	public static void showCenterToast2(Context context, int resId) {
		showCenterToast(context, resId);
	}

	public static void showToast(Context context, String text) {
		showCenterToast(context, text);
	}

	public static void showToastResource(Context context, int resId) {
		showCenterToast(context, resId);
	}

	/**
	 * 易支付未满足使用条件（未绑定手机、未绑卡、已锁定）时的提示
	 */
	public static void showGesturePswDialog(Context context, int resId) {
		// Shows only a centered toast with the given text resource.
		showCenterToast(context, resId);
	}

	/**
	 * MD5签名，小写十六进制
	 */
	public static String md5(String content) {
		// Delegates to DigestUtil with UTF-8, returning 32 lowercase hex characters, or null if
		// hashing fails.
		return DigestUtil.digest(content);
	}

	/**
	 * 3DES(ECB/PKCS5)加密后Base64编码，密钥为签到时生成的dynamic
	 */
	public static String encryptDes(String plain, String key) {
		try {
			// String.getBytes() here uses the platform default charset for both text and key; the
			// encrypted bytes from TripleDesUtil are then Base64 encoded.
			return new Base64Encoder().encode(TripleDesUtil.encryptDesede(plain.getBytes(), key.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, including a null plain or key, ends here with null.
		return null;
	}

	/**
	 * 服务器返回错误时显示给用户的信息，无信息时显示网络错误
	 */
	public static String getErrorMessage(Context context, String respCode, String respMsg) {
		// Both code and message must be present; for example, code "01" with an empty message
		// still shows the generic network error text.
		if (TextUtils.isEmpty(respCode) || TextUtils.isEmpty(respMsg)) {
			return context.getString(R.string.network_error_des_str);
		}
		return respMsg;
	}

	public static String getDisplayErrorMessage(Context context, String respCode, String respMsg) {
		return getErrorMessage(context, respCode, respMsg);
	}

	/**
	 * 异常堆栈转字符串，写入日志用
	 */
	public static String stackTraceToString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String getExceptionInfo(Throwable e) {
		return stackTraceToString(e);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns an empty string when the package lookup fails.
		return "";
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isNullOrEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isValidPhone(String phone) {
		// Requires eleven digits with a second digit from 3 to 9: "13800000000" matches,
		// "12800000000" does not.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 全为数字（空串也返回true）
	 */
	public static boolean isDigitsOrEmpty(String text) {
		return TextUtils.isDigitsOnly(text);
	}

	/**
	 * 整数金额
	 */
	public static boolean isIntegerText(String text) {
		// One or more digits only: "007" passes, while "" and "1.0" fail.
		return text != null && text.matches("^\\d+$");
	}

	public static boolean isDigitsOnly(String text) {
		return isIntegerText(text);
	}

	public static boolean checkIntegerAmount(String text) {
		return isIntegerText(text);
	}

	/**
	 * 小数金额，最多两位小数
	 */
	public static boolean isDecimalText(String text) {
		// Requires digits, a point and one or two decimals: "12.5" and "0.01" pass, while "12",
		// "12." and "12.345" fail.
		return text != null && text.matches("^\\d+\\.\\d{1,2}$");
	}

	public static boolean isDecimal(String text) {
		return isDecimalText(text);
	}

	public static boolean isFloat(String text) {
		return isDecimalText(text);
	}

	public static boolean checkDecimalAmount(String text) {
		return isDecimalText(text);
	}

	public static <T> List<T> parseJsonArray(JSONArray array, Class<T> clazz) {
		return array.toJavaList(clazz);
	}

	/**
	 * 按内容重新计算ListView高度（ListView嵌在ScrollView中时使用）
	 */
	public static void setListViewHeightToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) means UNSPECIFIED in both directions, giving each row its natural
			// height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows, so three 50px rows with a 1px divider give
		// 152px.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void finishWithAnimation(Activity activity) {
		ActivityUtils.finishWithAnimation(activity);
	}
}
