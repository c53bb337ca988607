/*
 * A match resets the retry count and opens ScanPayActivity when requestType asks for it, otherwise
 * PayFace2Face with any coupons. Each mismatch counts down, and the fifth in a row locks payment
 * in the shared status and closes the page.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.GestureResultListener;

import java.io.Serializable;

/**
 * 手势密码验证：正确后进入扫一扫或付款，连续输错5次锁定支付功能（重新登录后解锁）
 */
final class GestureVerifyCallback implements GestureResultListener {

	final GestureVerifyActivity activity;

	/**
	 * Static, so all instances share the count and it survives reopening the page: after three
	 * misses, leaving and coming back allows only two more tries.
	 */
	private static int remainTimes = 5;

	GestureVerifyCallback(GestureVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMatch() {
		activity.gestureView.showResultDelayed(0L);
		remainTimes = 5;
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
		activity.finish();
	}

	@Override
	public final void onMismatch() {
		remainTimes--;
		if (remainTimes > 0) {
			activity.tipView.setText("手势密码错误，还可以再输入" + remainTimes + "次");
			activity.gestureView.showResultDelayed(1300L);
		} else {
			MyApplication.statusBean.setLock(true);
			// Reset after locking, so the first verification after unlocking starts from five
			// again.
			remainTimes = 5;
			CommonUtils2.showCenterToast(activity.context, R.string.yizhifu_lock_f2f_str);
			activity.finish();
		}
	}

	@Override
	public final void onPatternComplete(String input) {
	}
}
