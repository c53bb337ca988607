/*
 * Resets the password-problems screen's requesting flag to false each time its popup closes,
 * whatever the cause.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class PwdProblemsDismissListener3 implements PopupWindow.OnDismissListener {

	final ChangePwdProblemsActivity3 activity;
	PwdProblemsDismissListener3(ChangePwdProblemsActivity3 activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		this.activity.requesting = false;
	}

}
