/*
 * Builds signed request parameters for the security-centre operations, with one constructor per
 * operation. Each constructor copies its inputs into the public fields, takes the token from
 * statusBean and encrypts any password with statusBean.dynamic. It then joins selected fields as
 * key=value pairs separated by &, appends signkey and stores the hash of that string in sign. Most
 * constructors read the token key name from a string resource through getValueByName, which needs
 * context to be set first.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

public class YiAnQuanParametersBean {
	/**
	 * opType is only stored, except in the message-list constructor, which also uses it to choose
	 * which fields to sign.
	 */
	public int opType;
	/**
	 *  1:点击下一步检查信息是否正确 2:修改电话号码   上送验证码
	 **/
	public String vCode;

	/**
	 * token
	 */
	public String token;
	
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 密码
	 */
	public String password;
	/**
	 * 手机号
	 */
	public String telNo;
	/**
	 * 修改手机号
	 */
	public String newtelno;
	/**
	 * 密码
	 */
	public String cardPwd;
	/**
	 * 密码找回问题
	 */
	public String Question;
	/**
	 * 开始取数据索引号
	 */
	public String start;
	/**
	 * 0）表示未读， (1)表示已读
	 */
	public String Isread;
	/**
	 * （0) 表示消息通知， (1)表示系统消息
	 */
	public String Type;
	/**
	 * 通禁ID
	 */
	public String Messageid;
	/**
	 * 新密码
	 */
	public String newpwd;
	/**
	 * Asn号
	 */
	public String asn;
	/**
	 * userIndex
	 */
	public String Userid;
	/**
	 * 是否绑定
	 */
	public String isBind;

	/**
	 * Used only by getValueByName; every constructor that reads the token key resource assigns
	 * context before building the string.
	 */
	public Context context;
	/**
	 * 绑定
	 */
	public YiAnQuanParametersBean(int opType,String telNo,String vCode,Context context) {
		super();
		this.telNo=telNo;
		this.token=MyApplication.statusBean.token;
	    this.vCode=vCode;

        this.context=context;
		this.opType=opType;
		StringBuffer sb=new StringBuffer();
		sb.append("telNo=").append(this.telNo);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		// vCode is signed only when it is non-empty, so a request without a code signs just telNo
		// and the token.
		if(!TextUtils.isEmpty(this.vCode))
			sb.append("&vCode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign= CommonUtils2.md5(sb.toString());
	}
	
	/**
	 * 用于修改常用卡的信息
	 */
	public YiAnQuanParametersBean(Context context,int opType,String asn,String userid){
		this.token=MyApplication.statusBean.token;
		this.context=context;
		this.opType=opType;
		this.asn=asn;
		this.Userid=userid;
		StringBuffer sb=new StringBuffer();
		sb.append("asn=").append(this.asn);
		// This constructor writes the literal key token instead of the resource value, and its
		// keys run asn, token, userid.
		sb.append("&").append("token").append("=").append(this.token); 
		sb.append("&").append("userid").append("=").append(this.Userid); 
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	/**
	 * 用于绑定
	 */
	public YiAnQuanParametersBean(Context context,int opType){
		this.token=MyApplication.statusBean.token;
		this.context=context;
		this.opType=opType;
		StringBuffer sb=new StringBuffer();
		// Only the token is signed, as key=value followed directly by signkey with no separator.
		sb.append(getValueByName(R.string.token_str_key)).append("=").append(this.token); 
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	/**
	 * 用于取消安全登录密码
	 */
	public YiAnQuanParametersBean(Context context,int opType,String enterPassword){
		this.token=MyApplication.statusBean.token;
		this.context=context;
		this.opType=opType;
		// The password is encrypted before signing and stored in cardPwd, but it is signed under
		// the key password.
		this.cardPwd=CommonUtils2.encryptDes(enterPassword, MyApplication.statusBean.dynamic);
		StringBuffer sb=new StringBuffer();
		sb.append("password=").append(this.cardPwd);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token); 
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	/**
	 * 设置安全登录密码
	 */
	public YiAnQuanParametersBean(String question,Context context,int opType){
		this.token=MyApplication.statusBean.token;
		this.context=context;
		this.opType=opType;
		this.Question=question;
		StringBuffer sb=new StringBuffer();
		// Question is signed as given, neither encoded nor encrypted.
		sb.append("Question=").append(this.Question);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	/**
	 * 用于改 变登录密码
	 */
	public YiAnQuanParametersBean(Context context,int opType,String Userid,String password,String newpwd){
		this.context=context;
		this.opType=opType;
		this.Userid=Userid;
		// Both passwords are encrypted with the same statusBean.dynamic value; the signed string
		// holds the encrypted forms in the order Userid, newpwd, password, token.
		this.password = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		this.newpwd = CommonUtils2.encryptDes(newpwd, MyApplication.statusBean.dynamic);
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();
		sb.append("Userid=").append(this.Userid);
		sb.append("&newpwd=").append(this.newpwd);//新密码
		sb.append("&password=").append(this.password);//原密码
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}

	/**
	 * 获取安全中心的消息列表
	 */
	public YiAnQuanParametersBean(Context context,int opType,String type,String isRead,String start,String Messageid){
		this.context=context;
		this.opType=opType;
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();
		// Only opTypes 300025 and 300026 produce a sign; for any other value sign stays null and
		// only context, opType and token are set.
		if(opType==300025){
			this.start=start;
			if(!TextUtils.isEmpty(isRead)){
				this.Isread=isRead;
				sb.append("Isread=").append(this.Isread);
			}
			if(!TextUtils.isEmpty(type)){
				this.Type=type;
				sb.append("&Type=").append(this.Type);
			}
			// The separator is added only when an earlier pair exists. isRead "0", type empty and
			// start "1" give Isread=0&start=1. With isRead empty and type "1", the string begins
			// &Type=1&start=1.
			if(sb.length()>0)
				sb.append("&");
			sb.append("start=").append(this.start);
			sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token); 
			sb.append(MyApplication.statusBean.signkey);
			sign=CommonUtils2.md5(sb.toString());
		}else
		if(opType==300026){
			// For 300026 only Messageid and the token are signed; the type, isRead and start
			// arguments are ignored.
			this.Messageid=Messageid;
			sb.append("Messageid=").append(this.Messageid);
			sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
			sb.append(MyApplication.statusBean.signkey);
			sign=CommonUtils2.md5(sb.toString());
		}
	}
	/**
	 * 点击下一步的检查验证码是否正确
	 */
	public YiAnQuanParametersBean(Context context,String vCode,int opType){
		this.token=MyApplication.statusBean.token;
		this.context=context;
		this.opType=opType;
		this.vCode=vCode;
		StringBuffer sb=new StringBuffer();
		// Here the token pair comes first and vCode follows; vCode is signed even when empty,
		// unlike in the telephone-number constructors.
		sb.append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append("&vCode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}

	/**
	 * 带验证码修改密码
	 */
	public YiAnQuanParametersBean(Context context,String vCode,int opType,String userid,String password,String newpwd){
		this.context=context;
		this.opType=opType;
		this.Userid=userid;
		// Uses the same encryption as the password-change constructor, but Userid is stored and
		// left out of the signed string, which ends with vCode after the token.
		this.password = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		this.newpwd = CommonUtils2.encryptDes(newpwd, MyApplication.statusBean.dynamic);
		this.vCode=vCode;
		this.token=MyApplication.statusBean.token;
		StringBuffer sb=new StringBuffer();
		sb.append("newpwd=").append(this.newpwd);
		sb.append("&password=").append(this.password);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		sb.append("&vCode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign=CommonUtils2.md5(sb.toString());
	}
	
	/**
	 * Signs newtelno and the token, adding vCode only when it is non-empty, like the telNo
	 * constructor but under the newtelno key.
	 */
	public YiAnQuanParametersBean(String newtelno, String vCode, Context context, int opType) {

		super();
		this.newtelno=newtelno;
		this.token=MyApplication.statusBean.token;
	    this.vCode=vCode;

        this.context=context;
		this.opType=opType;
		StringBuffer sb=new StringBuffer();
		sb.append("newtelno=").append(this.newtelno);
		sb.append("&").append(getValueByName(R.string.token_str_key)).append("=").append(this.token);
		if(!TextUtils.isEmpty(this.vCode))
			sb.append("&vCode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign= CommonUtils2.md5(sb.toString());
	}

	/**
	 * 检查信息是否真确  改变绑定
	 */
	//asn=XXX&isBind=XXX&token=XXX
	public YiAnQuanParametersBean(Context context,String asn, String isBind) {
		super();
		this.token=MyApplication.statusBean.token;
		this.context = context;
		this.asn = asn;
		this.isBind = isBind;
		StringBuffer sb = new StringBuffer();
		sb.append("asn=").append(this.asn);
		sb.append("&isBind=").append(this.isBind);
		// The literal token key is used here too, not the resource value.
		sb.append("&token=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	//获取资源中Token的Key
	private String getValueByName(int resId){
		
		// A null context throws NullPointerException here, which is why constructors set context
		// before signing.
		return context.getResources().getString(resId);
		
	}
}
