/*
 * Handles both the login submit and the server reply for LoginActivity. what 1 reads the fields,
 * allows at most one submit per five seconds, checks the input and connectivity, then calls
 * MemberApi.authorize with this handler. The reply comes back here as 20000001 on success or
 * 20000002 on failure. Success unlocks payment, finishes the screen and notifies RootTabActivity
 * and the page named by loginExtra; failure and any other code clear the in-progress flag.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;

final class LoginHandler extends Handler {

	final LoginActivity activity;

	/**
	 * Updated on every submit, including refused ones, so a stream of rapid taps stays refused.
	 */
	private long lastCommitTime;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.what == 1) {
				// 提交登录
				activity.pendingAccount = activity.accountEdit.getText().toString().trim();
				activity.pendingPassword = activity.passwordEdit.getText().toString();
				long currentTime = System.currentTimeMillis();
				// Example: taps at 0 s and 3 s; the second is refused and restarts the window, so
				// a third tap at 7 s is refused too, being only 4 s later.
				if (currentTime - lastCommitTime > 5000) {
					if (TextUtils.isEmpty(activity.pendingAccount)) {
						CommonUtils2.showCenterToast(activity.context, R.string.username_error_des_str);
					} else if (TextUtils.isEmpty(activity.pendingPassword)) {
						CommonUtils2.showCenterToast(activity.context, R.string.password_error_des_str);
					} else if (LoginActivity.isCardNumber(activity.pendingAccount)) {
						CommonUtils2.showCenterToast(activity.context, "不能使用易生卡卡号登录");
					} else if (activity.isLoggedIn) {
						CommonUtils2.showCenterToast(activity.context, "登录中，请稍候......");
					} else if (CommonUtils2.isNetworkConnected(activity.context)) {
						// Set before the request and cleared only by the failure or error
						// branches, so a second submit while waiting gets the please-wait toast.
						activity.isLoggedIn = true;
						activity.progressBar.setVisibility(View.VISIBLE);
						MemberApi.authorize(activity.context, this, activity.pendingAccount, activity.pendingPassword);
					} else {
						CommonUtils2.showCenterToast(activity.context, R.string.network_error_des_str);
					}
				} else {
					CommonUtils2.showCenterToast(activity.context, R.string.public_much_operate_prompt_str);
				}
				lastCommitTime = currentTime;
			} else if (msg.what == 20000001) {
				// 登录成功
				activity.progressBar.setVisibility(View.GONE);
				CommonUtils2.showCenterToast(activity.context, R.string.login_ok_des_str);
				MyApplication.statusBean.setLock(false);
				activity.finish();
				if (RootTabActivity.handler != null) {
					RootTabActivity.handler.sendEmptyMessage(9000003);
				}
				if ("CardList".equals(activity.loginExtra)) {
					BindCardListActivity.loadCards();
				} else if ("yianquan".equals(activity.loginExtra)) {
					YiAnQuanActivity.updateLoginStatus();
				}
			} else if (msg.what == 20000002) {
				// 登录失败
				activity.isLoggedIn = false;
				activity.progressBar.setVisibility(View.GONE);
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
			} else {
				activity.isLoggedIn = false;
				activity.progressBar.setVisibility(View.GONE);
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
