// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.BMapManager（地图引擎管理）。
// 不校验 key，不联网，init 只记下监听并返回成功。
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}
}
