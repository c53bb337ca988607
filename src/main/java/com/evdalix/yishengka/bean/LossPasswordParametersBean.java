/*
 * Parameters for recovering the login password. getSign rebuilds the signature from the current
 * fields on every call, so every field must be set before it is called.
 */
package com.evdalix.yishengka.bean;

import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 找回登录密码请求参数
 */
public class LossPasswordParametersBean extends BasicBean {
	/**
	 * 登录账号
	 */
	public String loginNo;
	public String telNo;
	public String type;
	public String vCode;

	/**
	 * Pairs are in ascending name order, and type is left out when empty. For example, loginNo
	 * "u", telNo "1", token "T" and vCode "9" with no type sign
	 * "loginNo=u&telNo=1&token=T&vCode=9" plus signkey. The result also overwrites the inherited
	 * sign field.
	 */
	@Override
	public String getSign() {
		StringBuffer sb = new StringBuffer();
		sb.append("loginNo=").append(loginNo);
		sb.append("&telNo=").append(telNo);
		sb.append("&token=").append(token);
		if (!TextUtils.isEmpty(type))
			sb.append("&type=").append(type);
		sb.append("&vCode=").append(vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
		return sign;
	}
}
