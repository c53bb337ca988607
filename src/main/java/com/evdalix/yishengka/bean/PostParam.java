/*
 * Builds signed request parameters for check-in, login, registration, logout, version, feedback
 * and phone checks. The fields set depend on the constructor and, in the two-argument one, on
 * opType. Every path hashes name=value pairs joined by "&" followed by a key. Check-in signs with
 * a key it generates itself. All other paths read token and signkey from MyApplication.statusBean,
 * which must be filled before they are built.
 */
package com.evdalix.yishengka.bean;

import android.content.Context;
import android.provider.Settings;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.security.SecureRandom;

/**
 * 签到、登录、注册、退出、版本、意见反馈的请求参数，构造时计算签名
 */
public class PostParam {
	/**
	 * A 62-character alphabet of upper and lower case letters and digits, used by randomKey.
	 */
	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	public int opType;
	public Context context;
	public String token;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 签到：系统、应用包名、版本号、设备号
	 */
	public String app_os;
	public String appid;
	public String appversion;
	public String clientid;
	/**
	 * 签到时生成的3DES密钥与签名密钥（明文），上送的是RSA加密后的d_key、s_key
	 */
	public String d_key_sc;
	public String s_key_sc;
	public String d_key;
	public String s_key;
	/**
	 * 渠道（取版本信息）
	 */
	public String channel;
	/**
	 * 意见反馈内容
	 */
	public String content;
	public String username;
	public String password;
	/**
	 * 注册时设置的卡密码
	 */
	public String Cardpwd;
	public String telNo;
	public String vCode;

	/**
	 * 0：签到；2：退出；5：取版本信息
	 */
	public PostParam(Context context, int opType) {
		this.context = context;
		this.opType = opType;
		StringBuffer sb = new StringBuffer();
		switch (opType) {
		case 0:
			app_os = "android";
			appid = context.getPackageName();
			appversion = CommonUtils2.getVersionName(context);
			// ANDROID_ID can be null. An empty string is used instead, so the signed pair never
			// reads "clientid=null".
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			clientid = androidId == null ? "" : androidId;
			// Two independent 24-character keys. The plain copies stay in the *_sc fields, while
			// the RSA-encrypted forms are the ones signed and sent.
			d_key_sc = randomKey(24);
			s_key_sc = randomKey(24);
			d_key = SecureHttpUtil.encryptRsa(context, d_key_sc);
			s_key = SecureHttpUtil.encryptRsa(context, s_key_sc);
			// Signed in ascending name order over the encrypted d_key and s_key, not their plain
			// copies.
			sb.append("app_os=").append(app_os);
			sb.append("&appid=").append(appid);
			sb.append("&appversion=").append(appversion);
			sb.append("&clientid=").append(clientid);
			sb.append("&d_key=").append(d_key);
			sb.append("&s_key=").append(s_key);
			// 签到时还没有签名密钥，用本次生成的s_key_sc
			sb.append(s_key_sc);
			break;
		case 5:
			token = MyApplication.statusBean.token;
			channel = "android";
			sb.append("channel=").append(channel);
			sb.append("&token=").append(token);
			sb.append(MyApplication.statusBean.signkey);
			break;
		// Any other code, such as 2, signs the token alone: "token=" + token followed by signkey.
		default:
			token = MyApplication.statusBean.token;
			sb.append("token=").append(token);
			sb.append(MyApplication.statusBean.signkey);
			break;
		}
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 300050：意见反馈
	 */
	public PostParam(Context context, int opType, String content) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.content = content;
		this.username = MyApplication.statusBean.logInUsername;
		StringBuffer sb = new StringBuffer();
		// Signs content, token and username in name order. username comes from
		// statusBean.logInUsername, not from a parameter.
		sb.append("content=").append(this.content);
		sb.append("&token=").append(this.token);
		sb.append("&username=").append(this.username);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 1：登录认证
	 */
	public PostParam(Context context, int opType, String username, String password) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		this.username = username;
		// The password is encrypted with statusBean.dynamic before it is stored and signed.
		this.password = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		StringBuffer sb = new StringBuffer();
		sb.append("password=").append(this.password);
		sb.append("&token=").append(this.token);
		sb.append("&username=").append(this.username);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 3：注册
	 */
	public PostParam(Context context, int opType, String cardPwd, String telNo, String password, String vCode) {
		this.context = context;
		this.opType = opType;
		this.token = MyApplication.statusBean.token;
		// Both passwords are encrypted. The login password is stored in password but signed under
		// the name pwd.
		this.Cardpwd = CommonUtils2.encryptDes(cardPwd, MyApplication.statusBean.dynamic);
		this.telNo = telNo;
		this.password = CommonUtils2.encryptDes(password, MyApplication.statusBean.dynamic);
		this.vCode = vCode;
		StringBuffer sb = new StringBuffer();
		sb.append("Cardpwd=").append(this.Cardpwd);
		sb.append("&pwd=").append(this.password);
		sb.append("&telNo=").append(this.telNo);
		sb.append("&token=").append(this.token);
		sb.append("&vCode=").append(this.vCode);
		sb.append(MyApplication.statusBean.signkey);
		sign = CommonUtils2.md5(sb.toString());
	}

	/**
	 * 检查手机号是否已注册
	 */
	public PostParam(Context context, String telNo) {
		// opType is not set here, so it keeps its default 0.
		this.context = context;
		this.token = MyApplication.statusBean.token;
		this.telNo = telNo;
		sign = CommonUtils2.md5("telNo=" + telNo + "&token=" + token + MyApplication.statusBean.signkey);
	}

	/**
	 * Draws each character uniformly from KEY_CHARS with a new SecureRandom. A length of 24 gives
	 * about 143 bits of randomness (24 × log2 62).
	 */
	private static String randomKey(int length) {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}
}
