// 替身：银联支付插件 SDK 的 com.unionpay.mobile.android.plugin.PluginConfig（插件配置）。
// 树里的银联残留代码（model/PayInfo）只需创建它。
package com.unionpay.mobile.android.plugin;

public class PluginConfig {
}
