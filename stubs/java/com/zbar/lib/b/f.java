// 替身：zbar 扫码库（混淆名）的扫码界面 Handler com.zbar.lib.b.f。
// 识别出的文字经本 Handler 在主线程交给扫码界面的 handleResult(String)，与原库交结果的路径相同；
// 没有相机，识别结果由测试调用 decoded(String) 交入。替身不依赖应用的类，故按方法名找 handleResult。
package com.zbar.lib.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class f extends Handler {
	private static final int DECODE_SUCCEEDED = 0x7a626172;

	private final Activity activity;
	private boolean quit;

	public f(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/** 交入一条识别结果（代替相机与解码线程） */
	public void decoded(String text) {
		if (!quit) {
			obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DECODE_SUCCEEDED) {
			try {
				activity.getClass().getMethod("handleResult", String.class).invoke(activity, msg.obj);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// 其余消息（如重新预览）：没有相机，无事可做
	}

	/** 退出：停止预览与解码 */
	public void a() {
		quit = true;
		removeCallbacksAndMessages(null);
	}
}
