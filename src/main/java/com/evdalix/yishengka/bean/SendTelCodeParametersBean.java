/*
 * Carries a phone number for a verification-code request. The constructor takes the token from
 * statusBean and signs telNo and the token, with signkey appended.
 */
package com.evdalix.yishengka.bean;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 手机验证码请求参数bean
 *
 */
public class SendTelCodeParametersBean{
	/**
	 * 手机号
	 */
	public String telNo;
	/**
	 * token 登录后返回的token
	 */
	public String token;
	/**
	 * 签名
	 */
	public String sign;

	public SendTelCodeParametersBean(String telNo) {
		super();
		this.telNo=telNo;
		token=MyApplication.statusBean.token;
		sign=CommonUtils2.md5("telNo="+telNo+"&token="+token+MyApplication.statusBean.signkey);
	}
}
