/*
 * Tests the face-to-face pay screen reached through the gesture lock, using GestureLockTest's
 * helpers. A valid amount becomes a barcode screen; bad amounts, a missing login and the lack of a
 * bound card are each stopped with a toast.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.PayFace2Face;

import org.junit.Test;

public class PayCodeTest extends AppTest {

	@Test
	public void gestureOpensPayFace2FaceWhoseAmountBecomesABarcode() {
		Activity pay = GestureLockTest.unlock(this, R.id.pop_dialog_fukuan);
		assertTrue(pay instanceof PayFace2Face);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_content).getVisibility());
		type(pay, R.id.et_input_money, "12.5");
		click(pay, R.id.bt_get_tiaoma);
		// The amount is passed in cents, zero-padded to six digits: 12.5 becomes 1250, which
		// becomes "001250".
		assertEquals("001250", shadowOf(pay).peekNextStartedActivity().getStringExtra("money"));
		Activity code = next(pay);
		// The code number is shown as three six-digit groups.
		assertTrue(((TextView) code.findViewById(R.id.tiaoma_num_txt)).getText().toString()
				.matches("\\d{6}-\\d{6}-\\d{6}"));
		assertNotNull(((ImageView) code.findViewById(R.id.tiaoma_img)).getDrawable());
		assertNotNull(((ImageView) code.findViewById(R.id.erweima_img)).getDrawable());
	}

	@Test
	public void payNeedsLoginAValidAmountAndABoundCard() {
		MyApplication.statusBean.clearStatus(); // 静态的登录状态留在了上一个测试里
		launch();
		Activity pop = GestureLockTest.popButton(this, R.id.pop_dialog_fukuan);
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(), GestureLockTest.started(pop));

		Activity pay = GestureLockTest.unlock(this, R.id.pop_dialog_fukuan);
		// Non-numeric input, amounts over 5000 and zero are each refused with their own toast.
		String[][] cases = { { "abc", "输入金额有误，请重新输入" }, { "5000.01", "输入金额不能超过5000" }, { "0", "输入金额不能为0" } };
		for (String[] c : cases) {
			type(pay, R.id.et_input_money, c[0]);
			click(pay, R.id.bt_get_tiaoma);
			assertEquals(c[1], toast());
		}
		// None of the refused amounts started a barcode screen.
		assertNull(shadowOf(pay).getNextStartedActivity());

		// Clearing every card's owner leaves the user with no bound card, so the pay button asks
		// for one after login.
		for (Object card : server.store.cards) {
			((JSONObject) card).put("owner", "");
		}
		login();
		GestureLockTest.popButton(this, R.id.pop_dialog_fukuan);
		assertEquals("请先绑定预付费卡", toast());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
