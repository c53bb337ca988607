/*
 * Holds the response code and message shared by result beans, and prints itself as JSON through
 * fastjson's JSON.toJSONString.
 */
package com.evdalix.yishengka.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 基类Bean
 *
 */
public class ResultBean implements Serializable{
	
	public static final long serialVersionUID = 6895074610543735927L;
	public String respCode;//返回码
	public String respMsg;//返回信息
	
	/**
	 * 将当前对象转为JSON文本
	 */
	@Override
	public String toString(){
		return JSON.toJSONString(this);
	}
}
