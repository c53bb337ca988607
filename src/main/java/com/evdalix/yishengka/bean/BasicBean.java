/*
 * Base for request parameters, carrying the session token and a signature. Both come from
 * MyApplication.statusBean when the object is created.
 */
package com.evdalix.yishengka.bean;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 只带token的请求参数，子类在getSign中按自己的字段重新签名
 */
public class BasicBean {
	public String token;
	/**
	 * 签名
	 */
	public String sign;

	/**
	 * The default signature covers only the token. It is the hash of "token=" + token followed
	 * directly by signkey.
	 */
	public BasicBean() {
		token = MyApplication.statusBean.token;
		sign = CommonUtils2.md5("token=" + token + MyApplication.statusBean.signkey);
	}

	public String getSign() {
		return sign;
	}
}
