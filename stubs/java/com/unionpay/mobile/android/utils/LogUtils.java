// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.utils.LogUtils（日志）。
package com.unionpay.mobile.android.utils;

import android.util.Log;

public class LogUtils {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
