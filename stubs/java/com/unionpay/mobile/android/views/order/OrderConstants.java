// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.views.order.OrderConstants（订单界面默认尺寸）。
package com.unionpay.mobile.android.views.order;

public class OrderConstants {
	public static final int DEFAULT_WIDTH = 480;
	public static final int DEFAULT_HEIGHT = 800;
}
