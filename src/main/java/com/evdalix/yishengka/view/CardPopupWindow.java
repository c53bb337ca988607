/*
 * Focusable PopupWindow that inflates a layout as its content, spanning the full width, with full
 * height by default.
 */
package com.evdalix.yishengka.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 全屏弹出框：加载指定布局作为内容
 */
public class CardPopupWindow extends PopupWindow {

	public CardPopupWindow(Activity activity, int layoutResId) {
		this(activity, layoutResId, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	CardPopupWindow(Activity activity, int layoutResId, int height) {
		// Inflating with a null parent ignores the root's own layout size; the sizes given here
		// set the window size.
		super(LayoutInflater.from(activity).inflate(layoutResId, null),
				ViewGroup.LayoutParams.MATCH_PARENT, height, true);
	}

	public View getLayoutView() {
		return getContentView();
	}

	public View getPopupView() {
		return getContentView();
	}
}
