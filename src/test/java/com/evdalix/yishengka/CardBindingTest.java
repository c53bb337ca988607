package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.RootTabActivity;

import org.junit.Test;

/** 绑定预付费卡与解除绑定 */
public class CardBindingTest extends AppTest {

	/**
	 * Returns the owner of the stored card with this asn, or null if no card matches. An unbound
	 * card has an empty owner.
	 */
	private String owner(String asn) {
		for (Object card : server.store.cards) {
			if (asn.equals(((JSONObject) card).getString("asn"))) {
				return ((JSONObject) card).getString("owner");
			}
		}
		return null;
	}

	/** 卡包页标题栏“+”打开绑卡页，填卡号密码后点绑定 */
	private Activity bind(RootTabActivity root, String cardNo, String password) {
		click(root, R.id.right_btn_add);
		Activity binding = next(root);
		type(binding, R.id.binding_card_number_edt, cardNo);
		type(binding, R.id.binding_card_password_edt, password);
		click(binding, R.id.binding_card_btn);
		return binding;
	}

	/** 卡包页卡列表 list 第 row 张卡的卡片服务里点“解除绑定” */
	private Activity unbinding(Activity cards, int list, int row) {
		tap((ListView) cards.findViewById(list), row);
		Activity service = next(cards);
		click(service, R.id.cardserver_delete);
		return next(service);
	}

	@Test
	public void bindsACardFromTheCardTabAndUnbindsIt() {
		RootTabActivity root = (RootTabActivity) login();
		Activity cards = cardTab(root);
		Activity binding = bind(root, "2902210000000000037", "111111");
		assertEquals("绑定成功", toast());
		// The server records the logged-in account as the card's owner.
		assertEquals("10001", owner("2902210000000000037"));
		assertTrue(next(binding) instanceof RootTabActivity);
		// The newly bound anonymous card is row 1, after the card that was already there. After
		// unbinding, only that one card is left.
		Activity unbinding = unbinding(cards, R.id.bind_card_no_order_listview, 1);
		assertEquals("2902210000000000037", ((TextView) unbinding.findViewById(R.id.card_unbinding_operate_card_number_txt)).getText().toString());
		type(unbinding, R.id.card_unbinding_operate_input_password_edt, "111111");
		click(unbinding, R.id.card_unbinding_operate_commit_btn);
		assertEquals("解绑成功", toast());
		// Unbinding clears the owner to an empty string. The card stays in the store.
		assertEquals("", owner("2902210000000000037"));
		assertEquals(1, ((ListView) cards.findViewById(R.id.bind_card_no_order_listview)).getAdapter().getCount());
	}

	@Test
	public void badCardNumberOrPasswordAndCardsOfOthersAreRefused() {
		RootTabActivity root = (RootTabActivity) login();
		Activity cards = cardTab(root);
		// 连续点击限 5 秒一次，每次检查都重新打开绑卡页
		bind(root, "", "111111");
		assertEquals(root.getString(R.string.binding_page_error_card_number_str), toast());
		// A non-digit card number gets the same local message as an empty one.
		bind(root, "29022100a", "111111");
		assertEquals(root.getString(R.string.binding_page_error_card_number_str), toast());
		bind(root, "2902210000000000037", "11111");
		assertEquals(root.getString(R.string.binding_page_error_card_password_str), toast());
		// Card 0051 belongs to another account. The refusal shows that account's name masked in
		// the middle.
		Activity binding = bind(root, "2902210000000000051", "888888");
		assertEquals("该卡已被其他账户绑定", toast());
		assertEquals("该卡片已被账户lis****15绑定", ((TextView) binding.findViewById(R.id.txt_card_bind_account)).getText().toString());
		// A second tap on the same page inside the repeat limit gets the repeat prompt instead of
		// another request.
		click(binding, R.id.binding_card_btn);
		assertEquals(root.getString(R.string.public_much_operate_prompt_str), toast());
		// 解绑记名卡：显示持卡人；密码须为 6 位数字，错了由服务器拒绝
		Activity unbinding = unbinding(cards, R.id.bind_card_listview, 0);
		assertEquals("张三", ((TextView) unbinding.findViewById(R.id.card_unbinding_operate_card_name_txt)).getText().toString());
		type(unbinding, R.id.card_unbinding_operate_input_password_edt, "65432");
		click(unbinding, R.id.card_unbinding_operate_commit_btn);
		assertEquals(string(R.string.register_login_password_error_des_str), toast());
		type(unbinding, R.id.card_unbinding_operate_input_password_edt, "000000");
		click(unbinding, R.id.card_unbinding_operate_commit_btn);
		assertEquals("支付密码错误", toast());
		// A wrong password leaves the owner unchanged and opens no page.
		assertEquals("10001", owner("2902210000000000011"));
		assertNull(shadowOf(unbinding).getNextStartedActivity());
	}
}
