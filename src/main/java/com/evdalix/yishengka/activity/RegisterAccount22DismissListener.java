/*
 * Whenever the watched popup window is dismissed, by any means, this clears
 * RegisterAccountActivity22's protocolShowing flag so the activity knows it is closed.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

/**
 *
 * @see RegisterAccountActivity22
 */
final class RegisterAccount22DismissListener implements PopupWindow.OnDismissListener {

    final RegisterAccountActivity22 activity;

    RegisterAccount22DismissListener(RegisterAccountActivity22 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.protocolShowing = false;
    }
}
