package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;

import com.evdalix.yishengka.activity.BindCardListActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.YiAnQuanActivity;
import com.evdalix.yishengka.activity.YiShangHuActivity;
import com.evdalix.yishengka.activity.YiShengKaActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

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
	public void aNewerVersionIsOfferedAndAForcedOneCannotBeRefused() {
		server.store.version.put("appversion", "9.0");
		launch();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("新版本 9.0", shadowOf(offer).getTitle().toString());
		assertEquals("取消", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		server.store.version.put("forceVersion", "9.0");
		launch();
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(forced != offer && forced.isShowing());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// 没有网络时点“更新”只提示，强制更新仍在
		ConnectivityManager manager = (ConnectivityManager) forced.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Start.settle();
		assertEquals("请检查网络连接", toast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
