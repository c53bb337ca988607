/*
 * Splash screen that signs in through MemberApi and, once the reply arrives, opens RootTabActivity
 * and finishes, whatever the result.
 */
package com.evdalix.yishengka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 启动页：签到取得令牌，然后进入主界面并检查新版本。
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		MemberApi.signIn(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Drops a reply that arrives after the screen is already closing.
				if (isFinishing()) {
					return;
				}
				// Only what 4 triggers the version request, whose reply goes to
				// MyApplication.handler; any other code shows a network error toast, but
				// navigation goes ahead either way.
				if (msg.what == 4) {
					MemberApi.getVersion(getApplicationContext(), MyApplication.handler);
				} else {
					CommonUtils2.showCenterToast(LoadingActivity.this, R.string.network_error_des_str);
				}
				startActivity(new Intent(LoadingActivity.this, RootTabActivity.class));
				finish();
			}
		});
	}
}
