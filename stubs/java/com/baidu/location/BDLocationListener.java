// 替身：百度定位 SDK 的 com.baidu.location.BDLocationListener（定位结果回调）。
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
