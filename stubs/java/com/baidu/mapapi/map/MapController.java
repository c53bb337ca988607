// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.map.MapController。记下缩放级别与中心点，不做动画。
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private boolean clickEnabled;
	private float zoom = 12;
	private GeoPoint center;

	public void enableClick(boolean enable) {
		clickEnabled = enable;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public float getZoom() {
		return zoom;
	}

	public GeoPoint getCenter() {
		return center;
	}
}
