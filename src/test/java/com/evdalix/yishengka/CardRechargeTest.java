package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridera.sdk.PayActivity;
import com.evdalix.yishengka.activity.CardBalanceActivity;
import com.evdalix.yishengka.host.Start;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CardRechargeTest extends AppTest {
	private static final String CARD = "2902210000000000011", UNBOUND = "2902210000000000037";

	/** 首页第 5 项“余额充值” */
	private Activity rechargePage(Activity root) {
		Activity home = Start.openTab((TabActivity) root, "yishengka_tab");
		((AdapterView<?>) home.findViewById(R.id.yishengka_grid)).performItemClick(null, 4, 0);
		return next(home);
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * 打开 from 启动的网页收银台，它先答“订单未支付”；paid 时测试再把订单置为已支付；之后收银台页面经 JS 桥
	 * android 报 code（"9999" 已付款 jsPayMethod，null 为用户按返回键），结果交回 from
	 */
	private void payPage(Activity from, boolean paid, String code) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		// 网络慢（服务器忙到放行为止，最多 3 秒）：收银台先出现，页面随后载入
		CountDownLatch busy = new CountDownLatch(1), held = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (server) {
				held.countDown();
				try {
					busy.await(3, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		held.await();
		Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		WebView web = webView(pay.getWindow().getDecorView());
		assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
		busy.countDown();
		Start.settle();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("订单未支付"));
		assertTrue(!paid || server.markPaid(server.lastOrderNo()));
		if (code == null) {
			pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {
			Object bridge = shadowOf(web).getJavascriptInterface("android");
			Method method = bridge.getClass().getMethod("jsPayMethod", String.class);
			method.setAccessible(true);
			method.invoke(bridge, code);
		}
		Start.settle();
		shadowOf(from).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		Start.settle();
	}

	@Test
	public void paidRechargeOfABoundCardIsCreditedByTheServer() throws Exception {
		server.store.cards.getJSONObject(1).put("anonymous", "0");
		Activity list = rechargePage(login());
		// 行被复用时，没有户名的卡不显示上一张卡的户名
		ListView cards = (ListView) list.findViewById(R.id.card_recharge_listview);
		View row = cards.getAdapter().getView(0, null, cards);
		assertEquals("张三", ((TextView) row.findViewById(R.id.card_bill_item_card_owner_txt)).getText().toString());
		row = cards.getAdapter().getView(1, row, cards);
		assertEquals("", ((TextView) row.findViewById(R.id.card_bill_item_card_owner_txt)).getText().toString());
		cards.performItemClick(null, 0, 0);
		Activity operate = next(list);
		assertTrue(Start.screen(operate).contains(CARD + "\n易生电子卡\n￥1000.00\n2030-12-31"));
		type(operate, R.id.card_recharge_operate_input_recharge_amount_edt, "100");
		click(operate, R.id.card_recharge_operate_commit_info_btn);
		payPage(operate, true, "9999");
		assertEquals("充值成功", toast());
		assertEquals(CardBalanceActivity.class.getName(),
				shadowOf(operate).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1100.00", server.balance(CARD));
	}

	@Test
	public void amountIsCheckedAgainstFormatMinimumAndRemainingLimit() {
		Activity operate = cardService(R.id.bind_card_listview, 0, 0);
		assertTrue(Start.screen(operate).contains("本卡最多还可充值4000.00元"));
		for (String amount : new String[] { "", "12a", "1.5", "2.345" }) {
			type(operate, R.id.card_recharge_operate_input_recharge_amount_edt, amount);
			click(operate, R.id.card_recharge_operate_commit_info_btn);
			assertEquals(amount, string(R.string.card_recharge_operate_wrong_recharge_amount_prompt_str), toast());
		}
		type(operate, R.id.card_recharge_operate_input_recharge_amount_edt, "4000.01");
		click(operate, R.id.card_recharge_operate_commit_info_btn);
		assertEquals("充值金额超出上限，本卡最多还可充值4000.00元", toast());
		assertNull(server.lastOrderNo());
	}

	/** 右上角按钮弹出输入框，填卡号与金额后提交 */
	private void rechargeByNumber(Activity list, String card, String amount) {
		click(list, R.id.right_btn);
		View dialog = popup();
		((EditText) dialog.findViewById(R.id.card_recharge_in_dialog_input_card_number_edt)).setText(card);
		((EditText) dialog.findViewById(R.id.card_recharge_in_dialog_input_recharge_amount_edt)).setText(amount);
		dialog.findViewById(R.id.card_recharge_in_dialog_commit_info_btn).performClick();
		Start.settle();
	}

	@Test
	public void withoutLoginACardNumberIsCreditedOnlyWhenThePaymentIsMade() throws Exception {
		Activity list = rechargePage(launch());
		assertTrue(Start.screen(list).contains(string(R.string.card_recharge_no_login_prompt_str)));
		rechargeByNumber(list, "", "50");
		assertEquals(string(R.string.public_error_card_number_str), toast());
		rechargeByNumber(list, UNBOUND, "600");
		assertEquals("卡号错误或充值金额超过上限", toast());
		rechargeByNumber(list, UNBOUND, "50");
		payPage(list, false, null);
		assertEquals("用户终止支付", toast());
		// 收银台报已付款，但订单并未付款：服务器不入账
		rechargeByNumber(list, UNBOUND, "50");
		payPage(list, false, "9999");
		assertEquals("卡片充值中，请稍后查询订单状态", toast());
		assertEquals("500.00", server.balance(UNBOUND));
	}
}
