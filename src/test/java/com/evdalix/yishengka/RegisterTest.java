/*
 * Walks registration from the login screen's register button to the root tabs. The steps are phone
 * and SMS code, a gesture drawn twice, three security answers, a second gesture, then a card
 * password and its confirmation; at the end the user must be logged in. The other two tests check
 * each page's refusals through toasts. They open later pages directly with a telNo extra, so they
 * need not pass the earlier steps. server.smsCode supplies the code the server issued, and
 * server.store.users is read at the end to confirm what was saved.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.GestureEditActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.RegisterAccountActivity2;
import com.evdalix.yishengka.activity.RegisterAccountActivity3;
import com.evdalix.yishengka.activity.RegisterAccountActivity4;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.util.CommonUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegisterTest extends AppTest {
	/**
	 * Must not already be registered, or sending the code would be refused, as the second test
	 * shows with the seeded number.
	 */
	private static final String PHONE = "13700137000";

	/**
	 * launch() runs first so the app's start-up has finished before the login screen is opened
	 * directly.
	 */
	private Activity registerPage() {
		launch();
		Activity login = open(LoginActivity.class);
		click(login, R.id.login_page_resg_btn);
		return next(login);
	}

	/**
	 * Sets all four first-page fields in one call, so each case in the second test overwrites
	 * every value left by the one before.
	 */
	private void fill(Activity register, String phone, String code, String pwd, String confirm) {
		type(register, R.id.register_page_mobile_num_edt, phone);
		type(register, R.id.register_page_verification_code_edt, code);
		type(register, R.id.register_page_login_password_edt, pwd);
		type(register, R.id.register_page_confirm_password_edt, confirm);
	}

	@Test
	public void newUserRegistersThroughAllSteps() {
		Activity register = registerPage();
		type(register, R.id.register_page_mobile_num_edt, PHONE);
		// The code has to be requested before smsCode can read it back from the server.
		click(register, R.id.register_page_send_verification_code_btn);
		fill(register, PHONE, server.smsCode(PHONE), "pass1234", "pass1234");
		click(register, R.id.register_page_next1);
		Activity gesture = next(register);
		assertTrue(gesture instanceof GestureEditActivity);
		// The gesture is drawn twice, as entry and confirmation, before the questions page opens.
		draw(gesture, "1236");
		draw(gesture, "1236");
		Activity questions = next(gesture);
		assertTrue(questions instanceof RegisterAccountActivity2);
		type(questions, R.id.register_page_answer1_edt, "上海");
		type(questions, R.id.register_page_answer2_edt, "红色");
		type(questions, R.id.register_page_answer3_edt, "张老师");
		click(questions, R.id.next);
		// After the questions, a second gesture screen also needs the pattern drawn twice.
		gesture = next(questions);
		draw(gesture, "1236");
		draw(gesture, "1236");
		Activity cardPwd = next(gesture);
		assertTrue(cardPwd instanceof RegisterAccountActivity3);
		click(cardPwd, R.id.register_page_register_agreement_txt);
		// The agreement link shows a popup; its return button closes it only once settle() has
		// processed the main-thread messages.
		PopupWindow protocol = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(protocol.isShowing());
		protocol.getContentView().findViewById(R.id.register_protocol_page_return_btn).performClick();
		Start.settle();
		assertFalse(protocol.isShowing());
		type(cardPwd, R.id.password, "246810");
		click(cardPwd, R.id.next);
		Activity confirm = next(cardPwd);
		assertTrue(confirm instanceof RegisterAccountActivity4);
		type(confirm, R.id.password, "246810");
		click(confirm, R.id.confirm);
		// Success must give the toast, log the user in and store 1236 as the first saved gesture.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_success_str), toast());
		assertTrue(MyApplication.statusBean.isLogin);
		assertEquals("1236", ((Map) CommonUtils.loadGestures(confirm).get(0)).get("password"));
		assertTrue(next(confirm) instanceof RootTabActivity);
		// The new user is the last entry in the store; its questions are saved as number and
		// answer pairs in the order answered.
		JSONObject user = server.store.users.getJSONObject(server.store.users.size() - 1);
		assertTrue(user.getString("questions").matches("\\d+,上海,\\d+,红色,\\d+,张老师"));
	}

	@Test
	public void firstPageChecksPhoneCodeAndPasswords() {
		Activity register = registerPage();
		// Ten digits is refused as a malformed phone number.
		type(register, R.id.register_page_mobile_num_edt, "1380013800");
		click(register, R.id.register_page_send_verification_code_btn);
		assertEquals("请输入正确的手机号", toast());
		type(register, R.id.register_page_mobile_num_edt, "13800138000");
		click(register, R.id.register_page_send_verification_code_btn);
		// The seeded user's number is refused as already registered.
		assertEquals("该手机号已注册", toast());
		fill(register, PHONE, "", "pass1234", "pass1234");
		click(register, R.id.register_page_next1);
		assertEquals("请输入验证码", toast());
		fill(register, PHONE, "123456", "pass1", "pass1");
		click(register, R.id.register_page_next1);
		assertEquals("密码长度不能少于6位", toast());
		fill(register, PHONE, "123456", "pass1234", "pass4321");
		click(register, R.id.register_page_next1);
		assertEquals("两次输入的密码不一致", toast());
		// With every local check passing, 123456 is not a code the server issued in this test, so
		// it is refused and the code field is cleared.
		fill(register, PHONE, "123456", "pass1234", "pass1234");
		click(register, R.id.register_page_next1);
		assertEquals("验证码错误", toast());
		assertEquals("", ((EditText) register.findViewById(R.id.register_page_verification_code_edt)).getText().toString());
		((CheckBox) register.findViewById(R.id.read_rule_cb)).setChecked(false);
		assertFalse(register.findViewById(R.id.register_page_next1).isEnabled());
	}

	@Test
	public void laterStepsCheckAnswersAndCardPasswords() {
		launch();
		// Later pages are opened directly, carrying the phone number as telNo.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity2.class);
		intent.putExtra("telNo", PHONE);
		Activity questions = open(intent);
		type(questions, R.id.register_page_answer1_edt, "上海");
		click(questions, R.id.next);
		assertEquals("请回答全部密保问题", toast());
		// Intent.setClass returns the same intent, so telNo carries over to each later page.
		Activity cardPwd = open(intent.setClass(questions, RegisterAccountActivity3.class));
		// Five digits is refused as a badly formed card password.
		type(cardPwd, R.id.password, "24681");
		click(cardPwd, R.id.next);
		assertEquals("密码格式有误，请重新输入", toast());
		// Cardpwd supplies the password chosen on the previous page; 135790 differs from it, so
		// the confirmation is refused.
		Activity confirm = open(intent.setClass(questions, RegisterAccountActivity4.class).putExtra("Cardpwd", "246810"));
		type(confirm, R.id.password, "135790");
		click(confirm, R.id.confirm);
		assertEquals("两次输入的密码不一致", toast());
	}
}
