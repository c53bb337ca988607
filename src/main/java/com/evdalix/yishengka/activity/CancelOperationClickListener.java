/*
 * Handles the cancel button of a dialog shown by the coupons screen by closing that dialog and
 * then showing a centered toast, built with the activity's context, that says the operation was
 * cancelled.
 */
package com.evdalix.yishengka.activity;

import android.app.AlertDialog;
import android.view.View;

import com.evdalix.yishengka.util.CommonUtils2;

final class CancelOperationClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final CouponsShowActivity activity;

    CancelOperationClickListener(CouponsShowActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        CommonUtils2.showCenterToast(this.activity.context, "您取消了操作");
    }
}
