/*
 * Resets RegisterAccountActivity3's protocolShowing to false each time the watched popup window
 * closes, whatever closed it, so the flag tracks the popup.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

/**
 *
 * @see RegisterAccountActivity3
 */
final class RegisterAccount3DismissListener implements PopupWindow.OnDismissListener {

    final RegisterAccountActivity3 activity;

    RegisterAccount3DismissListener(RegisterAccountActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.protocolShowing = false;
    }
}
