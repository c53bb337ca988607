// 替身：易生支付中心 SDK 的 com.yisheng.yspaycenter.util.PasswordValidator（卡密码格式检查）。
// 卡密码须为 6 位数字，与应用里绑卡时的检查一致。
package com.yisheng.yspaycenter.util;

public class PasswordValidator {
	public static boolean isInvalid(String password) {
		return password == null || !password.matches("[0-9]{6}");
	}
}
