/*
 * Back-button handler for the merchant search screen. It requests finish first and only then
 * passes the activity to ActivityUtils.afterFinish.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

import com.evdalix.yishengka.util.ActivityUtils;

final class MerchantSearchBackClickListener implements View.OnClickListener {
    final MerchantSearchAcitvity searchActivity;

    MerchantSearchBackClickListener(MerchantSearchAcitvity searchAct) {
        searchActivity = searchAct;
    }

    @Override
    public final void onClick(View param1) {
        searchActivity.finish();
        ActivityUtils.afterFinish(searchActivity);
    }
}
