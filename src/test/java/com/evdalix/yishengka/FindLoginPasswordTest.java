/*
 * These tests cover password recovery. The find page checks account, phone and SMS code against
 * the server, then opens the reset page, and a new password set there works for login. The second
 * test drives each field check on both pages, including a reset attempt made without phone
 * verification.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evdalix.yishengka.activity.FindLoginPasswordActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.ModifyLoginPasswordActivity;

import org.junit.Test;

public class FindLoginPasswordTest extends AppTest {
	private static final String PHONE = "13800138000";

	private void fill(Activity find, String account, String phone, String code) {
		type(find, R.id.find_password_login_account_edt, account);
		type(find, R.id.find_password_phone_edt, phone);
		type(find, R.id.et_vcode, code);
	}

	@Test
	public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
		launch();
		Activity login = open(LoginActivity.class);
		click(login, R.id.login_page_find_password_txt);
		Activity find = next(login);
		// The phone is typed before sending so that the code goes to PHONE; fill then types all
		// three fields.
		type(find, R.id.find_password_phone_edt, PHONE);
		click(find, R.id.txt_send_vcode);
		fill(find, "yisheng01", PHONE, server.smsCode(PHONE));
		click(find, R.id.confirm);
		assertEquals("验证成功", toast());
		Activity modify = next(find);
		assertTrue(modify instanceof ModifyLoginPasswordActivity);
		type(modify, R.id.modify_login_password_new_password_edt, "newpass66");
		type(modify, R.id.modify_login_password_confirm_password_edt, "newpass66");
		click(modify, R.id.confirm);
		// A successful reset closes the reset page; the login that follows proves the new password
		// is stored.
		assertTrue(modify.isFinishing());
		login = open(LoginActivity.class);
		type(login, R.id.login_page_account_edt, "yisheng01");
		type(login, R.id.login_page_account_password_edt, "newpass66");
		click(login, R.id.login_page_commit_btn);
		assertTrue(MyApplication.statusBean.isLogin);
	}

	@Test
	public void findAndResetPagesCheckTheirFields() {
		launch();
		Activity find = open(FindLoginPasswordActivity.class);
		// Rows are account, phone, code and toast: an empty account, an empty phone, a ten-digit
		// phone, an empty code, an account that does not match the phone, and a wrong code.
		String[][] cases = { { "", PHONE, "123456", "请输入用户名" }, { "yisheng01", "", "123456", "请输入手机号" },
				{ "yisheng01", "2380013800", "123456", "请输入正确的手机号" }, { "yisheng01", PHONE, "", "请输入验证码" },
				{ "lisi2015", PHONE, "123456", "账户与手机号不符" }, { "yisheng01", PHONE, "123456", "验证码错误" } };
		for (String[] c : cases) {
			fill(find, c[0], c[1], c[2]);
			click(find, R.id.confirm);
			assertEquals(c[3], toast());
		}
		// The reset page is opened directly with loginId, so no phone was verified in this
		// session.
		Activity modify = open(new Intent(find, ModifyLoginPasswordActivity.class).putExtra("loginId", "yisheng01"));
		// The last row has matching six-character passwords and is still refused, because the
		// phone was never verified.
		String[][] pwds = { { "", "", "请输入密码" }, { "abc12", "abc12", "密码长度不能少于6位" },
				{ "abc123", "abc124", "两次输入的密码不一致" }, { "abc123", "abc123", "请先验证手机号" } };
		for (String[] c : pwds) {
			type(modify, R.id.modify_login_password_new_password_edt, c[0]);
			type(modify, R.id.modify_login_password_confirm_password_edt, c[1]);
			click(modify, R.id.confirm);
			assertEquals(c[2], toast());
		}
	}
}
