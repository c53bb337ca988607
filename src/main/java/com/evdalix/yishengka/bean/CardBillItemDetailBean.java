/*
 * Plain holder for one bill transaction, with every amount, time and type kept as a string.
 */
package com.evdalix.yishengka.bean;

/**
 * 账单明细中的一笔交易
 */
public class CardBillItemDetailBean {
	/** 流水Id */
	public String id;
	/** 卡号 */
	public String asn;
	public String tradeTypeText;
	public String tradeStatusText;
	/** 交易金额 */
	public String amount;
	/** 交易时间 */
	public String occurTime;
	/** 交易机构 */
	public String orgName;
	public String thirdSerialNo;
	/** 优惠金额 */
	public String discount;
	/** 代金券使用金额 */
	public String voucherUsedAmount;
}
