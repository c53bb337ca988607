/*
 * Reload button handler that only sends message 100000001 to the result activity's static handler,
 * leaving request parameters and paging untouched.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class MerchantSearchResultReloadClickListener implements View.OnClickListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultReloadClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        MerchantSearchResultActivity.handler.sendEmptyMessage(100000001);
    }
}
