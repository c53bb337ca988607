/*
 * Screen for drawing a gesture lock pattern. A gesture view attached to a container reports
 * drawing through a callback that holds this activity, a lock indicator shows a pattern string,
 * and a tip line guides the user. Cancel closes the screen; reset returns to the first-setup state
 * with an empty indicator and the initial prompt.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.view.GestureLockView;
import com.evdalix.yishengka.view.LockIndicator;

public class GestureEditActivity extends Activity implements View.OnClickListener 
{
	/**
	 * Fields without the private modifier are visible to other classes in this package, including
	 * the callback built in onCreate.
	 */
	private TextView titleView, cancelView;
	TextView resetView;
	private LockIndicator lockIndicator;
	TextView tipView;
	private FrameLayout gestureContainer;
	GestureLockView gestureView;
	Context context;

	private String gesturePattern = null;
	boolean isFirstSetup = true;
	
	String pattern = null;
	private String confirmPattern = null;
	
	// 手势密码长度不少于4位
	static boolean isValidPattern(String input) {
		// Null or empty input fails, as does anything under four characters: "123" is rejected and
		// "1234" passes.
		return !TextUtils.isEmpty(input) && input.length() >= 4;
	}
	
	final void showPattern(String pattern) {
		lockIndicator.setPath(pattern);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;
		case R.id.text_reset:
			// Return to the first-setup state: the flag is set, the indicator gets an empty path
			// and the tip asks for a new pattern again.
			isFirstSetup = true;
			showPattern("");
			tipView.setText(getString(R.string.set_gesture_pattern));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_edit);
		context = this;

		// title
		titleView = (TextView) findViewById(R.id.text_title);
		cancelView = (TextView) findViewById(R.id.text_cancel);
		resetView = (TextView) findViewById(R.id.text_reset);
		resetView.setClickable(false);

		// lock indicator
		lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);

		// tip
		tipView = (TextView) findViewById(R.id.text_tip);

		// guesture
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		// The callback is built with this activity, so drawing results can reach the fields and
		// views of this screen.
		gestureView = new GestureLockView(this, false, "" , new GestureEditCallback(this));
		gestureView.attachTo(gestureContainer);

		
		// pattern indicator view
		showPattern("");

		// cancel
		cancelView.setOnClickListener(this);
		
		// reset
		resetView.setOnClickListener(this);
	}
}
