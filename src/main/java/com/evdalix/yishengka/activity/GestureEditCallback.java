/*
 * Takes the two drawings in the registration flow: the first valid one is stored, and the next
 * must match it. The matching pattern is added as gesturePwd to the incoming extras, which are
 * then forwarded to the next registration step.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evdalix.yishengka.view.GestureResultListener;

/**
 * 注册流程中设置手势密码：两次绘制一致后带着手势密码进入下一步
 */
final class GestureEditCallback implements GestureResultListener {

	final GestureEditActivity activity;

	GestureEditCallback(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternComplete(String input) {
		// Too-short drawings return before isFirstSetup changes, so the next valid drawing is
		// still treated as the first.
		if (!GestureEditActivity.isValidPattern(input)) {
			activity.tipView.setText("最少连接4个点，请重新绘制");
			activity.gestureView.showResultDelayed(0L);
			return;
		}
		if (activity.isFirstSetup) {
			activity.pattern = input;
			activity.showPattern(input);
			activity.gestureView.showResultDelayed(0L);
			activity.resetView.setClickable(true);
			activity.tipView.setText("请再次绘制手势密码");
		} else if (input.equals(activity.pattern)) {
			activity.gestureView.showResultDelayed(0L);
			Bundle bundle = activity.getIntent().getExtras();
			// getExtras is null when the launching intent had no extras, so an empty Bundle is
			// used in its place.
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("gesturePwd", input);
			Intent intent = new Intent();
			// 已填写密保问题则设置支付密码，否则先设置密保问题
			if (bundle.containsKey("Question")) {
				intent.setClass(activity.context, RegisterAccountActivity3.class);
			} else {
				intent.setClass(activity.context, RegisterAccountActivity2.class);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.tipView.setText("与上一次绘制不一致，请重新绘制");
			activity.gestureView.showResultDelayed(1300L);
		}
		// Cleared after every valid drawing, so the third and later attempts are all compared with
		// the stored pattern.
		activity.isFirstSetup = false;
	}

	@Override
	public final void onMatch() {
	}

	@Override
	public final void onMismatch() {
	}
}
