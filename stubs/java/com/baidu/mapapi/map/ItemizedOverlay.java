// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.map.ItemizedOverlay（标注图层）。
// 只保存标注，不绘制；点击回调 onTap 由子类覆写。
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay extends Overlay {
	private final Drawable marker;
	private final MapView mapView;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	// 标注按引用保存，新坐标已生效，无需重绘
	public void updateItem(OverlayItem item) {
	}
}
