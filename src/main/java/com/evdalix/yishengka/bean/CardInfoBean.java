/*
 * Builds signed request parameters for card operations, with one constructor per operation. Each
 * constructor copies the token from MyApplication.statusBean and passes any password through
 * CommonUtils2.encryptDes with statusBean.dynamic. It then hashes name=value pairs joined by "&",
 * followed directly by signkey. Apart from the key read from a string resource, the pairs are in
 * ascending name order, and the encrypted values are the ones signed. statusBean must already be
 * filled, and changing a field afterwards leaves sign stale.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 卡片相关请求参数，构造时计算签名，密码经3DES加密
 */
public class CardInfoBean {
	/**
	 * Never signed. Only the last constructor reads it, to choose the name under which the
	 * password is signed.
	 */
	public int opType;
	public Context context;
	public String token;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 卡号
	 */
	public String asn;
	/**
	 * 卡密码
	 */
	public String posPaswd;
	/**
	 * 是否绑定
	 */
	public String isBind;
	/**
	 * 卡片CVV码
	 */
	public String cvv;
	/**
	 * Once a constructor sets these, they hold encrypted text. The recovery and new-card
	 * constructors store their password in newPassword but sign it as password or Cardpwd.
	 */
	public String oldPassword;
	public String newPassword;
	/**
	 * 证件号
	 */
	public String Idno;
	public String vCode;
	public String Userid;

	/**
	 * 取卡列表
	 */
	public CardInfoBean(Context context) {
		this.context = context;
		this.token = MyApplication.statusBean.token;
		// Signs the token alone: "token=" + token followed by signkey.
		sign = CommonUtils2.md5("token=" + token + MyApplication.statusBean.signkey);
	}

	/**
	 * 查询余额、充值额度，有密码时上送加密后的密码
	 */
	public CardInfoBean(Context context, int opType, String asn, String posPaswd, String isBind) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.asn = asn;
		this.posPaswd = posPaswd;
		this.isBind = isBind;
		StringBuffer sb = new StringBuffer();
		sb.append("asn=").append(this.asn);
		sb.append("&isBind=").append(this.isBind);
		// The password is optional here. When it is empty, no posPaswd pair is signed and the
		// field keeps the value passed in. For example, asn "A1", isBind "1" and token "T" sign
		// "asn=A1&isBind=1&token=T" plus signkey.
		if (!TextUtils.isEmpty(posPaswd)) {
			this.posPaswd = CommonUtils2.encryptDes(posPaswd, MyApplication.statusBean.dynamic);
			sb.append("&posPaswd=").append(this.posPaswd);
		}
		sb.append("&token=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 修改卡密码
	 */
	public CardInfoBean(Context context, int opType, String asn, String cvv, String oldPassword, String newPassword) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.asn = asn;
		this.cvv = cvv;
		// Both passwords are encrypted first, so the signature covers the cipher text. newPassword
		// is signed before oldPassword to keep name order.
		this.oldPassword = CommonUtils2.encryptDes(oldPassword, MyApplication.statusBean.dynamic);
		this.newPassword = CommonUtils2.encryptDes(newPassword, MyApplication.statusBean.dynamic);
		StringBuffer sb = new StringBuffer();
		sb.append("asn=").append(this.asn);
		sb.append("&cvv=").append(this.cvv);
		sb.append("&newPassword=").append(this.newPassword);
		sb.append("&oldPassword=").append(this.oldPassword);
		sb.append("&token=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 找回记名卡密码
	 */
	public CardInfoBean(Context context, String idno, String asn, int opType, String password, String vCode) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.Idno = idno;
		this.asn = asn;
		// The new password is signed under the name password, and idno is signed from the Idno
		// field.
		this.newPassword = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		this.vCode = vCode;
		StringBuffer sb = new StringBuffer();
		sb.append("asn=").append(this.asn);
		sb.append("&idno=").append(this.Idno);
		sb.append("&password=").append(this.newPassword);
		sb.append("&token=").append(this.token);
		sb.append("&vCode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 找回不记名卡密码
	 */
	public CardInfoBean(Context context, String asn, int opType, String password, String vCode) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.asn = asn;
		this.newPassword = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		this.vCode = vCode;
		StringBuffer sb = new StringBuffer();
		sb.append("asn=").append(this.asn);
		sb.append("&password=").append(this.newPassword);
		sb.append("&token=").append(this.token);
		// This constructor signs the code as vcode with a lower-case c, unlike the registered-card
		// constructor's vCode.
		sb.append("&vcode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 抢卡，设置新卡密码
	 */
	public CardInfoBean(Context context, String userId, String password, int opType) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.Userid = userId;
		this.newPassword = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		StringBuffer sb = new StringBuffer();
		// Cardpwd comes first because upper-case letters sort before lower-case ones. The user id
		// is signed as userId from the Userid field.
		sb.append("Cardpwd=").append(this.newPassword);
		sb.append("&token=").append(this.token);
		sb.append("&userId=").append(this.Userid);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 300001：绑定卡片；300011：挂失
	 */
	public CardInfoBean(Context context, int opType, String asn, String posPaswd) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.asn = asn;
		// The password is encrypted here without the empty check the balance constructor makes.
		this.posPaswd = CommonUtils2.encryptDes(posPaswd, MyApplication.statusBean.dynamic);
		StringBuffer sb = new StringBuffer();
		sb.append("asn=").append(this.asn);
		// Only 300001 takes the password's key name from a string resource. Every other code,
		// including 300011, uses posPaswd. In both cases the value after "=" is the encrypted
		// password, so opType 300011 with asn "A1" and token "T" signs
		// "asn=A1&posPaswd=<encrypted>&token=T" plus signkey.
		switch (opType) {
		case 300001:
			sb.append("&").append(context.getString(R.string.card_passowrd_lower_key_str));
			break;
		default:
			sb.append("&posPaswd");
			break;
		}
		sb.append("=").append(this.posPaswd);
		sb.append("&token=").append(this.token);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}
}
