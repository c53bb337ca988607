package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/** 卡账单 */
public class CardBillTest extends AppTest {

	/** 卡包页第一张记名卡（或不记名卡）的卡片服务里点第 item 项“账单查询” */
	private Activity bills(boolean named, int item) {
		Activity cards = cardTab((RootTabActivity) login());
		tap((ListView) cards.findViewById(named ? R.id.bind_card_listview : R.id.bind_card_no_order_listview), 0);
		Activity service = next(cards);
		tap((AdapterView<?>) service.findViewById(R.id.cardserver_grid), item);
		return next(service);
	}

	private static int count(Activity bills) {
		ListView list = (ListView) bills.findViewById(R.id.card_bill_listview);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void radio(Activity bills, int id) {
		bills.findViewById(id).performClick();
		Start.settle();
	}

	@Test
	public void billsFollowTheDateRangeAndOpenTheirDetail() {
		Activity bills = bills(true, 2);
		assertEquals("2902210000000000011", ((TextView) bills.findViewById(R.id.card_bill_list_card_number_txt)).getText().toString());
		assertEquals(1, count(bills));
		radio(bills, R.id.radio_button1);
		assertEquals(2, count(bills));
		radio(bills, R.id.radio_button5);
		assertEquals(3, count(bills));
		// 离开应用再回来（缓存清空），已查过的时间段重新查询
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(bills);
		instrumentation.callActivityOnStop(bills);
		instrumentation.callActivityOnRestart(bills);
		instrumentation.callActivityOnResume(bills);
		radio(bills, R.id.radio_button1);
		assertEquals(2, count(bills));
		radio(bills, R.id.radio_button5);
		tap((ListView) bills.findViewById(R.id.card_bill_listview), 2);
		PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(detail.isShowing());
		assertEquals("-150.00元", ((TextView) detail.getContentView().findViewById(R.id.card_bill_details_amount)).getText().toString());
		assertEquals("易生咖啡（人民广场店）", ((TextView) detail.getContentView().findViewById(R.id.card_bill_details_acount)).getText().toString());
	}

	@Test
	public void billsSayWhenThereAreNoneRefreshOnPullAndPageByTwenty() {
		Activity bills = bills(false, 0);
		assertEquals(bills.getString(R.string.card_bill_no_bill_info_prompt_str), toast());
		ListView list = (ListView) bills.findViewById(R.id.card_bill_listview);
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		more.performClick();
		assertEquals("没有更多数据了", toast());
		for (int i = 0; i < 25; i++) {
			bill("2902210000000000029", -100 - i);
		}
		pull(list);
		assertEquals(20, count(bills));
		more.performClick();
		Start.settle();
		assertEquals(25, count(bills));
	}

	/** 在替身服务器上记一笔今天的消费（金额以分计） */
	private void bill(String asn, long amount) {
		JSONObject b = new JSONObject();
		b.put("asn", asn);
		b.put("type", "消费");
		b.put("amount", amount);
		b.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		b.put("org", "易生便利店");
		server.store.bills.add(b);
	}

	/** 在列表顶部下拉后松手 */
	private static void pull(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
		Start.settle();
	}
}
