/*
 * One filter choice: an id and the name MerchantFilterAdapter displays. The no-argument
 * constructor leaves both null.
 */
package com.evdalix.yishengka.bean;

/**
 * 商户筛选列表项（城市、区域、类型、卡种、排序）
 */
public class MerchantFilterListItemBean {
	public String id;
	public String name;

	public MerchantFilterListItemBean() {
	}

	public MerchantFilterListItemBean(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
