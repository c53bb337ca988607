/*
 * Reaches ReceivedActivity through a ReceivedHandler and treats both buttons alike. Each dismisses
 * the activity's moneyDialog and finishes the activity, so the user cannot stay on it.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.dialog.MessageDialogListener;

final class ReceivedErrorDialogListener implements MessageDialogListener {
    final ReceivedHandler handler;

    ReceivedErrorDialogListener(ReceivedHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConfirm() {
        handler.activity.moneyDialog.dismiss();
        handler.activity.finish();
    }

    @Override
    public final void onCancel() {
        handler.activity.moneyDialog.dismiss();
        handler.activity.finish();
    }
}
