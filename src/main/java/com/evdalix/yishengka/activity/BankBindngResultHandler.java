/*
 * A Handler tied to a BankBindngResultActivity; its handleMessage only calls the base Handler, so
 * messages have no effect.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

final class BankBindngResultHandler extends Handler {

    final BankBindngResultActivity activity;

    BankBindngResultHandler(BankBindngResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
