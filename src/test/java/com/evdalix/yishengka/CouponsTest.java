/*
 * These tests claim coupons through the coupon list and its prompt dialog, which leads to the shop
 * page, to gesture verification for use, or to card binding. claim clicks a list row and returns
 * the latest dialog for its buttons. The tests edit the fake server's vouchers, coupons and cards
 * to reach the used, empty, locked, limit and no-bound-card states.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.CardBindingActivity;
import com.evdalix.yishengka.activity.CouponsShowActivity;
import com.evdalix.yishengka.activity.CouponsShowOwnActivity;
import com.evdalix.yishengka.activity.GestureVerifyActivity;
import com.evdalix.yishengka.activity.YiShengKaActivity;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.host.Start;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 优惠券：领取、适用商户、使用（手势密码）、我的优惠券 */
public class CouponsTest extends AppTest {

	/** 在可领列表中领取第 position 张券，返回弹出的使用提示框 */
	private Dialog claim(Activity coupons, int position) {
		// The +1 skips one row in front of the coupons, so position 0 is the first coupon.
		shadowOf((ListView) coupons.findViewById(R.id.coupon_showall_listview)).performItemClick(position + 1);
		Start.settle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void claimedCouponShowsItsShopGoesToThePayGateAndIsInMine() {
		login();
		Activity home = open(YiShengKaActivity.class);
		// Grid item 0 on the home page opens the coupon list.
		shadowOf((GridView) home.findViewById(R.id.yishengka_grid)).performItemClick(0);
		Activity coupons = next(home);
		assertTrue(Start.screen(coupons).contains("影城观影20元券"));
		Dialog dialog = claim(coupons, 0);
		// The "view" button opens the shop page, which shows the address and the per-card daily
		// limit.
		dialog.findViewById(R.id.coupon_show_dialog_btn_toshow).performClick();
		String shop = Start.screen(next(coupons));
		assertTrue(shop, shop.contains("上海市黄浦区南京西路100号") && shop.contains("每张卡每天可领1张"));

		// The same dialog's "use" button starts gesture verification and passes the claimed
		// coupons as a list extra.
		dialog.findViewById(R.id.coupon_show_dialog_btn_use).performClick();
		Intent gate = shadowOf(coupons).getNextStartedActivity();
		assertEquals(GestureVerifyActivity.class.getName(), gate.getComponent().getClassName());
		CouponsBean coupon = (CouponsBean) ((List<?>) gate.getSerializableExtra("coupons")).get(0);
		assertEquals("B20150001", coupon.batchNo);
		assertEquals(12, coupon.code.length());

		click(coupons, R.id.right_btn);
		String mine = Start.screen(next(coupons));
		// The mine page lists one unused coupon, tied to the card ending in 0011.
		assertTrue(mine, mine.contains("未使用(1)") && mine.contains("尾号  0011") && mine.contains("易生咖啡10元代金券"));
	}

	@Test
	public void gatesEmptyAnswersAndStatesAreHandled() {
		login();
		// 没有优惠券时“我的优惠券”引去领取
		Activity mine = open(CouponsShowOwnActivity.class);
		// With no coupons, the empty-state button sends the user to the claim list.
		mine.findViewById(R.id.coupon_showown_btn_nodata).performClick();
		assertEquals(CouponsShowActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

		// 领到的券用过后在“已使用”一组
		Activity coupons = open(CouponsShowActivity.class);
		claim(coupons, 1);
		((JSONObject) server.store.vouchers.get(0)).put("voucherStatus", "3");
		mine = open(CouponsShowOwnActivity.class);
		assertFalse(Start.screen(mine).contains("影城观影20元券"));
		((RadioButton) mine.findViewById(R.id.coupons_owns_used)).setChecked(true);
		// Settling after the radio change lets the used list load before the screen is read.
		Start.settle();
		assertTrue(Start.screen(mine).contains("影城观影20元券"));

		// 支付功能锁定时不能使用
		MyApplication.statusBean.setLock(true);
		claim(coupons, 0).findViewById(R.id.coupon_show_dialog_btn_use).performClick();
		assertEquals(coupons.getString(R.string.yizhifu_lock_f2f_str), toast());
		assertNull(shadowOf(coupons).getNextStartedActivity());
		// 已领到上限
		claim(coupons, 1);
		assertEquals(coupons.getString(R.string.coupons_tack_nomore), toast());

		// 没有可领的券；没有绑卡时引去绑卡
		server.store.coupons.clear();
		coupons = open(CouponsShowActivity.class);
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.coupon_showall_tv_nodatas).getVisibility());
		// Blanking every card's owner leaves the user with no bound card, so the list shows a
		// dialog whose button leads to binding.
		for (Object card : server.store.cards) {
			((JSONObject) card).put("owner", "");
		}
		coupons = open(CouponsShowActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.coupon_show_dialog_btn_tobind).performClick();
		assertEquals(CardBindingActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
	}
}
