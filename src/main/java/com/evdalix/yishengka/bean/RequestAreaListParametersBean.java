/*
 * Carries the city id for an area-list request; getSign hashes "cityId=<id>&token=<token>" plus
 * the session sign key from MyApplication with MD5 and stores the result in the inherited sign
 * field.
 */
package com.evdalix.yishengka.bean;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 取城市下属区域列表的请求参数
 */
public class RequestAreaListParametersBean extends BasicBean {
	public String cityId;

	public RequestAreaListParametersBean(String cityId) {
		super();
		this.cityId = cityId;
	}

	@Override
	public String getSign() {
		sign = CommonUtils2.md5("cityId=" + cityId + "&token=" + token + MyApplication.statusBean.signkey);
		return sign;
	}
}
