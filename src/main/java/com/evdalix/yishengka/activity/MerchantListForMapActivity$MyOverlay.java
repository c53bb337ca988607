package com.evdalix.yishengka.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MerchantListForMapActivity$MyOverlay extends ItemizedOverlay {
	
	final MerchantListForMapActivity activity;
	
	public MerchantListForMapActivity$MyOverlay(MerchantListForMapActivity activity,Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}
    @Override
    public boolean onTap(int index) {
        OverlayItem item = getItem(index);
        activity.selectedItem = item;

        activity.popupButton.setText(getItem(index).getTitle());
        activity.popupOverlay.showPopup(activity.popupButton, item.getPoint(), 32);
        return true;
    }
    
    @Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		if (activity.popupOverlay != null) {
			activity.popupOverlay.hidePop();
			mapView.removeView(activity.popupButton);
		}
		return false;
	}
}
