/*
 * Serializable holder for one bound bank card's details, all kept as strings. serialVersionUID is
 * fixed at 1.
 */
package com.evdalix.yishengka.bean;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class BankCardBean implements Serializable {
	public static final long serialVersionUID = 1L;
	public String id;
	/** 银行卡号 */
	public String bankCard;
	/** 银行名称 */
	public String bankText;
	/** 开户支行 */
	public String bankName;
	/** 开户名 */
	public String bankAccountName;
	public String province;
	public String city;
	public String idno;
	public String telephone;
}
