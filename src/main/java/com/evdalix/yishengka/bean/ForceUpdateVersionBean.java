/*
 * Parses a JSON object and keeps only its forceVersion value. fastjson skips keys that have no
 * matching field.
 */
package com.evdalix.yishengka.bean;

import com.alibaba.fastjson.JSON;

/**
 * 强制升级版本信息
 */
public class ForceUpdateVersionBean {
	public String forceVersion;

	public static ForceUpdateVersionBean getJsonToObject(String json) {
		return JSON.parseObject(json, ForceUpdateVersionBean.class);
	}

	public String getForceVersion() {
		return forceVersion;
	}
}
