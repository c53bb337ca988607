/*
 * When the popup closes, resets the right button unless a request is running, then posts
 * activity.mode to the activity's handler.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow.OnDismissListener;

import com.evdalix.yishengka.R;

final class PrepaidCallsDismissListener implements OnDismissListener {

	final PrepaidCallsActivity activity;
	PrepaidCallsDismissListener(PrepaidCallsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDismiss() {
		// While isRequesting is true, the button keeps its current look.
		if (!activity.isRequesting) {
			activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			activity.rightButton.setText(R.string.add_str);
		}
			// activity.mode is posted as a message code whether or not the button was reset.
			activity.handler.sendEmptyMessage(activity.mode);
	}
}
