/*
 * Opens the coupons show screen on click, using the first activity's context to build the intent
 * and to start it, and then finishing the second activity.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;

final class OwnCouponsToCouponsShowClickListener implements View.OnClickListener {
    final CouponsShowOwnActivity activity;
    /**
     * Kept apart from activity so that the screen the new one is started from and the screen that
     * gets closed can differ.
     */
    private final CouponsShowOwnActivity finishingActivity;

    OwnCouponsToCouponsShowClickListener(CouponsShowOwnActivity activity, CouponsShowOwnActivity finishingActivity) {
        this.activity = activity;
        this.finishingActivity = finishingActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.context, CouponsShowActivity.class);
        this.activity.startActivity(intent);
        this.finishingActivity.finish();
    }
}
