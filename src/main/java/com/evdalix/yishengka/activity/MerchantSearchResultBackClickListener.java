/*
 * Back-button handler for the merchant search result screen. It finishes the activity before
 * passing it to ActivityUtils.afterFinish, the same order the search screen's back handler uses.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

import com.evdalix.yishengka.util.ActivityUtils;

final class MerchantSearchResultBackClickListener implements View.OnClickListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultBackClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        resultActivity.finish();
        ActivityUtils.afterFinish(resultActivity);
    }
}
