package com.evdalix.yishengka.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay$LocationMode;

public class MerchantDetailActivity$MyLocationListenner implements BDLocationListener {
	public MerchantDetailActivity$MyLocationListenner(MerchantDetailActivity merchantDetailActivity) {
		this.activity = merchantDetailActivity;
	}

	final MerchantDetailActivity activity;
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;

		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		activity.locationOverlay.setData(activity.locationData);
		activity.mapView.refresh();

		if (activity.animatePending || activity.firstFix) {
			Log.d("LocationOverlay", "receive location, animate to it");
			activity.animatePending = false;
			activity.locationOverlay.setLocationMode(MyLocationOverlay$LocationMode.NORMAL);
		}
		activity.firstFix = false;
		activity.locationClient.stop();
		activity.locationClient.unRegisterLocationListener(activity.locationListener);
	}

	public void onReceivePoi(BDLocation poiLocation) {

	}
}
