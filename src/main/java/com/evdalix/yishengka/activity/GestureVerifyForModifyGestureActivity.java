/*
 * Checks the user's current gesture before they may change it, reusing the activity_gesture_verify
 * layout. The forget and change links are hidden and the input_gesture prompt is shown. The stored
 * password is found by the same userid match against CommonUtils.loadGestures, then given to a
 * GestureLockView built with true and a ModifyGestureCallback. When the user has no saved entry,
 * the activity opens GestureEdit4LoginActivity directly and finishes.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.view.GestureLockView;

import java.util.List;
import java.util.Map;

public class GestureVerifyForModifyGestureActivity extends Activity implements View.OnClickListener {
	private RelativeLayout topLayout;
	private TextView titleView, cancelView;
	private ImageView userLogo;
	TextView tipView;
	private FrameLayout gestureContainer;
	GestureLockView gestureView;
	private TextView forgetGestureView, changeGestureView, inputGestureView;
	private String phoneNumber, password;
	private long lastClickTime = 0;
	private int intentCode;

	private List accounts;
	Context context;
	private ModifyGestureListener gestureListener = new ModifyGestureListener(this);
	String modify, requestType;

	@Override
	public void onClick(View v) {
		// Only cancel does anything. The forget and change views also get this listener but are
		// hidden, and their ids fall through the switch.
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_verify);
		this.phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
		// Defaults to 0 when PARAM_INTENT_CODE is absent.
		this.intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);
		modify = this.getIntent().getStringExtra("modify");
		requestType = this.getIntent().getStringExtra("requestType");
		context = this;

		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		// title
		titleView = (TextView) findViewById(R.id.text_title);
		cancelView = (TextView) findViewById(R.id.text_cancel);
		userLogo = (ImageView) findViewById(R.id.user_logo);

		// tip
		tipView = (TextView) findViewById(R.id.text_tip);

		// guesture
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		forgetGestureView = (TextView) findViewById(R.id.text_forget_gesture);
		changeGestureView = (TextView) findViewById(R.id.text_change_gesture);
		inputGestureView = (TextView) findViewById(R.id.input_gesture);

		forgetGestureView.setVisibility(View.GONE);
		changeGestureView.setVisibility(View.GONE);
		inputGestureView.setVisibility(View.VISIBLE);

		accounts = CommonUtils.loadGestures(this);
		final String userid = MyApplication.statusBean.userid;

		// Sends exactly one extra: "modify" when modify equals "modify"; otherwise requestType,
		// but only when it literally equals "requestType"; otherwise userid. For example,
		// requestType "ScanPayActivity" matches neither test, so only userid is sent. Coupons are
		// never forwarded from here.
		if (accounts.size() == 0) {
			Intent intent = new Intent();
			if ("modify".equals(modify)) {
				intent.putExtra("modify", modify);
			} else if ("requestType".equals(requestType)) {
				intent.putExtra("requestType", requestType);
			} else {
				intent.putExtra("userid", userid);
			}

			intent.setClass(GestureVerifyForModifyGestureActivity.this, GestureEdit4LoginActivity.class);
			startActivity(intent);
			finish();
		}
		// Uses the same match as GestureVerifyActivity: a redirect fires only when the last entry
		// still misses. Otherwise the first entry with a matching userid supplies password.
		for (int i = 0; i < accounts.size(); i++) {
			Map account = (Map) accounts.get(i);
			if (!((String) account.get("userid")).equals(userid)) {
				if (i == accounts.size() - 1) {
					Intent intent = new Intent();
					if ("modify".equals(modify)) {
						intent.putExtra("modify", modify);
					} else if ("requestType".equals(requestType)) {
						intent.putExtra("requestType", requestType);
					} else {
						intent.putExtra("userid", userid);
					}

					intent.setClass(GestureVerifyForModifyGestureActivity.this, GestureEdit4LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
			if (((String) account.get("userid")).equals(userid)) {
				password = (String) account.get("password");
				break;
			}
		}

		// password stays null here when no saved entry matched the current user.
		gestureView = new GestureLockView(this, true, password, new ModifyGestureCallback(this));
		gestureView.attachTo(gestureContainer);

		cancelView.setOnClickListener(this);
		forgetGestureView.setOnClickListener(this);
		changeGestureView.setOnClickListener(this);
	}
}
