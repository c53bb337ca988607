/*
 * A shop where a coupon can be used. Two factories build bean lists through fastjson, one from an
 * already parsed array and one from raw JSON text.
 */
package com.evdalix.yishengka.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券可用商户
 */
public class CouponShopBean implements Serializable {
	public static final long serialVersionUID = 1L;
	public String name;
	public String address;
	public String telno;
	public String introduce;

	public static List<CouponShopBean> jsonArrToBeans(JSONArray array) {
		return array.toJavaList(CouponShopBean.class);
	}

	/**
	 * Parses the whole text as a JSON array. Keys map to the public fields, so their names must
	 * match the JSON keys.
	 */
	public static List<CouponShopBean> jsonArrToBeans(String json) {
		return JSON.parseArray(json, CouponShopBean.class);
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTelno() {
		return telno;
	}

	public String getIntroduce() {
		return introduce;
	}
}
