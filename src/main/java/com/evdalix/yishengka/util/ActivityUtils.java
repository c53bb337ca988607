/*
 * Starts activities after choosing fade animations through shared Counters fields, and applies a
 * slide-back transition when an activity finishes.
 */
package com.evdalix.yishengka.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdalix.yishengka.anim.Counters;

/**
 * 界面跳转与关闭时的动画
 */
public final class ActivityUtils {

	/**
	 * 打开界面，切换动画由所在Tab主界面在onPause时加载
	 */
	public static void openActivity(Context context, Class<?> cls) {
		Counters.enterAnim = android.R.anim.fade_in;
		Counters.exitAnim = android.R.anim.fade_out;
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivity(Context context, Class<?> cls) {
		openActivity(context, cls);
	}

	/**
	 * 界面关闭后加载返回动画
	 */
	public static void afterFinish(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public static void finishWithAnimation(Activity activity) {
		// overridePendingTransition affects the transition started by finish, so it must come
		// after that call.
		activity.finish();
		afterFinish(activity);
	}
}
