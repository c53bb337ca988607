/*
 * A match resets the counter and opens GestureEdit4LoginActivity, forwarding modify and
 * requestType when present. The fifth consecutive miss locks payment through the shared status and
 * closes the page.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.GestureResultListener;

/**
 * 修改手势密码前验证原手势：正确后去设置新手势，连续输错5次锁定
 */
final class ModifyGestureCallback implements GestureResultListener {

	final GestureVerifyForModifyGestureActivity activity;

	/**
	 * Static and separate from GestureVerifyCallback's count, so misses here leave the payment
	 * verification allowance untouched.
	 */
	private static int remainTimes = 5;

	ModifyGestureCallback(GestureVerifyForModifyGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMatch() {
		activity.gestureView.showResultDelayed(0L);
		remainTimes = 5;
		Intent intent = new Intent(activity.context, GestureEdit4LoginActivity.class);
		if ("modify".equals(activity.modify)) {
			intent.putExtra("modify", activity.modify);
		}
		if (activity.requestType != null) {
			intent.putExtra("requestType", activity.requestType);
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
			remainTimes = 5;
			CommonUtils2.showCenterToast(activity.context, R.string.yizhifu_lock_f2f_str);
			activity.finish();
		}
	}

	@Override
	public final void onPatternComplete(String input) {
	}
}
