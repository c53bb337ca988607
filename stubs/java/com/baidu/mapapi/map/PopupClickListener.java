// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.map.PopupClickListener（弹出层点击回调）。
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
