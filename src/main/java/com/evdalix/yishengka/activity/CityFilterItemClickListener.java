/*
 * Handles a tap in the city list of the location filter popup. It stores the encoded city id in
 * the shared request parameters, then fills the area list. If areaFilterMap already holds areas
 * for that id, a new area adapter is built from them. Otherwise the area adapter shows
 * merchantItems while the city's areas are requested from the server. Unlike the other filter
 * listeners, it neither resets paging nor reloads merchants nor closes the popup.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.control.MerchantRequests;

import java.net.URLEncoder;
import java.util.ArrayList;

final class CityFilterItemClickListener implements AdapterView.OnItemClickListener {
	final YiShangHuActivity activity;

	CityFilterItemClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (YiShangHuActivity.requestParams != null) {
			YiShangHuActivity.requestParams.city = URLEncoder.encode(((MerchantFilterListItemBean) YiShangHuActivity.cityFilterItems.get(position)).id);
			// The lookup uses the encoded value just stored, so map keys must be in that same
			// encoded form.
			if (YiShangHuActivity.areaFilterMap.containsKey(YiShangHuActivity.requestParams.city)) {
				activity.areaAdapter = new MerchantFilterAdapter(activity.context, (ArrayList<MerchantFilterListItemBean>) YiShangHuActivity.areaFilterMap.get(YiShangHuActivity.requestParams.city), YiShangHuActivity.messageHandler);
				activity.areaListView.setAdapter(activity.areaAdapter);
			} else {
				activity.areaAdapter.setItems(activity.merchantItems);
				activity.areaAdapter.notifyDataSetChanged();
				// When the reply arrives, the handler's 5000071 case reads areaFilterMap under
				// this same city key and rebinds the area adapter.
				MerchantRequests.requestAreaList(activity.context, YiShangHuActivity.messageHandler, YiShangHuActivity.requestParams.city);
			}
			activity.cityAdapter.setSelectedIndex(position);
			activity.cityAdapter.notifyDataSetChanged();
			activity.countEvent(YiShangHuActivity.requestParams.city);
		}
	}
}
