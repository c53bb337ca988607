/*
 * Dismiss listener for the result screen. Its onDismiss body is empty, so closing a popup changes
 * no activity state.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class MerchantSearchResultPopupDismissListener implements PopupWindow.OnDismissListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultPopupDismissListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
