/*
 * Exercises the settings screen reached from the title bar's left button. It covers update checks
 * against the server's version record, the download that follows an offer, and the version,
 * clear-cache, push, hotline and about rows. checkUpdate and press advance the main looper and
 * wait with Start.settle, so dialog replies and button handlers finish before any assertion. Tests
 * edit server.store.version to choose which update dialog appears.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.evdalix.yishengka.activity.AboutUsActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.SettingActivity;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.util.AppPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class SettingTest extends AppTest {

	/** 首页标题栏左边的按钮打开设置 */
	private Activity settings(Activity root) {
		root.findViewById(R.id.left_btn).performClick();
		return next(root);
	}

	/** 点“检查更新”，等强制版本与版本两个请求答复 */
	private AlertDialog checkUpdate(Activity setting) {
		click(setting, R.id.setting_check_update_rellayout);
		// The 300 ms idle runs delayed main-thread work before settle waits for the background
		// tasks.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		Start.settle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** 按对话框的按钮（按钮的处理经过主线程消息） */
	private void press(AlertDialog dialog, int which) {
		// Returns only after settle, so downloads or toasts started by the button have finished.
		dialog.getButton(which).performClick();
		Start.settle();
	}

	@Test
	public void newVersionIsDownloadedButAnApkFailingThePackageCheckIsNotInstalled() {
		// 静态状态：前面的测试可能见过强制更新
		SettingActivity.isFirstLaunch = true;
		Activity setting = settings(launch());
		server.store.version.put("appversion", "9.0");
		AlertDialog dialog = checkUpdate(setting);
		assertEquals("新版本 9.0", shadowOf(dialog).getTitle().toString());
		// In an unforced offer the positive button is labelled cancel, so the negative button is
		// the one that downloads.
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		// A non-empty file under external storage shows the download ran; no started activity
		// shows the file was not handed on to install.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ysktemp/yishengka.apk").length() > 0);
		assertNull(shadowOf(setting).getNextStartedActivity());
	}

	@Test
	public void updateCheckSaysLatestForcesAHigherForcedVersionAndNeedsTheNetwork() {
		Activity setting = settings(launch());
		// With the seeded version, the check reports that the current version is the latest.
		checkUpdate(setting);
		assertEquals("当前为最新版本", toast());

		server.store.version.put("appversion", "9.0");
		// Setting forceVersion as well makes the offer forced: the positive button is gone and the
		// dialog cannot be cancelled.
		server.store.version.put("forceVersion", "9.0");
		server.store.version.put("whatsnew", "必须更新");
		AlertDialog forced = checkUpdate(setting);
		assertEquals("新版本 9.0", shadowOf(forced).getTitle().toString());
		assertEquals("必须更新", shadowOf(forced).getMessage().toString());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertFalse(shadowOf(forced).isCancelable());
		ConnectivityManager manager = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the forced dialog's download button shows the connection toast
		// instead.
		shadowOf(manager).setActiveNetworkInfo(null);
		press(forced, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("请检查网络连接", toast());
	}

	@Test
	public void rowsShowVersionClearCacheSwitchPushDialAndAbout() {
		Activity root = launch();
		Start.openTab((RootTabActivity) root, "yishanghu_tab");
		// Opening the merchant tab stores city info, which clearing the cache must then empty.
		assertFalse(AppPreferences.getCityInfo(root).isEmpty());
		Activity setting = settings(root);
		click(setting, R.id.setting_version_rellayout);
		assertEquals("示例支付1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(setting, R.id.setting_clear_cache_rellayout);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppPreferences.getCityInfo(root).isEmpty());

		// The push switch starts checked, and the unchecked state must persist into a freshly
		// opened settings screen.
		CheckBox push = (CheckBox) setting.findViewById(R.id.checkBox1);
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(((CheckBox) settings(root).findViewById(R.id.checkBox1)).isChecked());

		click(setting, R.id.setting_hot_line_rellayout);
		// The hotline row starts an intent whose data is a tel: URI.
		assertEquals("tel:4000000000", shadowOf(setting).getNextStartedActivity().getDataString());
		click(setting, R.id.setting_about_rellayout);
		assertTrue(next(setting) instanceof AboutUsActivity);
	}
}
