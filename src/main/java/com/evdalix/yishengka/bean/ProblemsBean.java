/*
 * Holds the fixed security question texts; getProblems returns the static array itself, in index
 * order.
 */
package com.evdalix.yishengka.bean;

/**
 * 密保问题，服务器只保存问题的序号
 */
public class ProblemsBean {
	private static final String[] problems = { "您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？",
			"您的出生地是？", "您小学班主任的姓名是？", "您最喜欢的一本书是？" };

	public static String[] getProblems() {
		return problems;
	}
}
