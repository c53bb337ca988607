/*
 * Handles the list's load-more gesture by requesting the next page for the range chosen by the
 * activity's selectedRadio. Each value from 0 to 5 picks one loadFlag, one startIndex, one request
 * code and one start date, and every range ends at todayDate. If the flag is set, the offset is
 * advanced by one page of 20 and the request is sent. Otherwise the user is told there is no more
 * data. BillHandler sets these flags when a reply holds a full page.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.OnConfirmListener;

final class BillLoadMoreListener implements OnConfirmListener {
	final CardBillListActivity activity;

	BillLoadMoreListener(CardBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		Log.i("BillOnLoadMoreListener", "onLoadMore");
		// A selectedRadio outside 0 to 5 matches no case, so nothing is requested and
		// onLoadMoreComplete is not called here.
		switch (activity.selectedRadio) {
		case 0:
			if (activity.loadFlag1) {
				// The offset moves before the request so the request carries the new page. For
				// example, 0 becomes 20 for the second page.
				activity.startIndex1 += 20;
				MemberCenterRequests.queryTradeList(activity.context
						, activity.handler,
						300017, activity.cardNumber,
						activity.todayDate, activity.todayDate,
						activity.startIndex1,
						activity.cardPassword,
						activity.emptyText);
			} else {
				// No request is made here, so no reply will come back to stop the spinner; it is
				// stopped directly instead.
				CommonUtils2.showToast(
						activity.context,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();
			}
			break;
		case 1:
			if (activity.loadFlag2) {
				activity.startIndex2 += 20;
				// Same as case 0 but starting at sixDaysAgoDate. Later cases widen the start to
				// thirtyDaysAgoDate, ninetyDaysAgoDate, yearAgoDate and noDateFilter.
				MemberCenterRequests.queryTradeList(activity.context
						, activity.handler,
						300019, activity.cardNumber,
						activity.sixDaysAgoDate,
						activity.todayDate,
						activity.startIndex2,
						activity.cardPassword,
						activity.emptyText);
			} else {
				CommonUtils2.showToast(
						activity.context,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();
			}
			break;
		case 2:
			if (activity.loadFlag3) {
				activity.startIndex3 += 20;
				MemberCenterRequests.queryTradeList(activity.context
						, activity.handler,
						300020, activity.cardNumber,
						activity.thirtyDaysAgoDate,
						activity.todayDate,
						activity.startIndex3,
						activity.cardPassword,
						activity.emptyText);
			} else {
				CommonUtils2.showToast(
						activity.context,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();

			}
			break;
		case 3:
			if (activity.loadFlag4) {
				activity.startIndex4 += 20;
				MemberCenterRequests.queryTradeList(activity.context
						, activity.handler,
						300021, activity.cardNumber,
						activity.ninetyDaysAgoDate,
						activity.todayDate,
						activity.startIndex4,
						activity.cardPassword,
						activity.emptyText);
			} else {
				CommonUtils2.showToast(
						activity.context,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();

			}
			break;
		case 4:
			if (activity.loadFlag5) {
				activity.startIndex5 += 20;
				MemberCenterRequests.queryTradeList(activity.context
						, activity.handler,
						300022, activity.cardNumber,
						activity.yearAgoDate,
						activity.todayDate,
						activity.startIndex5,
						activity.cardPassword,
						activity.emptyText);
			} else {
				CommonUtils2.showToast(
						activity.context,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();

			}
			break;
		case 5:
			if (activity.loadFlag6) {
				activity.startIndex6 += 20;
				MemberCenterRequests.queryTradeList(activity.context
						, activity.handler,
						300023, activity.cardNumber,
						activity.noDateFilter,
						activity.todayDate,
						activity.startIndex6,
						activity.cardPassword,
						activity.emptyText);
			} else {
				CommonUtils2.showToast(
						activity.context,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();
			}
			break;
		}

	}
}
