// 替身：百度定位 SDK 的 com.baidu.location.BDLocation（一次定位结果）。
// 替身只产生网络定位结果（161），没有地址解析，getAddrStr 为 null。
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String time;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 精度半径（米） */
	public float getRadius() {
		// Always 30 here, whereas the SDK reports each fix's own accuracy radius.
		return 30f;
	}

	public float getDerect() {
		return 0f;
	}

	public String getTime() {
		return time;
	}

	/** 61：GPS 定位；161：网络定位 */
	public int getLocType() {
		return 161;
	}

	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public String getAddrStr() {
		return null;
	}
}
