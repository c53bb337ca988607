/*
 * Serializable entry for one card in the card list, mostly server strings. isGetName starts false,
 * so a new entry counts as not yet having its holder name looked up. cardBalance stays null until
 * the client fills it.
 */
package com.evdalix.yishengka.bean;

import java.io.Serializable;

/**
 * 卡列表中的一张易生卡
 */
public class ListCardItemBean implements Serializable {
	public static final long serialVersionUID = 1L;
	public String id;
	public String cardno;
	public String cardtypetext;
	public String typecode;
	public String productcode;
	public String statustext;
	/** 是否不记名 0:记名 1:不记名 */
	public String isanonymous;
	public String issueorg;
	public String expireddate;
	public String createdate;
	public String modifydate;
	public String modifier;
	public String memberid;
	public String owner;
	public String remove;
	/** 是否主卡 */
	public String main;
	public String name;
	public String spareBalance;
	public String fbBalance;
	public String loyaltyBalance;
	public String amount;
	/** 查询余额后显示的余额 */
	public String cardBalance;
	/** 是否已查询过持卡人姓名 */
	public boolean isGetName;
}
