/*
 * Records on the find-login-password activity that its popup window has been dismissed by setting
 * the activity's dismissed flag to true; nothing here ever sets it back.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class FindLoginPwdDismissListener implements PopupWindow.OnDismissListener {
    final FindLoginPwdActivity1 activity;

    FindLoginPwdDismissListener(FindLoginPwdActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {

        this.activity.dismissed = true;
    }
}
