/*
 * Handles the buttons of ReceivedActivity's moneyDialog. Confirm dismisses it and opens the
 * payment setting screen, while cancel only dismisses it. Either way the activity then finishes.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;

import com.evdalix.yishengka.dialog.MessageDialogListener;

final class ReceivedDialogListener implements MessageDialogListener {
    final ReceivedActivity activity;

    ReceivedDialogListener(ReceivedActivity activity) {
        this.activity = activity;
    }

    // 跳转到 设置界面
    @Override
    public final void onConfirm() {
        activity.moneyDialog.dismiss();
        Intent intent = new Intent(activity.context, PaySettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCancel() {
        activity.moneyDialog.dismiss();
        activity.finish();
    }
}
