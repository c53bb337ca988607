package com.evdalix.yishengka;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdalix.yishengka.activity.BindCardListActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.YiAnQuanActivity;
import com.evdalix.yishengka.activity.YiShangHuActivity;
import com.evdalix.yishengka.activity.YiShengKaActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void launcherSignsInAndOpensTheFourTabs() {
		Activity activity = launch();
		assertTrue(activity instanceof RootTabActivity);
		assertTrue(MyApplication.statusBean.token.length() > 0);
		RootTabActivity root = (RootTabActivity) activity;
		assertTrue(Start.openTab(root, "yishengka_tab") instanceof YiShengKaActivity);
		assertTrue(Start.openTab(root, "yishanghu_tab") instanceof YiShangHuActivity);
		assertTrue(Start.openTab(root, "yizhifu_tab") instanceof BindCardListActivity);
		assertTrue(Start.openTab(root, "yianquan_tab") instanceof YiAnQuanActivity);
	}

	@Test
	public void seededUserLogsIn() {
		login();
	}
}
