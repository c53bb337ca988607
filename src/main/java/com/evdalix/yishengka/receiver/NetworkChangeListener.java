package com.evdalix.yishengka.receiver;

/**
 * 网络状态变化回调，netType：-1 无网络，0 移动网络，1 WIFI
 */
public interface NetworkChangeListener {
	void onNetworkChanged(int netType);
}
