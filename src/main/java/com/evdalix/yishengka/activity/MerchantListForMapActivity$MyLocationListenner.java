package com.evdalix.yishengka.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay$LocationMode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evdalix.yishengka.util.ErrorMessages;

public class MerchantListForMapActivity$MyLocationListenner implements BDLocationListener {

	final MerchantListForMapActivity activity;
	
	public MerchantListForMapActivity$MyLocationListenner(MerchantListForMapActivity merchantListForMapActivity) {
		this.activity = merchantListForMapActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		try {
			activity.locationData.latitude = location.getLatitude();
			activity.locationData.longitude = location.getLongitude();
			activity.locationData.accuracy = location.getRadius();
			activity.locationData.direction = location.getDerect();
			activity.locationOverlay.setData(activity.locationData);
			activity.mapView.refresh();

			if (activity.animatePending || activity.firstFix) {
				Log.d("LocationOverlay", "receive location, animate to it");
				if (activity.merchants == null || activity.merchants.size() == 0) {
					activity.mapController.animateTo(new GeoPoint((int) (activity.locationData.latitude * 1e6),
							(int) (activity.locationData.longitude * 1e6)));
				}
				activity.animatePending = false;
				activity.locationOverlay.setLocationMode(MyLocationOverlay$LocationMode.NORMAL);
			}
			activity.firstFix = false;
			activity.locationClient.stop();
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorReporter.report(ErrorMessages.describe(e));
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}
