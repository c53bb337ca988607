/*
 * Popup tap listener for the merchant list map screen; every tap, at any index, only writes a
 * verbose log line under the tag "click" and changes no map or activity state.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

final class MerchantListForMapPopupLogListener implements PopupClickListener {//点击popup的监听类，商家列表地图界面

    final MerchantListForMapActivity listForMapActivity;

    MerchantListForMapPopupLogListener(MerchantListForMapActivity activity) {
        listForMapActivity = activity;
    }

    @Override
    public final void onClickedPopup(int index) {
        Log.v("click", "clickapoapo");
    }
}
