/*
 * Handles pull-to-refresh on the bill list by restarting the range chosen by selectedRadio from
 * its first page. For each value from 0 to 5 it zeroes that range's startIndex, empties its static
 * cache, and sends the same query that BillLoadMoreListener uses for that range. BillHandler then
 * appends the reply into the emptied cache.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.view.OnCancelListener;

final class BillRefreshListener implements OnCancelListener {
	final CardBillListActivity activity;

	BillRefreshListener(CardBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		Log.i("BillOnRefreshListener", "onRefresh");
		Log.i("queryType",
				String.valueOf(activity.selectedRadio));
		// A selectedRadio outside 0 to 5 matches no case and sends nothing.
		switch (activity.selectedRadio) {
		case 0:
			// Offset and cache are reset before the request so the reply is appended to an empty
			// list and becomes the whole first page.
			activity.startIndex1 = 0;
			// clear() requires the cache to exist. BillHandler creates it when the first reply for
			// this range arrives.
			CardBillListActivity.cachedBills0.clear();
			MemberCenterRequests.queryTradeList(activity.context,
					activity.handler, 300017,
					activity.cardNumber,
					activity.todayDate, activity.todayDate,
					activity.startIndex1,
					activity.cardPassword,
					activity.emptyText);
			break;
		case 1:
			activity.startIndex2 = 0;
			CardBillListActivity.cachedBills1.clear();
			MemberCenterRequests.queryTradeList(activity.context, activity.handler, 300019,
					activity.cardNumber,
					activity.sixDaysAgoDate, activity.todayDate,
					activity.startIndex2,
					activity.cardPassword,
					activity.emptyText);
			break;
		case 2:
			activity.startIndex3 = 0;
			CardBillListActivity.cachedBills2.clear();
			MemberCenterRequests.queryTradeList(activity.context, activity.handler, 300020,
					activity.cardNumber,
					activity.thirtyDaysAgoDate, activity.todayDate,
					activity.startIndex3,
					activity.cardPassword,
					activity.emptyText);
			break;
		case 3:
			activity.startIndex4 = 0;
			CardBillListActivity.cachedBills3.clear();
			MemberCenterRequests.queryTradeList(activity.context, activity.handler, 300021,
					activity.cardNumber,
					activity.ninetyDaysAgoDate, activity.todayDate,
					activity.startIndex4,
					activity.cardPassword,
					activity.emptyText);
			break;
		case 4:
			activity.startIndex5 = 0;
			CardBillListActivity.cachedBills4.clear();
			MemberCenterRequests.queryTradeList(activity.context, activity.handler, 300022,
					activity.cardNumber,
					activity.yearAgoDate, activity.todayDate,
					activity.startIndex5,
					activity.cardPassword,
					activity.emptyText);
			break;
		case 5:
			activity.startIndex6 = 0;
			CardBillListActivity.cachedBills5.clear();
			MemberCenterRequests.queryTradeList(activity.context, activity.handler, 300023,
					activity.cardNumber,
					activity.noDateFilter, activity.todayDate,
					activity.startIndex6,
					activity.cardPassword,
					activity.emptyText);
			break;

		}
	}

}
