/*
 * Application singleton that keeps process-wide session, version and screen-size state in static
 * fields. onCreate records the instance, the display metrics and the installed versionName, then
 * builds the shared handler. On that handler, what 0 clears the status and signs in again, 6
 * fetches the force-update version, and 1112 compares versions and tells RootTabActivity.handler
 * to force or offer an update.
 */
package com.evdalix.yishengka;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.bean.StatusBean;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.task.ForceUpdateAsyncTask;

import java.util.HashMap;

public class MyApplication extends Application {

	private static MyApplication instance;
	/** 会话与登录状态，statusBean 与 userInfo 为同一对象 */
	public static StatusBean statusBean = new StatusBean();
	public static StatusBean userInfo = statusBean;
	/** 服务器版本信息：appversion, whatsnew, url, respCode */
	public static HashMap versionInfo;
	/**
	 * Stays empty if the package lookup fails; compareVersion reads "" as 0, so any server version
	 * above zero then counts as newer.
	 */
	public static String localVersion = "";
	public static int screenWidthPixels, displayWidth, displayHeight;
	/** 0：令牌失效，重新签到；6：取得版本信息；1112：取得强制更新版本 */
	public static Handler handler;
	public BMapManager mapManager = null;

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Compares dotted versions numerically, segment by segment, after stripping non-digits; the
	 * shorter version is padded with zeros. Examples: "1.10" vs "1.9" gives 1, "2.0" vs "2" gives
	 * 0, and "v1.2a" vs "1.3" gives -1. A segment too long for a long makes parseLong throw
	 * NumberFormatException.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
			String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
			long pv = p.length() == 0 ? 0 : Long.parseLong(p);
			long qv = q.length() == 0 ? 0 : Long.parseLong(q);
			if (pv != qv) {
				return pv > qv ? 1 : -1;
			}
		}
		return 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidthPixels = dm.widthPixels;
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		try {
			localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					statusBean.clearStatus();
					MemberApi.signIn(instance, this);
				} else if (msg.what == 6) {
					ForceUpdateAsyncTask.fetchForceUpdateVersion(instance, this);
				} else if (msg.what == 1112 && RootTabActivity.handler != null) {
					// 强制更新版本高于本地版本时只允许更新，否则有新版本时提示更新
					String forceVersion = msg.getData().getString("forceVersion");
					String serverVersion = (String) versionInfo.get("appversion");
					// The force check runs first, so 9000002 is sent instead of 9000001 when both
					// versions are newer; nothing is sent when neither is.
					if (forceVersion != null && compareVersion(forceVersion, localVersion) > 0) {
						RootTabActivity.handler.sendEmptyMessage(9000002);
					} else if (serverVersion != null && compareVersion(serverVersion, localVersion) > 0) {
						RootTabActivity.handler.sendEmptyMessage(9000001);
					}
				}
			}
		};
	}

	/**
	 * 百度地图引擎的一般事件监听（BMapManager.init 时传入）
	 */
	public static class MyGeneralListener implements MKGeneralListener {
	}
}
