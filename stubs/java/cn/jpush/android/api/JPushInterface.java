// 替身：极光推送 SDK 的 cn.jpush.android.api.JPushInterface，只有应用用到的两个通知附加数据键。
package cn.jpush.android.api;

public final class JPushInterface {
	/** 通知标题 */
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
	/** 通知内容 */
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
}
