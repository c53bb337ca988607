/*
 * Handles the two buttons of a message dialog raised through a ReceivedHandler. Confirm opens the
 * card binding screen and cancel does not. Both dismiss the dialog and finish the handler's
 * activity.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;

import com.evdalix.yishengka.dialog.MessageDialog;
import com.evdalix.yishengka.dialog.MessageDialogListener;

final class CardBindDialogListener implements MessageDialogListener {
    private final MessageDialog dialog;
    final ReceivedHandler handler;

    CardBindDialogListener(ReceivedHandler receivedHandler, MessageDialog messageDialog) {
        this.handler = receivedHandler;
        this.dialog = messageDialog;
    }

    // 跳转到 绑卡界面
    @Override
    public final void onConfirm() {
        // The dialog is dismissed before the new screen starts and before the activity finishes.
        dialog.dismiss();
        Intent intent = new Intent(handler.activity.context, CardBindingActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
        handler.activity.finish();
    }
}
