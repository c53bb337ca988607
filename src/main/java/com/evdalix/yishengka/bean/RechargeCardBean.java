package com.evdalix.yishengka.bean;

/**
 * 话费充值面额
 */
public class RechargeCardBean {
	/** 面值 */
	public String parValue;
	/** 售价 */
	public String price;
}
