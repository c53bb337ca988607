// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.drawable.DrawableTable（DrawableCache 用的图形数据表）。
// 插件的数据没有随树保留，表为空。
package com.unionpay.mobile.android.drawable;

final class DrawableTable {
	static final int[][] layerIds = new int[0][];
	static final int[] shapeTypes = new int[0];
	static final int[][] shapeColors = new int[0][];
	static final float[][] shapeRadii = new float[0][];
	static final float[][] shapeInsets = new float[0][];
	static final int[][] gradientColors = new int[0][];
	static final int[] gradientAngles = new int[0];
	static final float[][] gradientStops = new float[0][];
}
