/*
 * Takes two drawings for GestureEdit4LoginActivity: the first valid one is stored and displayed,
 * and the next one must equal it. On a match it saves the gesture under the current userid. Unless
 * in modify mode, it then opens ScanPayActivity, or PayFace2Face with any coupons, and it finishes
 * in both cases.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.GestureResultListener;

import java.io.Serializable;

/**
 * 登录后设置（或修改）手势密码：保存后回到设置页，或继续扫码/付款
 */
final class GestureCreateCallback implements GestureResultListener {

	final GestureEdit4LoginActivity activity;

	GestureCreateCallback(GestureEdit4LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternComplete(String input) {
		// Too-short drawings return before isFirstSetup is cleared, so a rejected first attempt
		// still leaves the next one counted as the first drawing.
		if (!GestureEdit4LoginActivity.isValidPattern(input)) {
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
			// Stored per userid, so each account on the device keeps its own gesture.
			CommonUtils.saveGesture(activity.context, MyApplication.statusBean.userid, input);
			CommonUtils2.showCenterToast(activity.context, "手势密码设置成功");
			if (!"modify".equals(activity.modify)) {
				Intent intent = new Intent();
				if ("ScanPayActivity".equals(activity.requestType)) {
					intent.setClass(activity.context, ScanPayActivity.class);
				} else {
					intent.setClass(activity.context, PayFace2Face.class);
					if (activity.coupons != null && activity.coupons.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("coupons", (Serializable) activity.coupons);
						intent.putExtras(bundle);
					}
				}
				activity.startActivity(intent);
			}
			activity.finish();
		} else {
			// The stored first pattern is kept, so the next drawing is compared with it again
			// rather than starting over.
			activity.tipView.setText("与上一次绘制不一致，请重新绘制");
			activity.gestureView.showResultDelayed(1300L);
		}
		// Cleared after every valid drawing, so the third and later attempts are all checked
		// against the stored pattern.
		activity.isFirstSetup = false;
	}

	@Override
	public final void onMatch() {
	}

	@Override
	public final void onMismatch() {
	}
}
