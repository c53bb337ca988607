/*
 * Adds nothing to GestureVerifyListener; its constructor only narrows the accepted activity type.
 */
package com.evdalix.yishengka.activity;

/**
 * 修改手势密码页的忘记手势：与验证页相同，退出登录后重新登录
 */
final class ModifyGestureListener extends GestureVerifyListener {

	ModifyGestureListener(GestureVerifyForModifyGestureActivity activity) {
		super(activity);
	}
}
