/*
 * These tests cover the gesture lock for the home page's scan and pay buttons. popButton opens the
 * pop-up, unlock saves PATTERN for the user and draws it, and started reads the next page's class
 * name without opening it. A first payment sets the gesture on the edit page; later uses go
 * through the verify page, which counts wrong draws across openings and locks payments after five.
 * The gesture can also be changed, and forgetting it logs the user out.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evdalix.yishengka.activity.AnQuanSettingActivity;
import com.evdalix.yishengka.activity.GestureEdit4LoginActivity;
import com.evdalix.yishengka.activity.GestureVerifyActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.PayFace2Face;
import com.evdalix.yishengka.activity.ScanPayActivity;
import com.evdalix.yishengka.activity.YiAnQuanActivity;
import com.evdalix.yishengka.activity.YiShengKaActivity;
import com.evdalix.yishengka.util.CommonUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GestureLockTest extends AppTest {
	/**
	 * A four-point pattern, the shortest the edit page accepts in these tests.
	 */
	static final String PATTERN = "1236";

	/** 首页右上角弹窗里点 button（扫一扫/付款） */
	static Activity popButton(AppTest test, int button) {
		Activity home = test.open(YiShengKaActivity.class);
		test.click(home, R.id.yishengka_saoyisao_and_fukuan);
		Activity pop = test.next(home);
		test.click(pop, button);
		return pop;
	}

	/** 已设过手势的用户登录，从首页弹窗点 button，画对手势，返回其后的界面 */
	static Activity unlock(AppTest test, int button) {
		test.login();
		// Saving the gesture for the logged-in user makes the button lead to the verify page, not
		// the edit page.
		CommonUtils.saveGesture(RuntimeEnvironment.getApplication(), MyApplication.statusBean.userid, PATTERN);
		Activity verify = test.next(popButton(test, button));
		draw(verify, PATTERN);
		return test.next(verify);
	}

	/** from 启动的下一个界面的类名（不打开它） */
	static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	private String tip(Activity activity) {
		return ((TextView) activity.findViewById(R.id.text_tip)).getText().toString();
	}

	@Test
	public void firstPaymentSetsTheGestureThenTheGestureOpensScanToPay() {
		login();
		Activity verify = next(popButton(this, R.id.pop_dialog_fukuan));
		// With no saved gesture, the verify page goes straight on to the edit page.
		Activity edit = next(verify);
		assertTrue(edit instanceof GestureEdit4LoginActivity);
		// The gesture is drawn twice, once to set it and once to confirm it.
		draw(edit, PATTERN);
		draw(edit, PATTERN);
		assertEquals("手势密码设置成功", toast());
		assertTrue(next(edit) instanceof PayFace2Face);

		verify = next(popButton(this, R.id.pop_dialog_saoyisao));
		// Now a gesture exists, so verify waits for a draw and starts nothing before it.
		assertNull(shadowOf(verify).getNextStartedActivity());
		draw(verify, PATTERN);
		assertEquals(ScanPayActivity.class.getName(), started(verify));
	}

	@Test
	public void shortOrUnlikePatternsAreRefusedAndFiveWrongGesturesLockPayments() {
		login();
		Activity edit = next(next(popButton(this, R.id.pop_dialog_fukuan)));
		// Three points are below the four-point minimum.
		draw(edit, "123");
		assertEquals("最少连接4个点，请重新绘制", tip(edit));
		draw(edit, PATTERN);
		// The second draw must match the first; a different pattern is refused, and the page stays
		// open.
		draw(edit, "1478");
		assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));
		assertFalse(edit.isFinishing());
		draw(edit, PATTERN);
		assertEquals(PayFace2Face.class.getName(), started(edit));

		Activity verify = next(popButton(this, R.id.pop_dialog_saoyisao));
		// Four wrong draws leave one try; the fifth closes verify and locks payments.
		for (int i = 0; i < 4; i++) {
			draw(verify, "7896");
		}
		assertEquals("手势密码错误，还可以再输入1次", tip(verify));
		draw(verify, "7896");
		assertTrue(verify.isFinishing());
		assertTrue(MyApplication.statusBean.isLock());
		popButton(this, R.id.pop_dialog_fukuan);
		assertEquals("您的账户已被锁定，暂时无法使用当面付", toast());
		assertNull(shadowOf(verify).getNextStartedActivity());
	}

	@Test
	public void wrongGesturesStillCountWhenTheCheckIsOpenedAgain() {
		login();
		// 10001 is the logged-in user's id.
		CommonUtils.saveGesture(RuntimeEnvironment.getApplication(), "10001", PATTERN);
		// One wrong draw here and one on the reopened page leave 5 − 2 = 3 tries, so the count
		// survives a new verify page.
		draw(next(popButton(this, R.id.pop_dialog_saoyisao)), "7896");
		Activity verify = next(popButton(this, R.id.pop_dialog_saoyisao));
		draw(verify, "7896");
		assertEquals("手势密码错误，还可以再输入3次", tip(verify));
		draw(verify, PATTERN);
	}

	@Test
	public void gestureIsChangedAfterTheOldOneAndForgettingItLogsOut() {
		login();
		CommonUtils.saveGesture(RuntimeEnvironment.getApplication(), "10001", PATTERN);
		Activity safety = open(YiAnQuanActivity.class);
		click(safety, R.id.safe_setting_rellayout);
		Activity settings = next(safety);
		assertTrue(settings instanceof AnQuanSettingActivity);
		click(settings, R.id.shoushi_anquan_layout);
		Activity check = next(settings);
		// The old gesture must be drawn on the check page before the edit page opens.
		draw(check, PATTERN);
		Activity edit = next(check);
		draw(edit, "14789");
		draw(edit, "14789");
		assertTrue(edit.isFinishing());
		assertNull(shadowOf(edit).getNextStartedActivity());
		// After the change, the first stored gesture holds the new pattern.
		assertEquals("14789", ((Map) CommonUtils.loadGestures(edit).get(0)).get("password"));

		Activity verify = next(popButton(this, R.id.pop_dialog_fukuan));
		assertTrue(verify instanceof GestureVerifyActivity);
		// "Forgot gesture" opens login and clears the logged-in flag.
		click(verify, R.id.text_forget_gesture);
		assertTrue(next(verify) instanceof LoginActivity);
		assertFalse(MyApplication.statusBean.isLogin);
	}
}
