/*
 * Applies a tapped store category as a filter. It stores the URL-encoded id in requestParams.type,
 * resets paging to page "0", clears the merchant list and sends message 100000006 to the handler.
 * It then marks the row selected, closes the category popup and passes the id to recordKeywordUse.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;

final class MerchantSearchResultTypeItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultTypeItemClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView listView, View rl, int position, long param4) {
        if (MerchantSearchResultActivity.requestParams != null) {
            MerchantSearchResultActivity.maxResults = 0;
            MerchantSearchResultActivity.requestParams.npage = "0";

            MerchantSearchResultActivity.requestParams.type = URLEncoder.encode(
                    MerchantSearchResultActivity.merchantTypeItems.get(position).id);
            // A name containing "全部类型" (all types) clears merchantTypeName, so the catch-all
            // choice keeps no category label; any other choice keeps its name.
            resultActivity.merchantTypeName = MerchantSearchResultActivity.merchantTypeItems.get(position).name.contains("全部类型") ? "" :
                    MerchantSearchResultActivity.merchantTypeItems.get(position).name;
            MerchantSearchResultActivity.clearMerchantList(resultActivity);

            MerchantSearchResultActivity.handler.sendEmptyMessage(100000006);

            resultActivity.merchantTypeAdapter.setSelectedIndex(position);
            resultActivity.merchantTypeAdapter.notifyDataSetChanged();
            resultActivity.merchantTypePopup.dismiss();

            resultActivity.recordKeywordUse(MerchantSearchResultActivity.requestParams.type);
        }
    }
}
