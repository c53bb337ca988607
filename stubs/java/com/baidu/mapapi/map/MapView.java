// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.map.MapView。
// 只保存状态（控制器、图层），不绘制地图，不联网。
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * The flag is ignored and no zoom buttons are added, unlike the Baidu SDK's MapView, which
	 * shows or hides its built-in zoom controls according to this flag.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		overlays.clear();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	// 保存/恢复缩放级别与中心点
	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("zoom", controller.getZoom());
		if (controller.getCenter() != null) {
			outState.putIntArray("center", new int[] { controller.getCenter().getLatitudeE6(), controller.getCenter().getLongitudeE6() });
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		controller.setZoom(savedInstanceState.getFloat("zoom", controller.getZoom()));
		int[] center = savedInstanceState.getIntArray("center");
		if (center != null) {
			controller.animateTo(new GeoPoint(center[0], center[1]));
		}
	}

	/** 地图上子 View 的布局参数；调用方只用作字段类型 */
	public static class LayoutParams {
	}
}
