/*
 * Full-screen popup whose content is the inflated register protocol layout, exposed by
 * getProtocolView.
 */
package com.evdalix.yishengka.view;

import android.app.Activity;
import android.view.View;

import com.evdalix.yishengka.R;

/**
 * 用户协议弹出框
 */
public class CardDialog extends CardPopupWindow {

	public CardDialog(Activity activity) {
		super(activity, R.layout.register_protocol_dialog);
	}

	public View getProtocolView() {
		return getContentView();
	}
}
