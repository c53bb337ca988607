/*
 * Opens the card binding screen on click and finishes the coupons screen right after starting it,
 * so going back from card binding does not return to the coupon list.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;

final class CouponsShowToCardBindingClickListener implements View.OnClickListener {
    final CouponsShowActivity activity;

    CouponsShowToCardBindingClickListener(CouponsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.context, CardBindingActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
