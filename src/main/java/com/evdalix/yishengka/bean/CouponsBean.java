/*
 * Coupon record from server JSON, with issue rules, usage conditions, status and validity dates
 * all kept as strings. showFlag is a client-side value remembering whether a list row's expanded
 * area is visible. CouponItemAdapter reads name, amount, startDate and endDate, showing only the
 * part of each date before its first space.
 */
package com.evdalix.yishengka.bean;

import android.view.View;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 优惠券（代金券）
 */
public class CouponsBean extends ResultBean {
	public static final long serialVersionUID = 1L;
	public String batchNo;
	public String name;
	public String amount;
	public String totalCount;
	public String remainCount;
	public String condDateStr;
	public String effectiveDaysAfterObtain;
	public String perCardObtainTotalsPerCycle;
	public String issueTotalsPerCycle;
	public String shopName;
	public String condTimeStr;
	public String condAmountStr;
	/** 可用商户的asn，逗号分隔 */
	public String shopsStr;
	/** 券状态 2:未使用 3:已使用 4、5:已过期/已失效 */
	public String voucherStatus;
	public String cardAsn;
	public String code;
	public String startDate;
	public String endDate;
	/** 列表中展开区域是否显示 */
	public int showFlag = View.GONE;

	/**
	 * Maps field by field. showFlag keeps its View.GONE default unless the JSON carries a key with
	 * that name.
	 */
	public static List<CouponsBean> jsonArrToBeans(JSONArray array) {
		return array.toJavaList(CouponsBean.class);
	}

	/**
	 * respCode is inherited from ResultBean, and this getter exposes it alongside the coupon
	 * getters.
	 */
	public String getRespCode() {
		return respCode;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getRemainCount() {
		return remainCount;
	}

	public String getCondDateStr() {
		return condDateStr;
	}

	public String getEffectiveDaysAfterObtain() {
		return effectiveDaysAfterObtain;
	}

	public String getPerCardObtainTotalsPerCycle() {
		return perCardObtainTotalsPerCycle;
	}

	public String getIssueTotalsPerCycle() {
		return issueTotalsPerCycle;
	}

	public String getShopName() {
		return shopName;
	}

	public String getCondTimeStr() {
		return condTimeStr;
	}

	public String getCondAmountStr() {
		return condAmountStr;
	}

	public String getShopsStr() {
		return shopsStr;
	}

	public String getVoucherStatus() {
		return voucherStatus;
	}

	public String getCardAsn() {
		return cardAsn;
	}

	public String getCode() {
		return code;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
