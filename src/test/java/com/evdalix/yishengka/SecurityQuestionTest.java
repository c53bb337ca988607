/*
 * Checks the security-question screens after login. It verifies the old answers and an SMS code
 * before new questions are set, and it sets questions at first login. It also checks the toasts
 * for missing answers, wrong answers and wrong codes. The two success tests reopen
 * ChangePwdProblemsActivity1 afterwards and compare its first question, which shows the change
 * reached the server.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evdalix.yishengka.activity.ChangePwdProblemsActivity1;
import com.evdalix.yishengka.activity.ChangePwdProblemsActivity2;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.SetPwdProblemForFirstLoginActivity;

import org.junit.Test;

/** 密保问题的几个界面在树中没有入口，登录后直接打开 */
public class SecurityQuestionTest extends AppTest {

	/**
	 * Fills all three answer fields of the change pages at once, so each call replaces every
	 * answer; an empty string leaves a field blank.
	 */
	private static void answer(Activity page, String a1, String a2, String a3) {
		((TextView) page.findViewById(R.id.change_pwd_answer1_edt)).setText(a1);
		((TextView) page.findViewById(R.id.change_pwd_answer2_edt)).setText(a2);
		((TextView) page.findViewById(R.id.change_pwd_answer3_edt)).setText(a3);
	}

	@Test
	public void oldAnswersAndAnSmsCodeLetTheUserChangeTheQuestions() {
		login();
		Activity check = open(ChangePwdProblemsActivity1.class);
		assertEquals("您的出生地是？", text(check, R.id.change_pwd_problem1_edt));
		// These match the seeded user's answers, which is what lets the flow reach the SMS page.
		answer(check, "上海", "王芳", "张老师");
		click(check, R.id.bt_next1);
		Activity sms = next(check);
		click(sms, R.id.txt_send_vcode);
		type(sms, R.id.et_vcode, server.smsCode("13800138000"));
		click(sms, R.id.bt_next2);
		Activity change = next(sms);
		// The first question shown here is kept so it can be compared after the change.
		String question = text(change, R.id.change_pwd_problem1_edt);
		// Committing with every answer blank is refused.
		click(change, R.id.bt_commit);
		assertEquals("请回答全部密保问题", toast());
		answer(change, "北京", "李雷", "韩梅梅");
		click(change, R.id.bt_commit);
		assertEquals("修改成功", toast());
		assertTrue(next(change) instanceof RootTabActivity);
		// A fresh check page shows the same first question, so the new questions were saved.
		assertEquals(question, text(open(ChangePwdProblemsActivity1.class), R.id.change_pwd_problem1_edt));
	}

	@Test
	public void firstLoginQuestionsAreSaved() {
		login();
		Activity page = open(SetPwdProblemForFirstLoginActivity.class);
		click(page, R.id.next);
		assertEquals("请回答全部密保问题", toast());
		type(page, R.id.register_page_answer1_edt, "北京");
		type(page, R.id.register_page_answer2_edt, "李雷");
		type(page, R.id.register_page_answer3_edt, "韩梅梅");
		click(page, R.id.next);
		assertTrue(next(page) instanceof RootTabActivity);
		Activity check = open(ChangePwdProblemsActivity1.class);
		// The first question from the first-login page must be the one the check page now loads.
		assertEquals(text(page, R.id.register_page_problem1_edt), text(check, R.id.change_pwd_problem1_edt));
	}

	@Test
	public void wrongAnswersAndWrongCodesAreRefused() {
		login();
		Activity check = open(ChangePwdProblemsActivity1.class);
		// One blank answer draws the missing-answer toast; a wrong second answer then draws the
		// incorrect-answer toast.
		answer(check, "上海", "", "张老师");
		click(check, R.id.bt_next1);
		assertEquals("请输入密保问题的答案", toast());
		answer(check, "上海", "李梅", "张老师");
		click(check, R.id.bt_next1);
		assertEquals("密保答案不正确", toast());
		// The SMS page is opened directly with no code sent, so 000000 is refused.
		Activity sms = open(ChangePwdProblemsActivity2.class);
		type(sms, R.id.et_vcode, "000000");
		click(sms, R.id.bt_next2);
		assertEquals("验证码错误", toast());
	}
}
