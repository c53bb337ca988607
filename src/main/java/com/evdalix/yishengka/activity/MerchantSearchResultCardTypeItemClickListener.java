/*
 * Applies a tapped bank-card type as a filter. It stores the URL-encoded id in the shared request
 * parameters, resets paging, clears the list and sends message 100000006 to the handler. It then
 * marks the row selected, closes the card popup and passes the id to recordKeywordUse.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;

final class MerchantSearchResultCardTypeItemClickListener implements AdapterView.OnItemClickListener {//银行卡列表的点击监听器类
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultCardTypeItemClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView listView, View rl, int position, long listItem) {
        if (MerchantSearchResultActivity.requestParams != null) {
            MerchantSearchResultActivity.maxResults = 0;
            MerchantSearchResultActivity.requestParams.npage = "0";

            // URLEncoder.encode without a charset uses the platform default encoding, so spaces
            // and Chinese characters in an id become escaped request text.
            MerchantSearchResultActivity.requestParams.cardType = URLEncoder.encode(MerchantSearchResultActivity.cardTypeItems.get(position).id);
            // A name containing "全部卡" (all cards) leaves sortName empty, so the catch-all entry
            // keeps no card label.
            resultActivity.sortName = MerchantSearchResultActivity.cardTypeItems.get(position).name.contains("全部卡") ? "" :
                    MerchantSearchResultActivity.cardTypeItems.get(position).name;
            MerchantSearchResultActivity.clearMerchantList(resultActivity);

            MerchantSearchResultActivity.handler.sendEmptyMessage(100000006);

            resultActivity.cardTypeAdapter.setSelectedIndex(position);
            resultActivity.cardTypeAdapter.notifyDataSetChanged();
            resultActivity.cardTypePopup.dismiss();

            resultActivity.recordKeywordUse(MerchantSearchResultActivity.requestParams.cardType);
        }
    }
}
