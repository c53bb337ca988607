/*
 * Handles a tap in the merchant-type filter popup. It stores the chosen item's URL-encoded id as
 * the type parameter and restarts paging at page 0. It empties the merchant list and posts
 * 100000006 so the handler reloads it, then highlights the row, closes the popup and passes the
 * new value to countEvent.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.bean.MerchantFilterListItemBean;

import java.net.URLEncoder;

final class MerchantTypeItemClickListener implements AdapterView.OnItemClickListener {
	final YiShangHuActivity activity;

	MerchantTypeItemClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (YiShangHuActivity.requestParams != null) {
			YiShangHuActivity.pageIndex = 0;
			YiShangHuActivity.requestParams.npage = "0";
			YiShangHuActivity.requestParams.type = URLEncoder.encode(((MerchantFilterListItemBean) YiShangHuActivity.merchantTypeItems.get(position)).id);
			// The 全部类型 entry leaves merchantTypeFilter empty; any other choice stores its display
			// name.
			activity.merchantTypeFilter = ((MerchantFilterListItemBean) YiShangHuActivity.merchantTypeItems.get(position)).name.contains("全部类型") ? "" : ((MerchantFilterListItemBean) YiShangHuActivity.merchantTypeItems.get(position)).name;
			YiShangHuActivity.clearMerchantList(activity);
			YiShangHuActivity.messageHandler.sendEmptyMessage(100000006);
			activity.merchantTypeAdapter.setSelectedIndex(position);
			activity.merchantTypeAdapter.notifyDataSetChanged();
			activity.merchantTypePopup.dismiss();
			activity.countEvent(YiShangHuActivity.requestParams.type);
		}
	}
}
