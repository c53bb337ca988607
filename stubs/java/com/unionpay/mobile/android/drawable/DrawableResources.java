// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.drawable.DrawableResources。
// DrawableCache 只借它的 ClassLoader 读 assets/data.bin，故为空类。
package com.unionpay.mobile.android.drawable;

final class DrawableResources {
}
