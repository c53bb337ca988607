/*
 * These tests change the login password of the logged-in user. The password page checks the old,
 * new and repeated entries, then an SMS page sends a code and submits it with the old and new
 * passwords it was given as extras. The first test follows the path from the "mine" tab and logs
 * in again with the new password; the second test drives each page's error answers directly.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.LoginPasswordActivity;
import com.evdalix.yishengka.activity.LoginPasswordNextActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.SafeSettingActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

public class ChangeLoginPasswordTest extends AppTest {
	private static final String PHONE = "13800138000";

	private void fill(Activity page, String old, String pwd, String repeat) {
		type(page, R.id.login_password_old_password_edt, old);
		type(page, R.id.login_password_new_password_edt, pwd);
		type(page, R.id.login_password_repeat_password_edt, repeat);
	}

	@Test
	public void loggedInUserChangesThePasswordWithAnSmsCode() {
		// The "yianquan_tab" tab holds the password-setting row used here.
		Activity mine = Start.openTab((RootTabActivity) login(), "yianquan_tab");
		click(mine, R.id.password_setting_rellayout);
		Activity safe = next(mine);
		click(safe, R.id.change_login_pwd_rellayout);
		Activity page = next(safe);
		fill(page, "abc12345", "xyz98765", "xyz98765");
		click(page, R.id.login_password_confirm_next);
		Activity sms = next(page);
		// A code must be sent first, so that the server has one for PHONE to read back.
		click(sms, R.id.txt_send_vcode);
		type(sms, R.id.et_vcode, server.smsCode(PHONE));
		click(sms, R.id.bt_next);
		assertTrue(next(sms) instanceof RootTabActivity);
		// Only the password is typed on the new login page; the success toast shows that the new
		// password is now in force.
		Activity login = open(LoginActivity.class);
		type(login, R.id.login_page_account_password_edt, "xyz98765");
		click(login, R.id.login_page_commit_btn);
		assertEquals("登录成功", toast());
	}

	@Test
	public void passwordPagesCheckInputAndServerAnswers() {
		login();
		// With istel set to "0", the safety page refuses the change and asks the user to bind a
		// phone first.
		MyApplication.statusBean.istel = "0";
		click(open(SafeSettingActivity.class), R.id.change_login_pwd_rellayout);
		assertEquals("请先绑定手机号", toast());
		Activity page = open(LoginPasswordActivity.class);
		// Rows are old, new, repeat and expected toast: old password too short, new equals old,
		// new too short, repeat differs.
		String[][] cases = { { "abc12", "xyz98765", "xyz98765", "您输入的旧密码有误" },
				{ "abc12345", "abc12345", "abc12345", "新旧密码重复,请重新输入" },
				{ "abc12345", "xyz98", "xyz98", "密码长度不能少于6位" },
				{ "abc12345", "xyz98765", "xyz98766", "您两次输入的新密码不一致，请重新输入" } };
		for (String[] c : cases) {
			fill(page, c[0], c[1], c[2]);
			click(page, R.id.login_password_confirm_next);
			assertEquals(c[3], toast());
		}
		// The SMS page is opened directly with its extras; putting "password" again on the same
		// intent below replaces the old password for the second page.
		Intent intent = new Intent(page, LoginPasswordNextActivity.class).putExtra("newpwd", "xyz98765");
		Activity sms = open(intent.putExtra("password", "abc12345"));
		click(sms, R.id.txt_send_vcode);
		type(sms, R.id.et_vcode, "000000");
		click(sms, R.id.bt_next);
		assertEquals("验证码错误", toast());
		// No code is sent on this page; the code issued for PHONE is typed, so that only the wrong
		// old password can make the server refuse.
		sms = open(intent.putExtra("password", "wrong123"));
		type(sms, R.id.et_vcode, server.smsCode(PHONE));
		click(sms, R.id.bt_next);
		assertEquals("原登录密码错误", toast());
	}
}
