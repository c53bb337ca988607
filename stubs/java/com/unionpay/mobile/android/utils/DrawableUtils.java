// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.utils.DrawableUtils（按数据表生成 Drawable）。
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
	/** 按下、获得焦点、不可用、普通 四种状态的选择器 */
	public static Drawable createSelector(Drawable pressed, Drawable focused, Drawable disabled, Drawable normal) {
		StateListDrawable selector = new StateListDrawable();
		addState(selector, android.R.attr.state_pressed, pressed);
		addState(selector, android.R.attr.state_focused, focused);
		addState(selector, -android.R.attr.state_enabled, disabled);
		if (normal != null) {
			selector.addState(new int[0], normal);
		}
		return selector;
	}

	private static void addState(StateListDrawable selector, int state, Drawable drawable) {
		if (drawable != null) {
			selector.addState(new int[] { state }, drawable);
		}
	}

	/** 形状（GradientDrawable 的 shape 类型）、填充色、圆角，外加四边内缩 */
	public static Drawable createShape(int type, int[] colors, float[] radii, float left, float top, float right, float bottom) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(type);
		if (colors.length == 1) {
			shape.setColor(colors[0]);
		} else {
			shape.setColors(colors);
		}
		shape.setCornerRadii(radii);
		return new InsetDrawable(shape, (int) left, (int) top, (int) right, (int) bottom);
	}

	/** 渐变：颜色、角度（45 的倍数，0 为从左到右）、各颜色位置 */
	public static Drawable createGradient(int[] colors, int angle, float[] stops) {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.values()[((360 - angle % 360) / 45 + 6) % 8], null);
		gradient.setColors(colors, stops);
		return gradient;
	}
}
