/*
 * Handles a tap in the sort popup. It restarts paging at page 0, stores the chosen item's id as
 * orderby, clears the merchant list and posts 100000006 to reload. It then highlights the row,
 * closes the popup and passes the value to countEvent.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.bean.MerchantFilterListItemBean;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
	final YiShangHuActivity activity;

	SortItemClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (YiShangHuActivity.requestParams != null) {
			YiShangHuActivity.pageIndex = 0;
			YiShangHuActivity.requestParams.npage = "0";
			// Unlike the city, card-type and merchant-type ids, orderby is stored without URL
			// encoding.
			YiShangHuActivity.requestParams.orderby = ((MerchantFilterListItemBean) YiShangHuActivity.sortItems.get(position)).id;
			YiShangHuActivity.clearMerchantList(activity);
			YiShangHuActivity.messageHandler.sendEmptyMessage(100000006);
			activity.sortAdapter.setSelectedIndex(position);
			activity.sortAdapter.notifyDataSetChanged();
			activity.sortPopup.dismiss();
			activity.countEvent(YiShangHuActivity.requestParams.orderby);
		}
	}
}
