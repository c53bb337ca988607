/*
 * Handles a tap in the card-type filter popup. It stores the chosen item's URL-encoded id as the
 * cardType parameter and restarts paging at page 0. It empties the merchant list and posts
 * 100000006 so the handler reloads it, then highlights the row, closes the popup and passes the
 * new value to countEvent.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.bean.MerchantFilterListItemBean;

import java.net.URLEncoder;

final class CardTypeItemClickListener implements AdapterView.OnItemClickListener {
	final YiShangHuActivity activity;

	CardTypeItemClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every later step writes into the shared requestParams, so taps before it exists do
		// nothing.
		if (YiShangHuActivity.requestParams != null) {
			YiShangHuActivity.pageIndex = 0;
			YiShangHuActivity.requestParams.npage = "0";
			YiShangHuActivity.requestParams.cardType = URLEncoder.encode(((MerchantFilterListItemBean) YiShangHuActivity.cardTypeItems.get(position)).id);
			// The 全部卡 entry leaves cardTypeFilter empty; any other choice stores its display name.
			activity.cardTypeFilter = ((MerchantFilterListItemBean) YiShangHuActivity.cardTypeItems.get(position)).name.contains("全部卡") ? "" : ((MerchantFilterListItemBean) YiShangHuActivity.cardTypeItems.get(position)).name;
			YiShangHuActivity.clearMerchantList(activity);
			YiShangHuActivity.messageHandler.sendEmptyMessage(100000006);
			activity.cardTypeAdapter.setSelectedIndex(position);
			activity.cardTypeAdapter.notifyDataSetChanged();
			activity.cardTypePopup.dismiss();
			activity.countEvent(YiShangHuActivity.requestParams.cardType);
		}
	}
}
