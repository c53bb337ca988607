/*
 * Tests choosing the main pay card from the "mine" tab. The list mixes header rows with card rows,
 * and mainCard() reads the result back from the first server user's "mainAsn".
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.PaySettingActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

/** 支付方式设置：选主卡 */
public class PaySettingTest extends AppTest {

	/** “我的”标签里点“支付方式设置”；列表为“记名卡”、主卡 …0011、“不记名卡”、…0029 */
	private Activity paySetting() {
		Activity mine = Start.openTab((RootTabActivity) login(), "yianquan_tab");
		click(mine, R.id.setting_pay_way_rellayout);
		return next(mine);
	}

	private String mainCard() {
		// Reads the main card as stored on the server, not as shown on screen.
		return server.store.users.getJSONObject(0).getString("mainAsn");
	}

	@Test
	public void tappingAnotherCardMakesItTheMainCard() {
		Activity pay = paySetting();
		ListView cards = (ListView) pay.findViewById(R.id.card_safety_listview);
		// Two header rows and two card rows.
		assertEquals(4, cards.getAdapter().getCount());
		assertEquals("不记名卡", ((ListCardItemBean) cards.getAdapter().getItem(2)).cardtypetext);
		tap(cards, 3);
		// Tapping row 3 makes that card the main card and reopens PaySettingActivity.
		assertEquals("2902210000000000029", mainCard());
		assertTrue(next(pay) instanceof PaySettingActivity);
	}

	@Test
	public void mainCardAsksNothingAndARefusalIsShown() {
		Activity pay = paySetting();
		ListView cards = (ListView) pay.findViewById(R.id.card_safety_listview);
		// The current main card starts nothing and leaves the choice unchanged.
		tap(cards, 1);
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals("2902210000000000011", mainCard());
		// 选卡前这张卡已被挂失
		for (Object card : server.store.cards) {
			if ("2902210000000000029".equals(((JSONObject) card).getString("asn"))) {
				((JSONObject) card).put("status", "挂失");
			}
		}
		// A card reported lost is refused, and the main card stays as it was.
		tap(cards, 3);
		assertEquals("该卡不能设为支付卡", toast());
		assertEquals("2902210000000000011", mainCard());
		// 没有卡可选
		for (Object card : server.store.cards) {
			((JSONObject) card).put("owner", "");
		}
		// With no cards owned, a new pay settings page toasts that nothing is bound.
		paySetting();
		assertEquals("还无绑定任何银行卡", toast());
	}
}
