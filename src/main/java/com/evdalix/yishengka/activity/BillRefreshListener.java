package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.view.OnCancelListener;

final class BillRefreshListener implements OnCancelListener {
	final CardBillListActivity activity;

	private BillRefreshListener(CardBillListActivity activity) {
		this.activity = activity;
	}

	BillRefreshListener(CardBillListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onCancel() {
		Log.i("BillOnRefreshListener", "onRefresh");
		Log.i("queryType",
				String.valueOf(activity.selectedRadio));
		switch (activity.selectedRadio) {
		case 0:
			activity.firstTypeOffset = 0;
			CardBillListActivity.firstTypeBills.clear();
			MemberCenterRequests.queryCardBillList(activity.CardBillListContext,
					activity.CardBillListHandler, 300017,
					activity.queryCard,
					activity.endDate, activity.endDate,
					activity.firstTypeOffset,
					activity.queryOption,
					activity.queryExtra);
			break;
		case 1:
			activity.secondTypeOffset = 0;
			CardBillListActivity.secondTypeBills.clear();
			MemberCenterRequests.queryCardBillList(activity.CardBillListContext, activity.CardBillListHandler, 300019,
					activity.queryCard,
					activity.secondTypeStartDate, activity.endDate,
					activity.secondTypeOffset,
					activity.queryOption,
					activity.queryExtra);
			break;
		case 2:
			activity.thirdTypeOffset = 0;
			CardBillListActivity.thirdTypeBills.clear();
			MemberCenterRequests.queryCardBillList(activity.CardBillListContext, activity.CardBillListHandler, 300020,
					activity.queryCard,
					activity.thirdTypeStartDate, activity.endDate,
					activity.thirdTypeOffset,
					activity.queryOption,
					activity.queryExtra);
			break;
		case 3:
			activity.fourthTypeOffset = 0;
			CardBillListActivity.fourthTypeBills.clear();
			MemberCenterRequests.queryCardBillList(activity.CardBillListContext, activity.CardBillListHandler, 300021,
					activity.queryCard,
					activity.fourthTypeStartDate, activity.endDate,
					activity.fourthTypeOffset,
					activity.queryOption,
					activity.queryExtra);
			break;
		case 4:
			activity.fifthTypeOffset = 0;
			CardBillListActivity.fifthTypeBills.clear();
			MemberCenterRequests.queryCardBillList(activity.CardBillListContext, activity.CardBillListHandler, 300022,
					activity.queryCard,
					activity.fifthTypeStartDate, activity.endDate,
					activity.fifthTypeOffset,
					activity.queryOption,
					activity.queryExtra);
			break;
		case 5:
			activity.sixthTypeOffset = 0;
			CardBillListActivity.sixthTypeBills.clear();
			MemberCenterRequests.queryCardBillList(activity.CardBillListContext, activity.CardBillListHandler, 300023,
					activity.queryCard,
					activity.sixthTypeStartDate, activity.endDate,
					activity.sixthTypeOffset,
					activity.queryOption,
					activity.queryExtra);
			break;

		}
	}

}
