/*
 * Holds the filters, position and paging for a merchant list or search request and signs them.
 * getSign joins the fields as key=value pairs in alphabetical key order and skips empty optional
 * filters. It then appends the session sign key and stores the MD5 in the inherited sign field.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 商户列表（易商户、商户搜索）请求参数，空的筛选条件不上送也不参与签名
 */
public class RequestMerchantListParametersBean extends BasicBean {
	public int opType;
	/**
	 * 区域
	 */
	public String area;
	/**
	 * 商圈
	 */
	public String business;
	/**
	 * 卡类型
	 */
	public String cardType;
	public String city;
	public String discount;
	/**
	 * 距离（米）
	 */
	public String distance;
	/**
	 * 纬度、经度
	 */
	public String lat = "0";
	public String lng = "0";
	/**
	 * 页码，从0开始
	 */
	public String npage = "0";
	/**
	 * 排序方式
	 */
	public String orderby;
	/**
	 * 每页条数
	 */
	public String psize = "10";
	/**
	 * 商户类型
	 */
	public String type;
	/**
	 * 搜索关键字
	 */
	public String name;

	public RequestMerchantListParametersBean(Context context, int opType) {
		super();
		this.opType = opType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getSign() {
		StringBuffer sb = new StringBuffer();
		append(sb, "area", area);
		append(sb, "business", business);
		append(sb, "cardType", cardType);
		append(sb, "city", city);
		append(sb, "discount", discount);
		append(sb, "distance", distance);
		// lat, lng, npage and psize are always included. For example, area "A" with every other
		// filter empty and token "T" gives "area=A&lat=0&lng=0&npage=0&psize=10&token=T" before
		// the sign key.
		sb.append("lat=").append(lat);
		sb.append("&lng=").append(lng);
		sb.append("&");
		append(sb, "name", name);
		sb.append("npage=").append(npage).append("&");
		append(sb, "orderby", orderby);
		sb.append("psize=").append(psize);
		sb.append("&token=").append(token);
		// type is the last key, so it is prefixed with "&" here instead of going through append,
		// which adds a trailing "&".
		if (!TextUtils.isEmpty(type))
			sb.append("&type=").append(type);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
		return sign;
	}

	private static void append(StringBuffer sb, String key, String value) {
		if (!TextUtils.isEmpty(value))
			sb.append(key).append("=").append(value).append("&");
	}
}
