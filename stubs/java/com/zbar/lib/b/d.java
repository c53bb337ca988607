// 替身：zbar 扫码库（混淆名）的无操作计时器 com.zbar.lib.b.d：5 分钟内没有扫描结果就关闭扫码界面。
package com.zbar.lib.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class d {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public d(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		a();
	}

	/** 有扫描结果，重新计时 */
	public void a() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	/** 停止计时 */
	public void b() {
		handler.removeCallbacks(finishTask);
	}
}
