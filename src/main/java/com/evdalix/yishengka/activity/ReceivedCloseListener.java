/*
 * Finishes the ReceivedActivity it was built with on any click of the view it is attached to.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class ReceivedCloseListener implements View.OnClickListener {

    final ReceivedActivity activity;

    ReceivedCloseListener(ReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
