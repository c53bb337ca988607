// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.utils.StringUtils（字符串工具）。
package com.unionpay.mobile.android.utils;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
