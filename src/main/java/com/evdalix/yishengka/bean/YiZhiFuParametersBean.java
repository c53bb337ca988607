/*
 * Builds signed payment-request parameters. Each constructor except the empty one stores its
 * inputs, takes the token from statusBean and joins chosen fields as key=value pairs separated by
 * &. The literal keys go in alphabetical order, with the token pair placed among them. The
 * constructor then appends signkey and stores the hash in sign. The token key name comes from a
 * string resource through getValueByName, so context must be set before signing.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

public class YiZhiFuParametersBean
{
	/**
	 * Only stored; no constructor here branches on it, and the payment-confirm constructor leaves
	 * it at 0.
	 */
	public int opType;
	/**
	 * token
	 */
	public String token;
	
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * POS机编码
	 */
	public String asn;
	/**
	 * 缴费号码
	 */
	public String par;
	/**
	 * 缴费金额
	 */
	
	public String sell;
	/**
	 * 手机号
	 */
	public String telno;
	/**
	 * telphone is a separate field from telno, and the online-purchase constructor signs both.
	 */
	public String telphone;

	/**
	 * page, pagesize, sdate, edate and localno are not set or signed by any constructor here.
	 */
	public String page;
	public String pagesize;
	public String sdate;
	public String edate;

	/**
	 * 用户账号
	 */
	public String accNo;
	/**
	 * 证件号
	 */
	public String certNo;
	
	public String localno;
	/**
	 * 卡类型
	 */
	public String cardType;
	/**
	 * 银行类型
	 */
	public String bankCode;
	/**
	 * 真实姓名
	 */
	public String accName;
	
	public String tradeNo;
	public String vcode;

	/**
	 * context
	 */
	public Context context;

	public YiZhiFuParametersBean(Context context, int opType) {
		super();
		this.context = context;
		this.opType = opType;
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();
		// Only the token is signed, as key=value followed directly by signkey.
		sb.append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	
	public YiZhiFuParametersBean(Context context, int opType,String telno, String asn,String par,String sell) {
		super();
		this.asn=asn;
		this.par=par;
		this.sell=sell;
		this.telno=telno;
		
		this.context = context;
		this.opType = opType;
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();
		// Signs asn, par, sell and telno in that order, before the token pair.
		sb.append("asn=").append(this.asn);
		sb.append("&par=").append(this.par);
		sb.append("&sell=").append(this.sell);
		sb.append("&telno=").append(this.telno);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	// 在线购买
	public YiZhiFuParametersBean(Context context, int opType,String accNo,String telno, String accName,
			String certNo,String cardType,String bankCode,String par,String sell,String telphone) {
		super();
		this.context = context;
		this.opType = opType;
		this.accNo=accNo;
		this.telno=telno;
		this.accName=accName;
	    this.certNo=certNo;
		this.cardType=cardType;
		this.bankCode=bankCode;
		this.telphone=telphone;
		
		this.par=par;
		this.sell=sell;
		
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();
		// All nine literal fields are signed unconditionally, so empty values still contribute
		// their key= pairs.
		sb.append("accName=").append(this.accName);
		sb.append("&accNo=").append(this.accNo);
		sb.append("&bankCode=").append(this.bankCode);
		sb.append("&cardType=").append(this.cardType);
		sb.append("&certNo=").append(this.certNo);
		sb.append("&par=").append(this.par);
		sb.append("&sell=").append(this.sell);
		sb.append("&telno=").append(this.telno);
		sb.append("&telphone=").append(this.telphone);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	//确认支付
	public YiZhiFuParametersBean(Context context,String tradeNo,String vcode,String accNo,String telphone) {
		super();
		this.context = context;
		this.tradeNo=tradeNo;
		this.vcode=vcode;
		this.accNo=accNo;
		this.telphone=telphone;
		
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();

		sb.append("accNo=").append(this.accNo);
		// The trade number is stored in tradeNo but signed under the key out_trade_no.
		sb.append("&out_trade_no=").append(this.tradeNo);
		sb.append("&telphone=").append(this.telphone);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		// vcode comes after the token pair, and this constructor does not set opType.
		sb.append("&vcode=").append(this.vcode);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}

	/**
	 * Leaves every field at its default, including a null context and sign.
	 */
	public YiZhiFuParametersBean() {
		super();
	}

	//获取资源中Token的Key
	private String getValueByName(int resId){
		
		// Reads the token key name from resources; a null context throws NullPointerException
		// here.
		return context.getResources().getString(resId);
		
	}


}
