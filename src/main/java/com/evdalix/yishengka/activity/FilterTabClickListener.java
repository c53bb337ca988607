/*
 * Opens one of four filter popups (city, card type, merchant type, sort), chosen by which header
 * view was tapped, and binds the matching shared static list to that popup's list view. Each
 * adapter is created on the first open that finds data. Later opens only hand it the current list
 * and refresh it, so lists loaded later still appear. Before the popups are ready, a tap only
 * shows a wait toast. Any exception is printed and sent to the activity's error reporter instead
 * of escaping.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;

import java.util.ArrayList;

final class FilterTabClickListener implements View.OnClickListener {
	final YiShangHuActivity activity;

	FilterTabClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// While popupsInitialized is false no popup is touched; the user only sees a wait toast.
		if (activity.popupsInitialized) {
			try {
				switch (v.getId()) {
				case R.id.merchant_filter_distance_rellayout:
					// The popup is shown before the null check, so it opens even when its list is
					// still null; the data is bound only on a later tap that finds it.
					YiShangHuActivity.showFilterPopup(activity, activity.cityPopup);
					if (YiShangHuActivity.cityFilterItems != null) {
						if (activity.cityAdapter == null) {
							activity.cityAdapter = new MerchantFilterAdapter(activity.context, YiShangHuActivity.cityFilterItems, YiShangHuActivity.messageHandler);
							activity.cityListView.setAdapter(activity.cityAdapter);
							// The area list is built together with the city list from the areas
							// cached under selectedCityKey.
							activity.areaAdapter = new MerchantFilterAdapter(activity.context, (ArrayList<MerchantFilterListItemBean>) YiShangHuActivity.areaFilterMap.get(activity.selectedCityKey), YiShangHuActivity.messageHandler);
							activity.areaListView.setAdapter(activity.areaAdapter);
						} else {
							// Reusing the adapter with the current static list picks up a list
							// that may have been replaced since the first open.
							activity.cityAdapter.setItems(YiShangHuActivity.cityFilterItems);
							activity.cityAdapter.notifyDataSetChanged();
						}
					}
					break;
				case R.id.merchant_filter_card_type_rellayout:
					YiShangHuActivity.showFilterPopup(activity, activity.cardTypePopup);
					if (YiShangHuActivity.cardTypeItems != null) {
						if (activity.cardTypeAdapter == null) {
							activity.cardTypeAdapter = new MerchantFilterAdapter(activity.context, YiShangHuActivity.cardTypeItems, YiShangHuActivity.messageHandler);
							activity.cardTypeListView.setAdapter(activity.cardTypeAdapter);
						} else {
							activity.cardTypeAdapter.setItems(YiShangHuActivity.cardTypeItems);
							activity.cardTypeAdapter.notifyDataSetChanged();
						}
					}
					break;
				case R.id.merchant_filter_merchant_type_rellayout:
					YiShangHuActivity.showFilterPopup(activity, activity.merchantTypePopup);
					if (YiShangHuActivity.merchantTypeItems != null) {
						if (activity.merchantTypeAdapter == null) {
							activity.merchantTypeAdapter = new MerchantFilterAdapter(activity.context, YiShangHuActivity.merchantTypeItems, YiShangHuActivity.messageHandler);
							activity.merchantTypeListView.setAdapter(activity.merchantTypeAdapter);
						} else {
							activity.merchantTypeAdapter.setItems(YiShangHuActivity.merchantTypeItems);
							activity.merchantTypeAdapter.notifyDataSetChanged();
						}
					}
					break;
				case R.id.merchant_filter_sort_rellayout:
					YiShangHuActivity.showFilterPopup(activity, activity.sortPopup);
					if (YiShangHuActivity.sortItems != null) {
						if (activity.sortAdapter == null) {
							activity.sortAdapter = new MerchantFilterAdapter(activity.context, YiShangHuActivity.sortItems, YiShangHuActivity.messageHandler);
							activity.sortListView.setAdapter(activity.sortAdapter);
						} else {
							activity.sortAdapter.setItems(YiShangHuActivity.sortItems);
							activity.sortAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.errorReporter.report(ErrorMessages.fromException(e));
			}
		} else {
			CommonUtils2.showCenterToast(activity.context, "数据加载中，请稍候......");
		}
	}
}
