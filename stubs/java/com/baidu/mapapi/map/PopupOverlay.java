// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.map.PopupOverlay（地图弹出层）。
// 不绘制，只记下显示的内容与位置；点击显示的 View 即按第 0 项回调监听。
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay implements View.OnClickListener {
	private final MapView mapView;
	private final PopupClickListener listener;
	private View view;
	private Bitmap bitmap;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		this.view = view;
		this.point = point;
		this.yOffset = yOffset;
		view.setOnClickListener(this);
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		hidePop();
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
	}

	public void hidePop() {
		if (view != null) {
			view.setOnClickListener(null);
		}
		view = null;
		bitmap = null;
		point = null;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClickedPopup(0);
		}
	}

	public View getView() {
		return view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** 显示中的弹出层位置，隐藏时为 null */
	public GeoPoint getPoint() {
		return point;
	}
}
