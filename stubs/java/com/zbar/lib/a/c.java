// 替身：zbar 扫码库（混淆名）的相机管理器 com.zbar.lib.a.c。
// 没有相机：打开只记下预览用的 SurfaceHolder，不出预览帧；识别结果只能由测试经 com.zbar.lib.b.f.decoded 交入。
package com.zbar.lib.a;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class c {
	private static c instance;

	private final Context context;
	private SurfaceHolder holder;

	private c(Context context) {
		this.context = context;
	}

	/** 初始化 */
	public static void a(Context context) {
		if (instance == null) {
			instance = new c(context);
		}
	}

	/** 取得实例 */
	public static c a() {
		return instance;
	}

	/** 打开相机并开始预览 */
	public void a(SurfaceHolder holder) throws IOException {
		this.holder = holder;
	}

	/** 相机分辨率（横向） */
	public Point b() {
		// Fixed here, whereas the library takes it from the device camera's parameters.
		return new Point(1280, 720);
	}

	/** 关闭相机 */
	public void c() {
		holder = null;
	}
}
