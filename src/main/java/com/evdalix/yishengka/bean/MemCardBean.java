/*
 * Member card balance result, with the holder name and spare balance as strings.
 */
package com.evdalix.yishengka.bean;

/**
 * 会员卡余额查询结果
 */
public class MemCardBean {
	public String name;
	public String spareBalance;
}
