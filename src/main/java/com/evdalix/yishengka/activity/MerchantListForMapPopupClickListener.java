/*
 * Handles taps on the map popup. Only index 0 acts: it hides the popup, writes the selected item's
 * own coordinates back as a new GeoPoint, pushes the item into the merchant overlay and redraws
 * the map.
 */
package com.evdalix.yishengka.activity;

import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class MerchantListForMapPopupClickListener implements PopupClickListener {
    final MerchantListForMapActivity listForMapActivity;

    MerchantListForMapPopupClickListener(MerchantListForMapActivity activity) {
        listForMapActivity = activity;
    }

    @Override
    public final void onClickedPopup(int index) {
        if (index == 0) {
            listForMapActivity.popupOverlay.hidePop();
            // The point is built from the item's current E6 latitude and longitude, so its
            // position does not change.
            GeoPoint geoPoint = new GeoPoint(listForMapActivity.selectedItem.getPoint().getLatitudeE6(), listForMapActivity.selectedItem.getPoint().getLongitudeE6());
            // 更新OverlayItem的地理坐标
            listForMapActivity.selectedItem.setGeoPoint(geoPoint);
            // 更新Overlay
            listForMapActivity.merchantOverlay.updateItem(listForMapActivity.selectedItem);
            // 刷新地图
            listForMapActivity.mapView.refresh();
        }
    }
}
