/*
 * Carries a merchant id and position for a detail request; getSign hashes asn, lat, lng and token,
 * joined as key=value pairs with "&" in that order, plus the session sign key.
 */
package com.evdalix.yishengka.bean;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 商户详情请求参数
 */
public class RequestMerchantDetailParametersBean extends BasicBean {
	/**
	 * 商户编号
	 */
	public String asn;
	public String lat;
	public String lng;

	@Override
	public String getSign() {
		sign = CommonUtils2.md5("asn=" + asn + "&lat=" + lat + "&lng=" + lng + "&token=" + token
				+ MyApplication.statusBean.signkey);
		return sign;
	}
}
