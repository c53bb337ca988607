/*
 * Popup tap listener for the merchant detail map that only writes a verbose log line under the tag
 * "click", whatever index is tapped.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

final class MerchantDetailMapPopupLogListener implements PopupClickListener {
    final MerchantDetailActivity detailActivity;

    MerchantDetailMapPopupLogListener(MerchantDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public final void onClickedPopup(int index) {
        Log.v("click", "clickapoapo");
    }
}
