/*
 * Popup showing the dialog login layout through CardPopupWindow's layout-only constructor.
 */
package com.evdalix.yishengka.view;

import android.app.Activity;

import com.evdalix.yishengka.R;

/**
 * 登录弹出框
 */
public class LoginPopupWindow extends CardPopupWindow {

	public LoginPopupWindow(Activity activity) {
		super(activity, R.layout.login_view_with_dialog);
	}
}
