package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdalix.yishengka.activity.AnQuanSettingActivity;
import com.evdalix.yishengka.activity.CardBindPhoneActivity;
import com.evdalix.yishengka.activity.ChangeCardBindPhoneActivity1;
import com.evdalix.yishengka.activity.ChangeCardBindPhoneActivity2;
import com.evdalix.yishengka.activity.ChangeCardBindPhoneActivity3;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

/**
 * Covers changing the bound phone (old-phone SMS code, card payment password, new-phone SMS code),
 * binding a first phone, and the refusals at each step.
 */
public class BindPhoneTest extends AppTest {
	private static final String OLD = "13800138000", NEW = "13600136000";

	@Test
	public void boundPhoneIsChangedWithBothCodesAndTheCardPassword() {
		Activity mine = Start.openTab((RootTabActivity) login(), "yianquan_tab");
		click(mine, R.id.safe_setting_rellayout);
		Activity safe = next(mine);
		click(safe, R.id.yishengka_change_bind_phone_rellayout);
		Activity oldPhone = next(safe);
		click(oldPhone, R.id.txt_send_vcode);
		// The code is looked up on the test server by OLD, so the logged-in user's phone must be
		// OLD for this step to pass.
		type(oldPhone, R.id.et_vcode, server.smsCode(OLD));
		click(oldPhone, R.id.change_bind_phone1);
		Activity cardPwd = next(oldPhone);
		assertEquals("请输入卡尾号为0011的支付密码",
				((TextView) cardPwd.findViewById(R.id.bind_phone_mobile_card_num_txt2)).getText().toString());
		type(cardPwd, R.id.password, "123456");
		click(cardPwd, R.id.change_bind_phone2);
		Activity newPhone = next(cardPwd);
		type(newPhone, R.id.change_bind_phone_new_phone_edt3, NEW);
		click(newPhone, R.id.txt_send_vcode);
		type(newPhone, R.id.et_vcode, server.smsCode(NEW));
		click(newPhone, R.id.change_bind_phone_bt3);
		assertTrue(next(newPhone) instanceof RootTabActivity);
		// The app's cached status must already hold the new number once the flow is back on the
		// root tabs.
		assertEquals(NEW, MyApplication.statusBean.telno);
		// Logging in by NEW with the unchanged password shows that the server now finds the
		// account by the new phone.
		Activity login = open(LoginActivity.class);
		type(login, R.id.login_page_account_edt, NEW);
		type(login, R.id.login_page_account_password_edt, "abc12345");
		click(login, R.id.login_page_commit_btn);
		assertEquals("登录成功", toast());
	}

	@Test
	public void userWithoutPhoneBindsOne() {
		// The second stored user's phone is blanked before launch(), so that account starts with
		// no phone bound.
		server.store.users.getJSONObject(1).put("telNo", "");
		launch();
		Activity login = open(LoginActivity.class);
		type(login, R.id.login_page_account_edt, "lisi2015");
		type(login, R.id.login_page_account_password_edt, "lisi8888");
		click(login, R.id.login_page_commit_btn);
		click(open(AnQuanSettingActivity.class), R.id.yishengka_change_bind_phone_rellayout);
		assertEquals("请先绑定手机号", toast());
		Activity bind = open(CardBindPhoneActivity.class);
		type(bind, R.id.bind_phone_been_bind_phone_number_edt, NEW);
		click(bind, R.id.bind_phone_send_verification_code_btn);
		type(bind, R.id.bind_phone_verification_code_edt, server.smsCode(NEW));
		click(bind, R.id.bind_phone_confirm_and_bind_btn);
		assertTrue(bind.isFinishing());
		assertEquals("1", MyApplication.statusBean.istel);
	}

	@Test
	public void wrongCodesPasswordsAndPhonesAreRefused() {
		login();
		Activity oldPhone = open(ChangeCardBindPhoneActivity1.class);
		type(oldPhone, R.id.et_vcode, "000000");
		click(oldPhone, R.id.change_bind_phone1);
		assertEquals("验证码错误", toast());
		// Opened directly with the card number as the mainCardNo extra, because the old-phone step
		// above was refused and never moves on.
		Activity cardPwd = open(new Intent(oldPhone, ChangeCardBindPhoneActivity2.class).putExtra("mainCardNo", "2902210000000000011"));
		type(cardPwd, R.id.password, "654321");
		click(cardPwd, R.id.change_bind_phone2);
		assertEquals("支付密码错误", toast());
		// Each row holds the new phone, the code, the toast after tapping send (null skips
		// sending) and the toast after submitting. The first phone has only 10 digits, so both
		// send and submit are refused.
		String[][] cases = { { "1360013600", "", "请输入正确的手机号", "请输入手机号" }, { NEW, "", null, "请输入验证码" },
				{ NEW, "000000", null, "验证码错误" } };
		for (String[] c : cases) {
			Activity newPhone = open(ChangeCardBindPhoneActivity3.class);
			type(newPhone, R.id.change_bind_phone_new_phone_edt3, c[0]);
			if (c[2] != null) {
				click(newPhone, R.id.txt_send_vcode);
				assertEquals(c[2], toast());
			}
			type(newPhone, R.id.et_vcode, c[1]);
			click(newPhone, R.id.change_bind_phone_bt3);
			assertEquals(c[3], toast());
		}
	}
}
