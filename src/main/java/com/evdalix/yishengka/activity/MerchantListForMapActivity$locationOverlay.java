package com.evdalix.yishengka.activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.ViewHelper;

	public class MerchantListForMapActivity$locationOverlay extends MyLocationOverlay {
		
		final MerchantListForMapActivity activity;

		public MerchantListForMapActivity$locationOverlay(MerchantListForMapActivity activity, MapView mapView) {
			super(mapView);
			this.activity = activity;
		}

		@Override
		protected boolean dispatchTap() {
			activity.popupTextView.setBackgroundResource(R.drawable.popup);
			activity.popupTextView.setText("我的位置");
			activity.popupOverlay.showPopup(ViewHelper.wrapView(activity.popupTextView),
					new GeoPoint((int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)), 8);
			return true;
		}
	}
