/*
 * Mutable holder for session keys and the logged-in user's profile flags. setSignStatus fills the
 * keys, the setLogInStatus overloads fill user data, and clearStatus resets only the user data.
 */
package com.evdalix.yishengka.bean;

/**
 * 当前会话与登录用户的状态（签到令牌、密钥、登录信息）。
 */
public class StatusBean {
	/** 签到令牌 */
	public String token;
	/** 签名密钥 */
	public String signkey;
	/** 3DES加密密钥 */
	public String dynamic;
	public boolean isLogin;
	public String userid = "";
	public String username = "";
	public String logInUsername = "";
	public String telno = "";
	/** 是否绑定手机 1:是 0:否 */
	public String istel = "0";
	/** 是否绑定卡 1:是 0:否 */
	public String iscard = "0";
	/** 是否老用户 */
	public String older = "0";
	public String mainCardNo = "";
	private boolean lock;

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setSignStatus(String token, String dynamic, String signkey) {
		this.token = token;
		this.dynamic = dynamic;
		this.signkey = signkey;
	}

	public void setLogInStatus(String logInUsername, String userid, boolean isLogin, String older,
			String telno, String iscard, String istel, String username) {
		this.logInUsername = logInUsername;
		// Null server values fall back to the same defaults the fields start with ("0" for flags,
		// "" for text), so readers can compare strings without null checks; logInUsername alone is
		// stored as given.
		this.older = older == null ? "0" : older;
		this.telno = telno == null ? "" : telno;
		this.iscard = iscard == null ? "0" : iscard;
		this.istel = istel == null ? "0" : istel;
		this.username = username == null ? "" : username;
		setLogInStatus(userid, isLogin);
	}

	public void setLogInStatus(String userid, boolean isLogin) {
		this.userid = userid == null ? "" : userid;
		this.isLogin = isLogin;
	}

	public void setMainCardNo(String mainCardNo) {
		this.mainCardNo = mainCardNo;
	}

	/** 退出登录：清除用户信息，保留签到令牌 */
	public void clearStatus() {
		// Also clears lock, which neither setLogInStatus overload touches.
		isLogin = false;
		lock = false;
		userid = "";
		username = "";
		logInUsername = "";
		telno = "";
		istel = "0";
		iscard = "0";
		older = "0";
		mainCardNo = "";
	}

	public void loginOut() {
		clearStatus();
	}
}
