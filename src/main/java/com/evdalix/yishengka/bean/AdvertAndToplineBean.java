/*
 * Holds home page advert and headline data as parsed from JSON, with several image URLs and a text
 * remark.
 */
package com.evdalix.yishengka.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告与头条
 */
public class AdvertAndToplineBean implements Serializable {
	public static final long serialVersionUID = 1L;
	/** 广告图片 */
	public String logourl1;
	/** 详情图片 */
	public String logourl2;
	public String logourl3;
	/** 头条图片 */
	public String logourl4;
	/** 文字内容 */
	public String remark;

	/**
	 * fastjson converts each array element to a bean, matching JSON keys to the public field
	 * names.
	 */
	public static List<AdvertAndToplineBean> jsonArrToBeans(JSONArray array) {
		return array.toJavaList(AdvertAndToplineBean.class);
	}
}
