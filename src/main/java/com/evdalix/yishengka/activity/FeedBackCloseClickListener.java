/*
 * Closes the feedback screen on click by finishing the activity first and then passing it to
 * ActivityUtils.finishWithAnimation.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

import com.evdalix.yishengka.util.ActivityUtils;

final class FeedBackCloseClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCloseClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
        ActivityUtils.finishWithAnimation(this.activity);
    }
}
