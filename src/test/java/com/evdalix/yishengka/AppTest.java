package com.evdalix.yishengka;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.stub.StubServer;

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
		server = StubServer.start();
		// 静态的登录状态在测试之间保留着；每个测试像新启动的进程一样从未登录开始
		MyApplication.statusBean.clearStatus();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 从启动页进入主界面（签到完成） */
	protected Activity launch() {
		return Start.launch();
	}

	/** 在登录页用种子用户登录，返回启动后的主界面 */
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
		TabActivity root = (TabActivity) login();
		Activity cards = Start.openTab(root, "yizhifu_tab");
		root.findViewById(R.id.radio_button2).performClick();
		Start.settle();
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

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** 最近弹出的 PopupWindow 的内容 */
	protected View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
