/*
 * These tests cover the card-to-card transfer from the bound card. The operate page takes the
 * target number, name and amount, and passwordPage submits it to reach the password page. A
 * correct password moves money on the fake server and writes a debit and a credit bill. Invalid
 * fields, a wrong or short password, and too little balance each stop the flow and leave both
 * balances unchanged.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.CardTransferOperateResultActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

public class CardTransferTest extends AppTest {
	/**
	 * Per the assertions, SRC starts at 1000.00 and DST at 88.00.
	 */
	private static final String SRC = "2902210000000000011", DST = "2902210000000000045";

	/** 在卡服务“卡内转账”填好对方卡号、姓名、金额，到输密码页 */
	private Activity passwordPage(Activity operate, String target, String name, String amount) {
		type(operate, R.id.card_transfer_operate_prompt_card_edit, target);
		type(operate, R.id.card_transfer_operate_prompt_name_edit, name);
		// The amount goes into the field with id card_transfer_operate_input_card_password_edt;
		// the amount-format toasts in the second test confirm this field holds the amount.
		type(operate, R.id.card_transfer_operate_input_card_password_edt, amount);
		click(operate, R.id.card_transfer_operate_commit_info_btn);
		return next(operate);
	}

	@Test
	public void transferMovesMoneyFromTheBoundCardToTheTargetCard() {
		Activity operate = cardService(R.id.bind_card_listview, 0, 1);
		assertTrue(Start.screen(operate).contains(SRC + "\n易生电子卡\n1000.00"));
		// 16.30 元：按 float 截断会少 1 分
		Activity password = passwordPage(operate, DST, "张三", "16.30");
		type(password, R.id.card_tinput_input_password_edt, "123456");
		click(password, R.id.card_tinput_commit_password_btn);
		Activity result = next(password);
		assertTrue(result instanceof CardTransferOperateResultActivity);
		assertTrue(Start.screen(result).contains(DST + "\n16.30"));
		assertEquals("983.70", server.balance(SRC));
		assertEquals("104.30", server.balance(DST));
		// The last two bills are the transfer's debit and credit, stored in cents: SRC -1630, then
		// DST +1630.
		int n = server.store.bills.size();
		JSONObject out = server.store.bills.getJSONObject(n - 2), in = server.store.bills.getJSONObject(n - 1);
		assertEquals(SRC + " -1630 " + DST + " 1630", out.getString("asn") + " " + out.getLongValue("amount") + " "
				+ in.getString("asn") + " " + in.getLongValue("amount"));
	}

	@Test
	public void targetAmountAndPasswordAreChecked() {
		Activity operate = cardService(R.id.bind_card_listview, 0, 1);
		// 姓名、卡号为空或卡号不足19位、金额格式不对或不足2元：都不往下走
		String name = string(R.string.public_error_card_name_str), number = string(R.string.public_error_card_number_str),
				amount = string(R.string.card_transfer_operate_transfer_amount_error_desc_str);
		// Each row is target card, name, amount and expected toast: empty name, empty number, an
		// 18-digit number, three decimals, and one decimal.
		String[][] wrong = { { DST, "", "10", name }, { "", "张三", "10", number }, { "290221000000000004", "张三", "10", number },
				{ DST, "张三", "1.234", amount }, { DST, "张三", "1.5", amount } };
		for (String[] input : wrong) {
			type(operate, R.id.card_transfer_operate_prompt_card_edit, input[0]);
			type(operate, R.id.card_transfer_operate_prompt_name_edit, input[1]);
			type(operate, R.id.card_transfer_operate_input_card_password_edt, input[2]);
			click(operate, R.id.card_transfer_operate_commit_info_btn);
			assertNull(shadowOf(operate).getNextStartedActivity());
			assertEquals(input[3], toast());
		}
		Activity password = passwordPage(operate, DST, "张三", "10");
		// A five-digit password is refused locally; 654321 is then refused by the server as the
		// wrong payment password.
		type(password, R.id.card_tinput_input_password_edt, "12345");
		click(password, R.id.card_tinput_commit_password_btn);
		assertEquals("密码不能小于6位,请重新输入", toast());
		type(password, R.id.card_tinput_input_password_edt, "654321");
		click(password, R.id.card_tinput_commit_password_btn);
		assertEquals("支付密码错误", toast());
		// 2000 is more than SRC's 1000.00 balance, so the server answers "余额不足".
		password = passwordPage(operate, DST, "张三", "2000");
		type(password, R.id.card_tinput_input_password_edt, "123456");
		click(password, R.id.card_tinput_commit_password_btn);
		assertEquals("余额不足", toast());
		// No rejected attempt changed either balance.
		assertEquals("1000.00", server.balance(SRC));
		assertEquals("88.00", server.balance(DST));
	}
}
