// 替身：百度地图 SDK 2.x 的 MyLocationOverlay.LocationMode。调用方按 com.baidu.mapapi.map.MyLocationOverlay$LocationMode
// 导入，javac 只认字面上带 $ 的顶层类，故如此命名。
package com.baidu.mapapi.map;

public enum MyLocationOverlay$LocationMode {
	NORMAL
}
