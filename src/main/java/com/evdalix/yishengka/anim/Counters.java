/*
 * Two static animation values shared by every caller. reset sets both back to 0.
 */
package com.evdalix.yishengka.anim;

/**
 * 跳转界面时待加载的切换动画（Tab主界面在onPause时使用）
 */
public final class Counters {
	public static int enterAnim;
	public static int exitAnim;

	public static void reset() {
		enterAnim = 0;
		exitAnim = 0;
	}
}
