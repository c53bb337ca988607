/*
 * Once the watched popup window is dismissed, however that happens, this sets
 * RegisterAccountActivity2's protocolShowing back to false to match the closed popup.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

/**
 * @see RegisterAccountActivity2
 */
final class RegisterAccount2DismissListener implements PopupWindow.OnDismissListener {

    final RegisterAccountActivity2 activity;

    RegisterAccount2DismissListener(RegisterAccountActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.protocolShowing = false;
    }
}
