// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.map.MyLocationOverlay（"我的位置"图层）。
// 只保存位置数据与模式，不绘制；点击回调 dispatchTap 由子类覆写。
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private LocationData data;
	private boolean compassEnabled;
	private Drawable marker;
	private LocationMode locationMode;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compassEnabled = true;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	protected boolean dispatchTap() {
		return false;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public LocationMode getLocationMode() {
		return locationMode;
	}

	public enum LocationMode {
		NORMAL
	}
}
