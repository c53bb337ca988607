/*
 * Opens the result screen for a tapped history row. The list position indexes historyItems
 * directly, so the rows must stay in that array's order.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

final class MerchantSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantSearchAcitvity searchActivity;

    MerchantSearchItemClickListener(MerchantSearchAcitvity activity) {
        searchActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        searchActivity.startResultActivity(searchActivity.historyItems[position]);
    }
}
