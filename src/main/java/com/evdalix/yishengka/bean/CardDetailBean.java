/*
 * Card detail response: the ResultBean fields plus status, type, issuer, several balances and
 * holder details, all as strings that callers must format or parse.
 */
package com.evdalix.yishengka.bean;

/**
 * 卡详情（余额查询结果）
 */
public class CardDetailBean extends ResultBean {
	public static final long serialVersionUID = 1L;
	public String asn;
	public String statusText;
	public String cardTypeText;
	public String issueOrg;
	public String spareBalance;
	public String loyaltyBalance;
	public String fbBalance;
	public String amount;
	public String name;
	public String phone;
	public String idnotype;
	public String idno;
	public String birthday;
	public String zipCode;
	public String expiredDate;
}
