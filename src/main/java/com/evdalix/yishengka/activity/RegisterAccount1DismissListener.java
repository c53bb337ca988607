/*
 * When a popup window using this listener closes, it passes the owning activity to the static
 * RegisterAccountActivity1.resetCountingDown.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

/**
 * @see RegisterAccountActivity1
 */
final class RegisterAccount1DismissListener implements PopupWindow.OnDismissListener {

    final RegisterAccountActivity1 activity;

    RegisterAccount1DismissListener(RegisterAccountActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        RegisterAccountActivity1.resetCountingDown(activity);
    }
}
