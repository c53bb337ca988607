package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

/** 卡余额查询 */
public class CardBalanceTest extends AppTest {

	/** 首页宫格“余额查询” */
	private Activity balancePage(Activity root) {
		Activity home = Start.openTab((RootTabActivity) root, "yishengka_tab");
		// Grid position 3 is the balance query entry.
		tap((AdapterView<?>) home.findViewById(R.id.yishengka_grid), 3);
		return next(home);
	}

	/** 标题栏“+”弹出卡号密码框 */
	private View popup(Activity balance) {
		click(balance, R.id.right_btn);
		return popup();
	}

	/** 在弹出框填好卡号密码后点查询 */
	private void ask(View popup, String cardNo, String password) {
		((EditText) popup.findViewById(R.id.card_balance_dialog_input_card_number_edt)).setText(cardNo);
		((EditText) popup.findViewById(R.id.card_balance_dialog_input_card_password_edt)).setText(password);
		popup.findViewById(R.id.card_balance_dialog_commit_info_btn).performClick();
		// Settles after the click so the reply and its toast are in place before the caller
		// asserts.
		Start.settle();
	}

	@Test
	public void listsOwnCardBalancesAndQueriesAnyCardWithItsPassword() {
		Activity balance = balancePage(login());
		// The logged-in user has two cards in the balance list.
		assertEquals(2, ((ListView) balance.findViewById(R.id.card_balance_listview)).getAdapter().getCount());
		assertTrue(Start.screen(balance).contains("卡余额 " + server.balance("2902210000000000011")));
		ask(popup(balance), "2902210000000000037", "111111");
		Activity result = next(balance);
		assertEquals("2902210000000000037", text(result, R.id.card_balance_result_card_number_txt));
		assertEquals(server.balance("2902210000000000037"), text(result, R.id.card_balance_result_card_balance_txt));
		assertEquals("2030-12-31", text(result, R.id.card_balance_result_card_expireddate_txt));
	}

	@Test
	public void emptyCardNumberBadPasswordLengthWrongPasswordAndRepeatsAreRefused() {
		// Without login the page shows its no-login prompt, but a query by card number through the
		// popup still runs.
		Activity balance = balancePage(launch());
		assertEquals(View.VISIBLE, balance.findViewById(R.id.card_balance_prompt_no_login_txt).getVisibility());
		View popup = popup(balance);
		ask(popup, "", "111111");
		assertEquals(balance.getString(R.string.card_number_error_des_str), toast());
		// Both 4 and 33 digits fail the same length rule. 222222 passes that rule and is refused
		// by the server.
		ask(popup, "2902210000000000037", "1111");
		assertEquals(balance.getString(R.string.register_login_password_error_des_str), toast());
		ask(popup, "2902210000000000037", "111111111111111111111111111111111");
		assertEquals(balance.getString(R.string.register_login_password_error_des_str), toast());
		ask(popup, "2902210000000000037", "222222");
		assertEquals("卡号或密码错误", toast());
		// The correct password is still refused with the repeat-operation prompt, because the same
		// popup was submitted again too soon. No result page opens.
		ask(popup, "2902210000000000037", "111111");
		assertEquals(balance.getString(R.string.public_much_operate_prompt_str), toast());
		assertNull(shadowOf(balance).getNextStartedActivity());
	}
}
