/*
 * Checks the card tab for logged-in and logged-out users. For a logged-in user it lists named and
 * anonymous cards in separate lists, and each card opens a service page showing the card's last
 * four digits. cardTab() and tap() come from the base class.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.RootTabActivity;

import org.junit.Test;

/** 我的预付费卡与卡片服务 */
public class MyCardsTest extends AppTest {

	@Test
	public void cardTabListsNamedAndAnonymousCardsAndOpensTheirServices() {
		Activity cards = cardTab((RootTabActivity) login());
		ListView named = (ListView) cards.findViewById(R.id.bind_card_listview);
		ListView anonymous = (ListView) cards.findViewById(R.id.bind_card_no_order_listview);
		assertEquals(1, named.getAdapter().getCount());
		assertEquals(1, anonymous.getAdapter().getCount());
		tap(named, 0);
		Activity service = next(cards);
		assertEquals("尾号为：0011", ((TextView) service.findViewById(R.id.cardserver_cardno)).getText().toString());
		// The balance shown must equal the server's balance for the named card.
		assertEquals(server.balance("2902210000000000011"),
				((TextView) service.findViewById(R.id.cardserver_cardyue)).getText().toString());
		// A named card's service grid has six entries; the anonymous card's has two.
		assertEquals(6, ((AdapterView<?>) service.findViewById(R.id.cardserver_grid)).getAdapter().getCount());
		tap(anonymous, 0);
		service = next(cards);
		assertEquals("尾号为：0029", ((TextView) service.findViewById(R.id.cardserver_cardno)).getText().toString());
		assertEquals(2, ((AdapterView<?>) service.findViewById(R.id.cardserver_grid)).getAdapter().getCount());
	}

	@Test
	public void cardTabSendsALoggedOutUserToLogin() {
		Activity cards = cardTab((RootTabActivity) launch());
		// Logged out, the card tab immediately starts the login page.
		assertTrue(next(cards) instanceof LoginActivity);
	}
}
