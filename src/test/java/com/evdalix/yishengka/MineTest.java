/*
 * Tests the "mine" tab logged out and logged in, and the two-step card application. Logged out,
 * every listed row leads to login. Logged in, the tab shows a masked phone number and offers the
 * card application, which checks password length and match before the server records a card.
 * applyForCard() runs the whole dialog, first page and second page sequence.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.AnQuanSettingActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.PaySettingActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.SafeSettingActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineTest extends AppTest {
	/**
	 * Rows that must send a logged-out user to LoginActivity.
	 */
	private static final int[] ROWS = { R.id.setting_pay_way_rellayout, R.id.password_setting_rellayout,
			R.id.safe_setting_rellayout, R.id.yishengka_message_rellayout, R.id.yishengka_problem };

	private Activity mine(Activity root) {
		return Start.openTab((RootTabActivity) root, "yianquan_tab");
	}

	private String opened(Activity from) {
		// Pops the next started intent, so each call consumes one start.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** 申领易生通卡：提示框点“确定”，两次输入卡密码 */
	private Activity applyForCard(Activity mine, String password, String again) {
		click(mine, R.id.yishengka_get_card_rellayout);
		// The application asks for confirmation first; its positive button opens the first
		// password page.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Activity first = next(mine);
		type(first, R.id.password, password);
		click(first, R.id.next);
		Activity second = next(first);
		type(second, R.id.password, again);
		click(second, R.id.confirm);
		return second;
	}

	@Test
	public void loggedInTabShowsMaskedPhoneAndAppliesForACard() {
		Activity mine = mine(login());
		assertEquals("138****8000",
				((TextView) mine.findViewById(R.id.yianquan_login_page_logined_account_name_txt)).getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.yishengka_get_card_rellayout).getVisibility());
		// New cards are expected to be appended, so the count taken before applying is the index
		// of the card created.
		int cards = server.store.cards.size();
		Activity second = applyForCard(mine, "123456", "123456");
		assertEquals("申领成功", toast());
		assertEquals("1", MyApplication.statusBean.iscard);
		// A successful application returns to the root tab screen.
		assertEquals(RootTabActivity.class.getName(), opened(second));
		JSONObject card = server.store.cards.getJSONObject(cards);
		assertEquals("10001", card.getString("owner"));
		assertEquals("123456", card.getString("pwd"));
	}

	@Test
	public void rowsNeedLoginThenOpenTheirPages() {
		Activity mine = mine(launch());
		assertEquals(View.GONE, mine.findViewById(R.id.yianquan_login_page_has_login_lir).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.yishengka_get_card_rellayout).getVisibility());
		for (int row : ROWS) {
			click(mine, row);
			// peekNextStartedActivity leaves the intent queued, so opened() still pops it. Its
			// "login" extra names the tab that asked for login.
			assertEquals("yianquan", shadowOf(mine).peekNextStartedActivity().getStringExtra("login"));
			assertEquals(LoginActivity.class.getName(), opened(mine));
		}
		// 没有绑定手机的用户：行照样响应
		server.store.users.getJSONObject(0).put("telNo", "");
		// Logged in, the three settings rows open their pages even though the user has no bound
		// phone.
		mine = mine(login());
		click(mine, R.id.setting_pay_way_rellayout);
		assertEquals(PaySettingActivity.class.getName(), opened(mine));
		click(mine, R.id.password_setting_rellayout);
		assertEquals(SafeSettingActivity.class.getName(), opened(mine));
		click(mine, R.id.safe_setting_rellayout);
		assertEquals(AnQuanSettingActivity.class.getName(), opened(mine));
	}

	@Test
	public void cardPasswordsMustHaveSixDigitsAndMatchAndOneCardPerUser() {
		Activity mine = mine(login());
		click(mine, R.id.yishengka_get_card_rellayout);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Activity first = next(mine);
		// Five digits are refused; six are needed.
		type(first, R.id.password, "12345");
		click(first, R.id.next);
		assertEquals(first.getString(R.string.register_login_password_error_des_str), toast());
		type(first, R.id.password, "123456");
		click(first, R.id.next);
		Activity second = next(first);
		type(second, R.id.password, "654321");
		// The second entry must match the first.
		click(second, R.id.confirm);
		assertEquals(second.getString(R.string.register_confirm_password_error_des_str), toast());
		type(second, R.id.password, "123456");
		click(second, R.id.confirm);
		// 已申领过：服务器拒绝第二张
		applyForCard(mine, "111111", "111111");
		assertEquals("您已申领过易生卡", toast());
	}
}
