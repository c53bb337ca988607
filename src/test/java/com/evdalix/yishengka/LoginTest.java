/*
 * Checks the login page: its refusals for empty fields, card-number accounts and wrong passwords;
 * account prefill on a later visit; keyboard submit; the repeat-submit refusal; and the login
 * popup that guards feedback in settings. submit() opens a new login page per attempt, so text
 * typed in one attempt never carries into the next.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evdalix.yishengka.activity.FeedBackActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	/** 在新打开的登录页提交，返回提示 */
	private String submit(String account, String password) {
		Activity login = open(LoginActivity.class);
		type(login, R.id.login_page_account_edt, account);
		type(login, R.id.login_page_account_password_edt, password);
		click(login, R.id.login_page_commit_btn);
		return toast();
	}

	@Test
	public void loginRefusesEmptyFieldsCardNumbersAndWrongPasswords() {
		launch();
		assertEquals("用户名不能为空", submit("", "abc12345"));
		assertEquals("密码不能为空", submit("yisheng01", ""));
		// An account that has the shape of a card number gets its own refusal, distinct from the
		// wrong-password message.
		assertEquals("不能使用易生卡卡号登录", submit("2902210000000000011", "abc12345"));
		assertEquals("用户名或密码错误", submit("yisheng01", "wrong123"));
		// None of the four refused attempts may leave the shared status logged in.
		assertFalse(MyApplication.statusBean.isLogin);
	}

	@Test
	public void accountIsFilledInNextTimeAndTheKeyboardLogsIn() {
		login();
		// Clears only the in-memory status. The account from the earlier login still appears in
		// the field, as the next assertion checks.
		MyApplication.statusBean.clearStatus();
		Activity login = open(LoginActivity.class);
		assertEquals("yisheng01", ((EditText) login.findViewById(R.id.login_page_account_edt)).getText().toString());
		EditText password = (EditText) login.findViewById(R.id.login_page_account_password_edt);
		password.setText("abc12345");
		// The IME done action submits the form just as the commit button does.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Start.settle();
		assertTrue(MyApplication.statusBean.isLogin);
		// A second submit straight after a successful login is refused as too frequent.
		click(login, R.id.login_page_commit_btn);
		assertEquals("操作过于频繁，请稍后再试", toast());
	}

	@Test
	public void settingPopupLogsInThenOpensFeedback() {
		Activity root = launch();
		click(root, R.id.left_btn);
		Activity setting = next(root);
		click(setting, R.id.setting_feedback_rellayout);
		// The popup is not reachable through the settings activity, so it is taken from the
		// application shadow's latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View view = popup.getContentView();
		((EditText) view.findViewById(R.id.login_account_edt)).setText("yisheng01");
		((EditText) view.findViewById(R.id.login_account_password_edt)).setText("abc12345");
		view.findViewById(R.id.login_commit_btn).performClick();
		Start.settle();
		assertEquals("登录成功", toast());
		// A successful login closes the popup, and settings then starts FeedBackActivity.
		assertFalse(popup.isShowing());
		assertEquals(FeedBackActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}
}
