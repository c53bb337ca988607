// 替身：友盟统计 SDK 的 com.umeng.analytics.MobclickAgent。
// 不上报任何数据，只把调用按顺序记在 calls 里，供测试查看。
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** 记下的调用，如 "onPageStart MerchantDetailActivity"、"onEvent shop {xx=1}" */
	public static final List<String> calls = new ArrayList<String>();

	public static void onResume(Context context) {
		calls.add("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		calls.add("onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		calls.add("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		calls.add("onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		calls.add("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		calls.add("onEvent " + eventId + " " + map);
	}
}
