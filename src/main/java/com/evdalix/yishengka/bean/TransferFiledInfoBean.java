/*
 * Assembles a signed card-to-card transfer request. The constructor encrypts the source password
 * with statusBean.dynamic, strips dots and commas from the amount and URL-encodes the names in
 * UTF-8. It then joins the fields in key order, appends signkey and hashes the result. toString
 * rebuilds the same string from the current fields and both stores and returns a fresh sign, so it
 * needs context to be set.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.net.URLEncoder;

public class TransferFiledInfoBean{
	/**
	 * 转出卡号
	 */
	public String srcAsn;
	/**
	 * 转出卡密码
	 */
	public String srcPassword;
	/**
	 *转入卡号
	 */
	public String targetAsn;
	/**
	 * 转账金额
	 */
	public String amount;
	/**
	 * 转入人名字姓名
	 */
	public String targetName;
	/**
	 * 表示是否添加到常用卡表中
	 */
	public String addCard;
	public String token;
	public String d_key_sc;
	public String description;
	public String sign;
	public Context context;
	
	public TransferFiledInfoBean(Context context, int opType, String srcAsn,
			String srcPassword,String targetAsn, String amount,
			String targetName, String addCard, String description) {
		super();
		try{
			this.context = context;
			this.d_key_sc = MyApplication.statusBean.dynamic;
			this.srcAsn = srcAsn;
			this.token=MyApplication.statusBean.token;
			
			this.srcPassword=CommonUtils2.encryptDes(srcPassword,d_key_sc);
			this.targetAsn = targetAsn;
			// The amount loses its separators: "1,234.50" becomes "123450", so only the digits are
			// stored and signed.
			this.amount = amount.replace(".", "").replace(",", "");
			if(!TextUtils.isEmpty(targetName))
				this.targetName = URLEncoder.encode(targetName,"utf-8");
			this.addCard = addCard;
			this.description = URLEncoder.encode(description,"utf-8");
			StringBuffer sb=new StringBuffer();
			// With addCard empty, the string begins at "&amount="; the token pair, keyed by a
			// resource value, sits between targetName and signkey.
			if(!TextUtils.isEmpty(addCard))
				sb.append("addCard=").append(this.addCard);
			sb.append("&amount=").append(this.amount);
			if(!TextUtils.isEmpty(description))
				sb.append("&description=").append(this.description);
			sb.append("&srcAsn=").append(this.srcAsn);
			sb.append("&srcPassword=").append(this.srcPassword);
			sb.append("&targetAsn=").append(this.targetAsn);
			sb.append("&targetName=").append(this.targetName);
			sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
			sb.append(MyApplication.statusBean.signkey);
			sign = CommonUtils2.md5(sb.toString());
		}catch(Throwable e){
			//构造方法不声明受检异常，原样抛出
			throw rethrowUnchecked(e);
		}
	} 
	/**
	 * Leaves context null, so toString throws in getValueByName until context is assigned.
	 */
	public TransferFiledInfoBean() {
		super();
	}
	//获取资源中Token的Key
	private String getValueByName(int resId){
		return context.getResources().getString(resId);
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer();
		if(!TextUtils.isEmpty(addCard))
			sb.append("addCard=").append(this.addCard);
		sb.append("&amount=").append(this.amount);
		if(!TextUtils.isEmpty(description))
			sb.append("&description=").append(this.description);
		sb.append("&srcAsn=").append(this.srcAsn);
		sb.append("&srcPassword=").append(this.srcPassword);
		sb.append("&targetAsn=").append(this.targetAsn);
		sb.append("&targetName=").append(this.targetName);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign= CommonUtils2.md5(sb.toString());
		return sign;
	}

	/**
	 * The cast to T erases to Throwable, so the original exception is thrown as is; the
	 * RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
