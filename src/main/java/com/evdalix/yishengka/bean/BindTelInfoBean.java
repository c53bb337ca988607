/*
 * Result of a bound phone query: the ResultBean fields plus the phone number in tel.
 */
package com.evdalix.yishengka.bean;

/**
 * 绑定手机号查询结果
 */
public class BindTelInfoBean extends ResultBean {
	public static final long serialVersionUID = 1L;
	public String tel;
}
