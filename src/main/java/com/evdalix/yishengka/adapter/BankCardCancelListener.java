/*
 * Handles the delete dialog's cancel button by only dismissing it; no request is sent and the card
 * list stays unchanged.
 */
package com.evdalix.yishengka.adapter;

import android.content.DialogInterface;

final class BankCardCancelListener implements DialogInterface.OnClickListener {

    final BankCardDeleteListener parent;

    BankCardCancelListener(BankCardDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
