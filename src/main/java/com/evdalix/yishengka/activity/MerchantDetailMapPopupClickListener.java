/*
 * Handles taps on the merchant detail map popup. A tap on element 0 hides the popup, shifts the
 * selected marker slightly north-east, updates it in the overlay and redraws the map; other
 * indexes are ignored.
 */
package com.evdalix.yishengka.activity;

import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class MerchantDetailMapPopupClickListener implements PopupClickListener {
	final MerchantDetailActivity detailActivity;

    MerchantDetailMapPopupClickListener(MerchantDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public final void onClickedPopup(int index) {
        if (index == 0) {
            detailActivity.popupOverlay.hidePop();
            // Coordinates are in E6 units (degrees × 1,000,000), so adding 5000 moves the marker
            // 0.005°; for example, latitude 39900000 becomes 39905000.
            GeoPoint geoPoint = new GeoPoint(detailActivity.selectedItem.getPoint().getLatitudeE6() + 5000, detailActivity.selectedItem.getPoint().getLongitudeE6() + 5000);
            // 更新OverlayItem的地理坐标
            detailActivity.selectedItem.setGeoPoint(geoPoint);
            // 更新Overlay
            detailActivity.merchantOverlay.updateItem(detailActivity.selectedItem);
            // 刷新地图
            detailActivity.mapView.refresh();
        }
    }
}
