/*
 * Applies a tapped sort option. It puts the option's id into requestParams.orderby, resets paging
 * to page "0" with maxResults 0, clears the list and sends message 100000006 to the handler. It
 * then marks the row selected, closes the sort popup and records the id.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

final class MerchantSearchResultOrderItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultOrderItemClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView listView, View rl, int position, long listItem) {
        if (MerchantSearchResultActivity.requestParams != null) {
            MerchantSearchResultActivity.maxResults = 0;
            MerchantSearchResultActivity.requestParams.npage = "0";

            // Unlike the type, city and card ids, the sort id goes into the request without URL
            // encoding.
            MerchantSearchResultActivity.requestParams.orderby = MerchantSearchResultActivity.sortItems.get(position).id;
            MerchantSearchResultActivity.clearMerchantList(resultActivity);

            MerchantSearchResultActivity.handler.sendEmptyMessage(100000006);

            resultActivity.sortAdapter.setSelectedIndex(position);
            resultActivity.sortAdapter.notifyDataSetChanged();
            resultActivity.sortPopup.dismiss();

            resultActivity.recordKeywordUse(MerchantSearchResultActivity.requestParams.orderby);
        }
    }
}
