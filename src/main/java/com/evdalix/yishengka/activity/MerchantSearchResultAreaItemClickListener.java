/*
 * Applies a tapped area row as a filter on the shared static request parameters. It then resets
 * paging, clears the merchant list and sends message 100000006 to the handler. A named city
 * selects an area id from that city's list in cityAreaMap. A null or empty city, or one containing
 * "nearby", turns the row into a distance filter instead.
 */
package com.evdalix.yishengka.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class MerchantSearchResultAreaItemClickListener implements AdapterView.OnItemClickListener {//区域列表项的点击事件监听类
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultAreaItemClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView listView, View rl, int position, long param4) {
        if (MerchantSearchResultActivity.requestParams != null) {
            // For example, a city of "nearby" takes the else branch, where row 2 of the
            // selectedCity list sets distance and blanks city and area; a named city sets area and
            // blanks distance, so only one of the two filters is sent.
            if (MerchantSearchResultActivity.requestParams.city != null
                    && !MerchantSearchResultActivity.requestParams.city.contains("nearby")
                    && !TextUtils.isEmpty(MerchantSearchResultActivity.requestParams.city)) {
                // 区域搜索
                MerchantSearchResultActivity.requestParams.area = MerchantSearchResultActivity.cityAreaMap.get(
                        MerchantSearchResultActivity.requestParams.city).get(position).id;
                MerchantSearchResultActivity.requestParams.distance = "";
            } else {
                // 附近搜索
                MerchantSearchResultActivity.requestParams.city = "";
                MerchantSearchResultActivity.requestParams.area = "";
                MerchantSearchResultActivity.requestParams.distance =
                        MerchantSearchResultActivity.cityAreaMap.get(resultActivity.selectedCity).get(position).id;
            }
            // Paging restarts at page "0" with maxResults 0, and the list is emptied before
            // message 100000006 goes to the handler.
            MerchantSearchResultActivity.maxResults = 0;
            MerchantSearchResultActivity.requestParams.npage = "0";
            MerchantSearchResultActivity.clearMerchantList(resultActivity);
            MerchantSearchResultActivity.handler.sendEmptyMessage(100000006);

            resultActivity.areaAdapter.setSelectedIndex(position);
            resultActivity.areaAdapter.notifyDataSetChanged();
            resultActivity.distancePopup.dismiss();

            // distanceText takes the request city, which is "" after a nearby pick; a null city is
            // set to "" in both places.
            if (MerchantSearchResultActivity.requestParams.city == null) {
                resultActivity.distanceText = MerchantSearchResultActivity.requestParams.city = "";
            } else {
                resultActivity.distanceText = MerchantSearchResultActivity.requestParams.city;
            }

            resultActivity.recordKeywordUse(MerchantSearchResultActivity.requestParams.area);
        }
    }
}
