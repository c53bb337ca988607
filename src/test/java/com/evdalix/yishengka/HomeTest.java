/*
 * Drives the home tab of the root tab activity under Robolectric, against the server held by the
 * base class. The tests check that the headline ticker and the advert banner open their detail
 * screens, that some grid cells ask for login while others do not, and that adverts load once
 * connectivity returns. Each test builds its home screen through home(). The grid test reads the
 * screen each cell launched through tap(), which takes intents from the shadow's queue of started
 * activities.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.evdalix.yishengka.activity.AdvertDetailActivity;
import com.evdalix.yishengka.activity.CardBalanceActivity;
import com.evdalix.yishengka.activity.CardRechargeActivity;
import com.evdalix.yishengka.activity.CouponsShowActivity;
import com.evdalix.yishengka.activity.GestureVerifyActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.PrepaidCallsActivity;
import com.evdalix.yishengka.activity.ReceivedActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.TopLineDetailActivity;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.stub.StubServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

public class HomeTest extends AppTest {

	/**
	 * Opens the tab tagged "yishengka_tab" on the given root and returns that tab's activity. The
	 * cast requires launch() or login() to have returned a RootTabActivity.
	 */
	private Activity home(Activity root) {
		return Start.openTab((RootTabActivity) root, "yishengka_tab");
	}

	/** 点击宫格第 position 格，返回打开的界面类名 */
	private String tap(Activity home, int position) {
		((GridView) home.findViewById(R.id.yishengka_grid)).performItemClick(null, position, 0);
		// getNextStartedActivity removes the intent it returns, so each tap only sees the starts
		// that came after the previous tap.
		Intent intent = shadowOf(home).getNextStartedActivity();
		// 扫码付款格之后还启动一个空 Intent（启动失败被忽略），取有目标的那个
		while (intent.getComponent() == null) {
			intent = shadowOf(home).getNextStartedActivity();
		}
		return intent.getComponent().getClassName();
	}

	@Test
	public void homeShowsServerAdvertsAndHeadlinesAndOpensTheirDetails() {
		Activity home = home(launch());
		TextView ticker = (TextView) home.findViewById(R.id.yishengka_text_switcher);
		assertEquals("易生卡支持扫码付款啦", ticker.getText().toString());
		ticker.performClick();
		Activity topline = next(home);
		assertTrue(topline instanceof TopLineDetailActivity);
		assertTrue(Start.screen(topline).contains("易生卡支持扫码付款啦"));

		ViewPager banner = (ViewPager) home.findViewById(R.id.cycle_viewpager);
		// The banner adapter must report four pages once the server's adverts have loaded; the
		// reload test checks the same count.
		assertEquals(2 + 2, banner.getAdapter().getCount());
		banner.getChildAt(1).performClick();
		Activity advert = next(home);
		assertTrue(advert instanceof AdvertDetailActivity);
		assertTrue(Start.screen(advert).contains("易生卡新用户注册即送电子卡"));
	}

	@Test
	public void gridAsksForLoginExceptBalanceAndRechargeThenDispatches() {
		Activity home = home(launch());
		// Logged out, cells 0, 1, 2 and 5 each redirect to LoginActivity and show the login prompt
		// toast. Cells 3 and 4 open balance and recharge without asking for login.
		for (int position : new int[] { 0, 1, 2, 5 }) {
			assertEquals(LoginActivity.class.getName(), tap(home, position));
			assertEquals(home.getString(R.string.login_prompt_str_new), toast());
		}
		assertEquals(CardBalanceActivity.class.getName(), tap(home, 3));
		assertEquals(CardRechargeActivity.class.getName(), tap(home, 4));

		// login() yields a new root, so the home tab is opened again from it. The same four cells
		// then reach their own pages.
		home = home(login());
		assertEquals(CouponsShowActivity.class.getName(), tap(home, 0));
		assertEquals(GestureVerifyActivity.class.getName(), tap(home, 1));
		assertEquals(ReceivedActivity.class.getName(), tap(home, 2));
		assertEquals(PrepaidCallsActivity.class.getName(), tap(home, 5));
	}

	@Test
	public void advertsReloadWhenTheNetworkComesBack() throws Exception {
		Activity root = launch();
		// The server is stopped before the tab opens, so the first advert request fails and the
		// banner never gets an adapter.
		server.stop();
		Activity home = home(root);
		ViewPager banner = (ViewPager) home.findViewById(R.id.cycle_viewpager);
		assertNull(banner.getAdapter());

		ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and broadcasting a connectivity change makes the home screen
		// toast that the network is unreachable.
		shadowOf(manager).setActiveNetworkInfo(null);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals("网络无法连接，请检查网络！", toast());

		// Restarts the server on its fixed port and reports a connected Wi-Fi network. The looper
		// is then idled for five seconds so delayed work runs, and settle() lets the reload
		// finish. The banner fetched earlier is the one checked, so the reload has to set an
		// adapter on the existing view.
		server.start(StubServer.PORT);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Start.settle();
		assertEquals(2 + 2, banner.getAdapter().getCount());
	}
}
