// 替身：易生支付中心 SDK 的 com.pay.center.PayLauncher（拉起支付中心界面）。
// 只把参数作为字符串附加数据，以 startActivityForResult 打开给定的支付界面，不做别的事。
package com.pay.center;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class PayLauncher {
	private static final int REQUEST_PAY = 10;

	public static void launch(Activity activity, Class<?> payActivity, Map<String, ?> params) {
		Intent intent = new Intent(activity, payActivity);
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
		}
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
