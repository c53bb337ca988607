/*
 * Builds a signed query for POS trade records. The constructor copies its arguments and takes the
 * token from statusBean. It then joins the fields in alphabetical key order, leaving out posPaswd
 * when it is empty and tradeStatus or tradeType when they are zero. Finally it appends signkey and
 * hashes the result into sign.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

public class TradeParameterBean{
	public String asn;//POS机编码
	public String endDate;//交易结束时间
	public int start;//页码
	public String startDate;//交易开始时间
	public String token;
	public int tradeStatus;//交易状态
	public int tradeType;//交易类型
	public String isBind;//是否绑定
	public String posPaswd;//POS机密码

	/**签名结果*/
	public String sign;
	
	public TradeParameterBean(Context context,int opType,String asn, String startDate, String endDate, int start,
			int tradeType,int tradeStatus,String posPaswd,String isBind) {
		super();
		this.asn = asn;
		this.endDate = endDate;
		this.start = start;
		this.startDate = startDate;
		token=MyApplication.statusBean.token;
		this.tradeStatus=tradeStatus;
		this.tradeType=tradeType;
		this.isBind=isBind;
		StringBuffer sb= new StringBuffer();
		sb.append("asn=").append(this.asn);
		sb.append("&endDate=").append(this.endDate);
		sb.append("&isBind=").append(this.isBind);
		// posPaswd stays null unless a non-empty password is given; it is encrypted with
		// statusBean.dynamic, and that encrypted form is both stored and signed.
		if(!TextUtils.isEmpty(posPaswd)){
			this.posPaswd=CommonUtils2.encryptDes(posPaswd,MyApplication.statusBean.dynamic);
			sb.append("&posPaswd=").append(this.posPaswd);
		}
		sb.append("&start=").append(this.start);
		sb.append("&startDate=").append(this.startDate);
		sb.append("&token=").append(token);
		// Zero acts as no filter here: for example, tradeStatus 0 with tradeType 2 adds only
		// "&tradeType=2" after the token pair.
		if(tradeStatus!=0)
			sb.append("&tradeStatus=").append(this.tradeStatus);
		if(tradeType!=0)
			sb.append("&tradeType=").append(this.tradeType);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	
	
}
