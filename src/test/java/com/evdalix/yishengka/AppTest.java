package com.evdalix.yishengka;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.bean.StatusBean;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.stub.StubServer;
import com.evdalix.yishengka.util.CommonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 测试的共同部分：每个测试旁边运行替身服务器，应用从启动页开始；
 * 以及像用户一样操作界面的几个动作。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// 静态的会话状态不能从上一个测试带过来
		MyApplication.userInfo = MyApplication.statusBean = new StatusBean();
		server = StubServer.start();
		Start.countTasks();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 从启动页进入主界面（签到完成） */
	protected Activity launch() {
		return Start.launch();
	}

	/** 在登录页用种子用户登录，返回主界面 */
	protected Activity login() {
		Activity root = launch();
		Activity login = open(LoginActivity.class);
		type(login, R.id.login_page_account_edt, "yisheng01");
		type(login, R.id.login_page_account_password_edt, "abc12345");
		click(login, R.id.login_page_commit_btn);
		assertTrue(MyApplication.statusBean.isLogin);
		return root;
	}

	/**
	 * 登录后在“我的预付费卡”标签点开列表 listId（记名卡 bind_card_listview / 不记名卡 bind_card_no_order_listview）
	 * 的第 row 张卡，再点卡服务的第 item 项，返回打开的界面
	 */
	protected Activity cardService(int listId, int row, int item) {
		Activity cards = cardTab((RootTabActivity) login());
		((AdapterView<?>) cards.findViewById(listId)).performItemClick(null, row, 0);
		Activity service = next(cards);
		((AdapterView<?>) service.findViewById(R.id.cardserver_grid)).performItemClick(null, item, 0);
		return next(service);
	}

	protected Activity open(Class<? extends Activity> type) {
		return Start.open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected Activity open(Intent intent) {
		return Start.open(intent);
	}

	/** 打开 from 启动的下一个界面 */
	protected Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("没有启动新界面", intent);
		return Start.open(intent);
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 点击并等请求完成 */
	protected void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		Start.settle();
	}

	/** 点击列表或宫格的第 position 项并等请求完成 */
	protected void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		Start.settle();
	}

	/** 点底部“易生卡”标签：打开卡包页并载入卡列表 */
	protected Activity cardTab(RootTabActivity root) {
		Activity cards = Start.openTab(root, "yizhifu_tab");
		root.findViewById(R.id.radio_button2).performClick();
		Start.settle();
		return cards;
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 在九宫格上依次划过 pattern 中的点（1-9）后松手，再等出错提示复位 */
	protected static void draw(Activity activity, String pattern) {
		View path = ((FrameLayout) activity.findViewById(R.id.gesture_container)).getChildAt(0);
		int cell = CommonUtils.getScreenSize(activity)[0] / 3;
		for (int i = 0; i < pattern.length(); i++) {
			int n = pattern.charAt(i) - '1';
			path.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					cell * (n % 3) + cell / 2f, cell * (n / 3) + cell / 2f, 0));
		}
		path.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Start.settle();
	}

	protected String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** 最近弹出的 PopupWindow 的内容 */
	protected View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
