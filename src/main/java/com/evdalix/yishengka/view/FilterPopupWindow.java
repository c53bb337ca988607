/*
 * Popup that hands its layout and a caller-chosen height to CardPopupWindow.
 */
package com.evdalix.yishengka.view;

import android.app.Activity;

/**
 * 筛选栏下拉框，高度为列表区域的高度
 */
public class FilterPopupWindow extends CardPopupWindow {

	public FilterPopupWindow(Activity activity, int layoutResId, int height) {
		super(activity, layoutResId, height);
	}
}
