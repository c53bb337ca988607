/*
 * These tests report the bound card lost. A correct six-digit password opens the result page and
 * sets the server's first card to "挂失", while short or wrong passwords leave it at "正常". status
 * reads that flag straight from the shared server store.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evdalix.yishengka.activity.CardSuspendOperateResultActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

public class CardSuspendTest extends AppTest {
	private static final String CARD = "2902210000000000011";

	/**
	 * Reads the status of the first card in the fake server store, which is CARD in these tests.
	 */
	private String status() {
		return server.store.cards.getJSONObject(0).getString("status");
	}

	@Test
	public void reportingTheBoundCardLostSuspendsItOnTheServer() {
		// List item 0 with service index 4 opens the loss-report page for the bound card.
		Activity operate = cardService(R.id.bind_card_listview, 0, 4);
		assertTrue(Start.screen(operate).contains(CARD + "\n易生电子卡"));
		type(operate, R.id.card_suspend_operate_input_card_password_edt, "123456");
		click(operate, R.id.card_suspend_operate_commit_info_btn);
		Activity result = next(operate);
		assertTrue(result instanceof CardSuspendOperateResultActivity);
		assertTrue(Start.screen(result).contains(CARD));
		assertEquals("挂失", status());
	}

	@Test
	public void shortOrWrongPasswordDoesNotSuspendTheCard() {
		Activity operate = cardService(R.id.bind_card_listview, 0, 4);
		type(operate, R.id.card_suspend_operate_input_card_password_edt, "12345");
		click(operate, R.id.card_suspend_operate_commit_info_btn);
		// The five-digit password is refused locally, so no page is started.
		assertNull(shadowOf(operate).getNextStartedActivity());
		// 5 秒内不能再提交，换一个新打开的挂失页
		operate = open(operate.getIntent());
		type(operate, R.id.card_suspend_operate_input_card_password_edt, "654321");
		click(operate, R.id.card_suspend_operate_commit_info_btn);
		// 654321 has six digits, so it passes the local check, and the server refuses it.
		assertEquals("卡号或密码错误", toast());
		assertNull(shadowOf(operate).getNextStartedActivity());
		assertEquals("正常", status());
	}
}
