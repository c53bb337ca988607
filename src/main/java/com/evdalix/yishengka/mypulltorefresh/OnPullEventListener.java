package com.evdalix.yishengka.mypulltorefresh;

public interface OnPullEventListener {
	/**
	 * @param pullFromStart true 顶部下拉刷新，false 底部上拉加载
	 */
	void onPull(boolean pullFromStart);
}
