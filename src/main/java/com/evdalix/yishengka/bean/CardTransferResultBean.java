/*
 * Card-to-card transfer result: the ResultBean fields plus record id and time, paying card and
 * types, receiving card, name and product type, amount and remark.
 */
package com.evdalix.yishengka.bean;

/**
 * 卡转账结果
 */
public class CardTransferResultBean extends ResultBean {
	public static final long serialVersionUID = 1L;
	public String id;
	public String recordTime;
	public String outAsn;
	public String outCardType;
	public String outProductType;
	public String inAsn;
	public String inName;
	public String inProductType;
	public String amount;
	public String remark;
}
