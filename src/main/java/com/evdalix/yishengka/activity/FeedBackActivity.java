/*
 * Collects a free-text feedback message and hands its submission to a FeedBackHandler through
 * Android messages. A tap on the commit button reads the text, checks the network, and if the text
 * is non-empty queues a loading message and then a commit message, setting the submitting flag so
 * later taps are ignored. The back key and the left title button close the page. onResume and
 * onPause report page visits to the MobclickAgent analytics library.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.ActivityUtils;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	Context context;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private EditText feedbackEdit;
	String feedback;
	FeedBackHandler handler;
	ProgressBar progressBar;

	/**
	 * Message codes sent to FeedBackHandler; both go to the same queue, so loadingWhat, sent first
	 * in onClick, is delivered ahead of commitWhat.
	 */
	private final int commitWhat = 0x7b;
	private final int loadingWhat = 1;
	private final int doneWhat = 0;

	private final String TAG = "FeedBackActivity";

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the press of the back key is consumed; key-up events and other keys fall through to
		// the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityUtils.finishWithAnimation(this);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Set once a submission is queued; while it is true, taps on the commit button do nothing.
	 */
	boolean submitting; // 防止多次提交

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_info_btn:
			if (!submitting) {// 如果没有在提交，去做
				// A null text is treated as an empty message, which then leads to the fill-in
				// prompt below.
				if (null != feedbackEdit.getText()) {
					feedback = feedbackEdit.getText().toString();
				} else {
					feedback = "";
				}
				// The network check comes before the emptiness check, so with no connection the
				// network error is shown even for a blank message, and submitting stays false so
				// the user can retry.
				if (!CommonUtils2.isNetworkConnected(context)) { // 无网络
					CommonUtils2.showCenterToast(context,
							R.string.network_error_des_str);
					return;
				}
				// Whitespace-only text counts as non-empty, because TextUtils.isEmpty only tests
				// for null or zero length.
				if (!TextUtils.isEmpty(feedback)) {
					handler.sendEmptyMessage(loadingWhat); // 去加菊花
					handler.sendEmptyMessage(commitWhat);
					submitting = true;
				} else {
					CommonUtils2.showCenterToast(context, "请填写意见后再提交");
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_feedback);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		context = this;
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);

		titleText.setText(R.string.setting_feedback_str);
		// The left button closes the page through its own listener object; this activity's onClick
		// handles only the commit button.
		leftButton.setOnClickListener(new FeedBackCloseClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

		feedbackEdit = (EditText) findViewById(R.id.feedback_edittext_content);
		findViewById(R.id.commit_info_btn).setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.feedback_progressbar);
		progressBar.setVisibility(View.GONE);

		// Created at the end of onCreate and given this activity; it receives both messages that
		// onClick queues.
		handler = new FeedBackHandler(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(context);
	}

}
