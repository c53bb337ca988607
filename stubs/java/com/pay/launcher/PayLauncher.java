// 替身：易生支付中心 SDK 的 com.pay.launcher.PayLauncher（拉起支付中心界面）。
// 与 com.pay.center.PayLauncher 做同一件事，另有 startPayActivity 这个名字。
package com.pay.launcher;

import android.app.Activity;

import java.util.Map;

public class PayLauncher extends com.pay.center.PayLauncher {

	public static void startPayActivity(Activity activity, Class<?> payActivity, Map<String, ?> params) {
		launch(activity, payActivity, params);
	}
}
