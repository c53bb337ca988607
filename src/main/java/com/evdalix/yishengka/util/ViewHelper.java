/*
 * Renders a TextView at its natural, unconstrained size and returns its drawing cache as a bitmap.
 */
package com.evdalix.yishengka.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

/**
 * 把控件绘制成位图（地图弹出框使用）
 */
public final class ViewHelper {
	public static Bitmap wrapView(TextView view) {
		// Dropping the old cache makes the bitmap reflect the current text.
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}
}
