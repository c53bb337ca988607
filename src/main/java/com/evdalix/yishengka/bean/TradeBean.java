package com.evdalix.yishengka.bean;

import com.alibaba.fastjson.JSONObject;

public class TradeBean extends ResultBean{
	public static final long serialVersionUID = 9072088598650618091L;
	/**
	 * 流水Id
	 */
	public long id;
	/**
	 * POS机编码
	 */
	public long asn;
	/**
	 * 交易总金额
	 */
	public String amount;
	/**
	 * 交易时间
	 */
	public String occurTime;
	/**
	 * 就诊机构
	 */
	public String orgName;
	/**
	 * 优惠金额
	 */
	public String discount;
	/**
	 * 代金券使用金额
	 */
	public String voucherUsedAmount;
	/**
	 * 优惠券使用数量
	 */
	public String discountnum;
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @return the asn
	 */
	public long getAsn() {
		return asn;
	}
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @return the occurTime
	 */
	public String getOccurTime() {
		return occurTime;
	}
	/**
	 * @return the orgName
	 */
	public String getOrgName() {
		return orgName;
	}
	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}
	/**
	 * @return the voucherUsedAmount
	 */
	public String getVoucherUsedAmount() {
		return voucherUsedAmount;
	}
	/**
	 * @return the discountnum
	 */
	public String getDiscountnum() {
		return discountnum;
	}
	/**
	 * @return the respCode
	 */
	public String getRespCode() {
		return respCode;
	}
	/**
	 * @return the respMsg
	 */
	public String getRespMsg() {
		return respMsg;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @param asn the asn to set
	 */
	public void setAsn(long asn) {
		this.asn = asn;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * @param occurTime the occurTime to set
	 */
	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}
	/**
	 * @param orgName the orgName to set
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/**
	 * @param voucherUsedAmount the voucherUsedAmount to set
	 */
	public void setVoucherUsedAmount(String voucherUsedAmount) {
		this.voucherUsedAmount = voucherUsedAmount;
	}
	/**
	 * @param discountnum the discountnum to set
	 */
	public void setDiscountnum(String discountnum) {
		this.discountnum = discountnum;
	}
	/**
	 * @param respCode the respCode to set
	 */
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	/**
	 * @param respMsg the respMsg to set
	 */
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "TradeBean [id=" + id + ", asn=" + asn + ", amount=" + amount + ", occurTime=" + occurTime + ", orgName="
				+ orgName + ", discount=" + discount + ", voucherUsedAmount=" + voucherUsedAmount + ", discountnum="
				+ discountnum + "]";
	}
	
	public static TradeBean getTradeBean(JSONObject jo){
		TradeBean tradeBean=new TradeBean();
		tradeBean.setRespCode(jo.getString("respCode"));
		tradeBean.setRespMsg(jo.getString("respMsg"));
		
		tradeBean.setId(jo.getLong("id"));
		tradeBean.setAsn(jo.getLong("asn"));
		tradeBean.setOrgName(jo.getString("orgName"));
		tradeBean.setAmount(jo.getString("amount"));
		tradeBean.setOccurTime(jo.getString("occurTime"));
		tradeBean.setDiscount(jo.getString("discount"));
		tradeBean.setVoucherUsedAmount(jo.getString("voucherUsedAmount"));
		tradeBean.setDiscountnum(jo.getString("discountnum"));
		return tradeBean;
	}

}
