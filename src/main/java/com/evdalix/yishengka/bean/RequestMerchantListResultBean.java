/*
 * One merchant from a list or detail response, kept as public string fields; logoBitmap stays null
 * until other code assigns an image.
 */
package com.evdalix.yishengka.bean;

import android.graphics.Bitmap;

/**
 * 商户列表/商户详情的一家商户
 */
public class RequestMerchantListResultBean {
	public String asn;
	public String name;
	public String city;
	public String area;
	public String address;
	public String telNO;
	public String type;
	public String business;
	public String lat;
	public String lng;
	public String keyword;
	public String distance;
	public String discount;
	public String cardStr;
	public String logourl;
	/** 已下载的商户logo */
	public Bitmap logoBitmap;
}
