/*
 * Builds the parameters for resetting a login password. setPwd stores the password already
 * encrypted with statusBean.dynamic, and getSign hashes loginId, that encrypted pwd and the token,
 * with signkey appended.
 */
package com.evdalix.yishengka.bean;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;

public class ResetLoginPasswordParametersBean extends BasicBean{
	public String loginId;
	/**
	 * 密码
	 */
	private String pwd;

	public String getPwd() {
		return pwd;
	}

	@Override
	public String getSign(){
		String para1 = "loginId="+loginId;
		String para2 = "pwd="+pwd;
		super.sign = CommonUtils2.md5(para1+"&"+para2+"&token="+token+MyApplication.statusBean.signkey);
		return super.getSign();
	}

	public void setPwd(String pwd) {
		this.pwd = CommonUtils2.encryptDes(pwd, MyApplication.statusBean.dynamic);
	}
}
