package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.OnConfirmListener;

final class BillLoadMoreListener implements OnConfirmListener {
	final CardBillListActivity activity;

	private BillLoadMoreListener(CardBillListActivity activity) {
		this.activity = activity;
	}

	BillLoadMoreListener(CardBillListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onConfirm() {
		Log.i("BillOnLoadMoreListener", "onLoadMore");
		switch (activity.selectedRadio) {
		case 0:
			if (activity.firstTypeHasMore) {
				activity.firstTypeOffset += 20;
				MemberCenterRequests.queryCardBillList(activity.CardBillListContext
						, activity.CardBillListHandler,
						300017, activity.queryCard,
						activity.endDate, activity.endDate,
						activity.firstTypeOffset,
						activity.queryOption,
						activity.queryExtra);
			} else {
				CommonUtils2.showToast(
						activity.CardBillListContext,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();
			}
			break;
		case 1:
			if (activity.secondTypeHasMore) {
				activity.secondTypeOffset += 20;
				MemberCenterRequests.queryCardBillList(activity.CardBillListContext
						, activity.CardBillListHandler,
						300019, activity.queryCard,
						activity.secondTypeStartDate,
						activity.endDate,
						activity.secondTypeOffset,
						activity.queryOption,
						activity.queryExtra);
			} else {
				CommonUtils2.showToast(
						activity.CardBillListContext,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();
			}
			break;
		case 2:
			if (activity.thirdTypeHasMore) {
				activity.thirdTypeOffset += 20;
				MemberCenterRequests.queryCardBillList(activity.CardBillListContext
						, activity.CardBillListHandler,
						300020, activity.queryCard,
						activity.thirdTypeStartDate,
						activity.endDate,
						activity.thirdTypeOffset,
						activity.queryOption,
						activity.queryExtra);
			} else {
				CommonUtils2.showToast(
						activity.CardBillListContext,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();

			}
			break;
		case 3:
			if (activity.fourthTypeHasMore) {
				activity.fourthTypeOffset += 20;
				MemberCenterRequests.queryCardBillList(activity.CardBillListContext
						, activity.CardBillListHandler,
						300021, activity.queryCard,
						activity.fourthTypeStartDate,
						activity.endDate,
						activity.fourthTypeOffset,
						activity.queryOption,
						activity.queryExtra);
			} else {
				CommonUtils2.showToast(
						activity.CardBillListContext,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();

			}
			break;
		case 4:
			if (activity.fifthTypeHasMore) {
				activity.fifthTypeOffset += 20;
				MemberCenterRequests.queryCardBillList(activity.CardBillListContext
						, activity.CardBillListHandler,
						300022, activity.queryCard,
						activity.fifthTypeStartDate,
						activity.endDate,
						activity.fifthTypeOffset,
						activity.queryOption,
						activity.queryExtra);
			} else {
				CommonUtils2.showToast(
						activity.CardBillListContext,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();

			}
			break;
		case 5:
			if (activity.sixthTypeHasMore) {
				activity.sixthTypeOffset += 20;
				MemberCenterRequests.queryCardBillList(activity.CardBillListContext
						, activity.CardBillListHandler,
						300023, activity.queryCard,
						activity.sixthTypeStartDate,
						activity.endDate,
						activity.sixthTypeOffset,
						activity.queryOption,
						activity.queryExtra);
			} else {
				CommonUtils2.showToast(
						activity.CardBillListContext,
						"没有更多数据了");
				activity.billListView.onLoadMoreComplete();
			}
			break;
		}

	}
}
