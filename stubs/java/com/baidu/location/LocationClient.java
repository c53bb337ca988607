// 替身：百度定位 SDK 的 com.baidu.location.LocationClient。
// 不用 GPS、不联网：start() 后在主线程把一个定位结果交给已注册的监听，坐标默认北京天安门，测试可用 setLocation 改。
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	private static double fixLatitude = 39.915;
	private static double fixLongitude = 116.404;

	private final Context context;
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	private final Runnable deliverTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = new BDLocation(fixLatitude, fixLongitude);
			// 监听可能在回调中注销自己，故遍历副本
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	/** 测试用：设定此后交出的定位坐标（bd09ll） */
	public static void setLocation(double latitude, double longitude) {
		fixLatitude = latitude;
		fixLongitude = longitude;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// The option is only stored and never affects start, which delivers once; the SDK repeats
		// delivery at the scan span instead.
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(deliverTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliverTask);
	}
}
