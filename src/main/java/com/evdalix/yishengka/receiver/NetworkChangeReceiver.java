/*
 * On connectivity broadcasts, reads the active network and passes its type, or -1 when none is
 * connected, to the home activity if one is set.
 */
package com.evdalix.yishengka.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdalix.yishengka.activity.YiShengKaActivity;

/**
 * 监听网络连接变化，通知首页
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		int netType = -1;
		if (info != null && info.isConnected()) {
			// info.getType() returns ConnectivityManager type constants, such as 0 for mobile and
			// 1 for WiFi.
			netType = info.getType();
		}
		if (YiShengKaActivity.instance != null) {
			YiShengKaActivity.instance.onNetworkChanged(netType);
		}
	}
}
