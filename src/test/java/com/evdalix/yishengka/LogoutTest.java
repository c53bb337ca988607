/*
 * Covers three ways out of a session: the settings quit button, "forgot gesture" on the gesture
 * check, and a session the server has expired. In each case the shared status must end up logged
 * out and a login page must follow. The tests share status through MyApplication.statusBean and
 * the server's session store.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evdalix.yishengka.activity.GestureVerifyActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.util.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LogoutTest extends AppTest {

	@Test
	public void settingQuitLogsOutAndKeepsTheAccount() {
		// 设置从首页打开，“我的”标签页还没有打开过
		Activity root = login();
		click(root, R.id.left_btn);
		Activity setting = next(root);
		// Quitting clears login, finishes settings and opens a login page that still holds the
		// account.
		click(setting, R.id.setting_quit_btn);
		assertFalse(MyApplication.statusBean.isLogin);
		assertTrue(setting.isFinishing());
		Activity login = next(setting);
		assertEquals("yisheng01", ((EditText) login.findViewById(R.id.login_page_account_edt)).getText().toString());
	}

	@Test
	public void forgetGestureLogsOutThroughTheServer() {
		RootTabActivity root = (RootTabActivity) login();
		// Saves a gesture for the current user id, so the pay button on the home tab leads to
		// GestureVerifyActivity.
		CommonUtils.saveGesture(RuntimeEnvironment.getApplication(), MyApplication.statusBean.userid, "0,1,2,5");
		Activity home = Start.openTab(root, "yishengka_tab");
		click(home, R.id.yishengka_saoyisao_and_fukuan);
		Activity pop = next(home);
		click(pop, R.id.pop_dialog_fukuan);
		Activity verify = next(pop);
		assertTrue(verify instanceof GestureVerifyActivity);
		// "Forgot gesture" logs out through the server, toasts, and sends the user to login.
		click(verify, R.id.text_forget_gesture);
		assertEquals("已退出登录，请重新登录", toast());
		assertFalse(MyApplication.statusBean.isLogin);
		assertTrue(next(verify) instanceof LoginActivity);
	}

	@Test
	public void expiredSessionSignsInAgainAndTheUserLogsInAnew() {
		login();
		String token = MyApplication.statusBean.token;
		// Once sessions are expired, the next login gets the network-error toast and stays logged
		// out, but the status token has changed. A second attempt with the same password then
		// succeeds.
		server.expireSessions();
		Activity login = open(LoginActivity.class);
		type(login, R.id.login_page_account_password_edt, "abc12345");
		click(login, R.id.login_page_commit_btn);
		assertEquals("网络异常，请稍后重试", toast());
		assertFalse(MyApplication.statusBean.isLogin);
		assertNotEquals(token, MyApplication.statusBean.token);
		login = open(LoginActivity.class);
		type(login, R.id.login_page_account_password_edt, "abc12345");
		click(login, R.id.login_page_commit_btn);
		assertTrue(MyApplication.statusBean.isLogin);
	}
}
