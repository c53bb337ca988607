/*
 * Applies a picked entry from the area popup to the merchant search parameters, which are shared
 * statically with the activity, and then restarts the merchant list from page zero. The entry is
 * read either as a distance or as an area, depending on the current city, and the request is
 * triggered by a handler message. The selection is then highlighted and the popup closed.
 */
package com.evdalix.yishengka.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.bean.MerchantFilterListItemBean;

import java.util.ArrayList;

final class AreaFilterItemClickListener implements AdapterView.OnItemClickListener {
	final YiShangHuActivity activity;

	AreaFilterItemClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (YiShangHuActivity.requestParams != null) {
			// With no city or a "nearby" city, the entry is a distance looked up under
			// selectedCityKey and the city and area are cleared; otherwise it is an area of the
			// current city and the distance is cleared.
			if (YiShangHuActivity.requestParams.city != null && YiShangHuActivity.requestParams.city.contains("nearby") || TextUtils.isEmpty(YiShangHuActivity.requestParams.city)) {
				YiShangHuActivity.requestParams.city = "";
				YiShangHuActivity.requestParams.area = "";
				YiShangHuActivity.requestParams.distance = ((ArrayList<MerchantFilterListItemBean>) YiShangHuActivity.areaFilterMap.get(activity.selectedCityKey)).get(position).id;
			} else {
				YiShangHuActivity.requestParams.area = ((ArrayList<MerchantFilterListItemBean>) YiShangHuActivity.areaFilterMap.get(YiShangHuActivity.requestParams.city)).get(position).id;
				YiShangHuActivity.requestParams.distance = "";
			}
			// Paging restarts at zero and the old list is cleared before the request message, so
			// new results don't append to the previous filter's pages.
			YiShangHuActivity.pageIndex = 0;
			YiShangHuActivity.requestParams.npage = "0";
			YiShangHuActivity.clearMerchantList(activity);
			YiShangHuActivity.messageHandler.sendEmptyMessage(100000006);
			activity.areaAdapter.setSelectedIndex(position);
			activity.areaAdapter.notifyDataSetChanged();
			activity.cityPopup.dismiss();
			// A null city is stored back as an empty string, so distanceFilter is never null.
			if (YiShangHuActivity.requestParams.city == null) {
				activity.distanceFilter = (YiShangHuActivity.requestParams.city = "");
			} else {
				activity.distanceFilter = YiShangHuActivity.requestParams.city;
			}
			activity.countEvent(YiShangHuActivity.requestParams.area);
		}
	}
}
