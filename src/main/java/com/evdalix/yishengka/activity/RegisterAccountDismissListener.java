package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

/**
 * A callback to be invoked when the popup is dismissed.
 */
final class RegisterAccountDismissListener implements PopupWindow.OnDismissListener {
    final RegisterAccountActivity activity;

    RegisterAccountDismissListener(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.isRegistering = false;
    }
}
