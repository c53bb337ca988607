/*
 * Checked throwable carrying an optional description for network failures; getMessage and toString
 * both return that description, swapping a connect-timeout text for a fixed Chinese notice, and
 * fall back to Throwable's defaults when none was given.
 */
package com.evdalix.yishengka.exception;

/**
 * 自有的异常类，用于网络操作抛出异常。
 */
public final class NetworkException extends Throwable {

	/** 错误描述 */
	private String message = null;

	/***
	 * 构造器
	 */
	public NetworkException() {
	}

	/**
	 * 构造器
	 */
	public NetworkException(String message) {
		this.message = message;
	}

	/**
	 * 获取错误描述
	 */
	@Override
	public final String getMessage() {
		if(this.message != null) {
			// The replacement is written back into the field, so later calls return the notice
			// directly.
			if (message.contains("Connect") && message.contains("timed out")) {
				message = "网络不给力，请检查网络连接";
			}
			return message;
		} else {
			return super.getMessage();
		}
	}
	
	/**
	 * 返回异常的字符串描述
	 */
	@Override
	public final String toString() {
		if(message != null) {
			if (message.contains("Connect") && message.contains("timed out")) {
				message = "网络不给力，请检查网络连接";
			}
			return message;
		} else {
			return super.toString();
		}
		
	}
}
