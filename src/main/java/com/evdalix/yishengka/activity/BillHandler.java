/*
 * Runs on the bill-list screen's message loop and turns replies to paged trade-list queries into
 * list updates. Each of six result codes owns one static cache (cachedBills0 to cachedBills5), one
 * loadFlag, one startIndex and one radio button on the activity. A reply page is appended to its
 * cache, and the adapter shows that cache only while its radio button is checked. Other codes
 * toggle the progress bar, set up the title bar or report a network failure.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

/**
 * Created with no Looper argument, so it is bound to the Looper of the thread that builds it.
 * Because it changes views, that must be the activity's UI thread.
 */
final class BillHandler extends Handler {
	final CardBillListActivity activity;

	BillHandler(CardBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Both list-view spinners are stopped before the switch, so any reply ends a load-more or
		// pull-to-refresh gesture, including the progress-bar codes 5 and 6.
		activity.billListView.onLoadMoreComplete();
		activity.billListView.onRefreshComplete();
		try {
			switch (message.what) {
			case 5:
				activity.progressBar.setVisibility(View.VISIBLE);
				break;
			case 6:
				activity.progressBar.setVisibility(View.GONE);
				break;
			case 1111:
				activity.titleText.setText("明细");
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.rightButton
						.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				activity.rightButton.setText(R.string.close_str);
				break;
			case 5000029:
				// Asks the activity's handler to process code 6, which this class handles by
				// hiding the progress bar. The message is queued, so it runs after this one
				// finishes.
				activity.handler.sendEmptyMessage(6);
				// The cache is created on the first reply for this range, so cachedBills0 stays
				// null until code 5000029 has arrived once.
				if (CardBillListActivity.cachedBills0 == null) {
					CardBillListActivity.cachedBills0 = new ArrayList<>();
				}
				// lastPageBills is shared by every result code and overwritten by each one, so it
				// only ever holds the most recent page from any range.
				CardBillListActivity.lastPageBills = (ArrayList) message.obj;
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() > 0) {
					CardBillListActivity.cachedBills0.addAll(
							CardBillListActivity.lastPageBills);
				}
				// A full page of 20 rows enables load-more for this range. For example, a page of
				// 20 sets loadFlag1, while a page of 7 is appended but leaves the flag as it was.
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() >= 20) {
					activity.loadFlag1 = true;
				}
				// A reply for a range the user has already left is cached but not shown, and it
				// falls through to the toasts below.
				if (CardBillListActivity.cachedBills0.size() > 0
						&& activity.radioButton0
								.isChecked()) {
					activity.billAdapter.setItems(
							CardBillListActivity.cachedBills0);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.startIndex1 != 0) {
					CommonUtils2.showToast(
							activity.context,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.context,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			// Same steps as above for the second range, using cachedBills1, loadFlag2, startIndex2
			// and radioButton1. The next four cases repeat the pattern for the third to sixth
			// ranges.
			case 5000033:
				activity.handler.sendEmptyMessage(6);
				if (CardBillListActivity.cachedBills1 == null) {
					CardBillListActivity.cachedBills1 = new ArrayList<>();
				}
				CardBillListActivity.lastPageBills = (ArrayList) message.obj;
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() > 0) {
					CardBillListActivity.cachedBills1.addAll(
							CardBillListActivity.lastPageBills);
				}
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() >= 20) {
					activity.loadFlag2 = true;
				}
				if (CardBillListActivity.cachedBills1.size() > 0
						&& activity.radioButton1
								.isChecked()) {
					activity.billAdapter.setItems(
							CardBillListActivity.cachedBills1);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.startIndex2 != 0) {
					CommonUtils2.showToast(
							activity.context,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.context,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000035:
				activity.handler.sendEmptyMessage(6);
				CardBillListActivity.lastPageBills = (ArrayList) message.obj;
				if (CardBillListActivity.cachedBills2 == null) {
					CardBillListActivity.cachedBills2 = new ArrayList<>();
				}
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() > 0) {
					CardBillListActivity.cachedBills2.addAll(
							CardBillListActivity.lastPageBills);
				}
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() >= 20) {
					activity.loadFlag3 = true;
				}
				if (CardBillListActivity.cachedBills2.size() > 0
						&& activity.radioButton2
								.isChecked()) {
					activity.billAdapter.setItems(
							CardBillListActivity.cachedBills2);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.startIndex3 != 0) {
					CommonUtils2.showToast(
							activity.context,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.context,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000037:
				activity.handler.sendEmptyMessage(6);
				if (CardBillListActivity.cachedBills3 == null) {
					CardBillListActivity.cachedBills3 = new ArrayList<>();
				}
				CardBillListActivity.lastPageBills = (ArrayList) message.obj;
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() > 0) {
					CardBillListActivity.cachedBills3.addAll(
							CardBillListActivity.lastPageBills);
				}
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() >= 20) {
					activity.loadFlag4 = true;
				}
				if (CardBillListActivity.cachedBills3.size() > 0
						&& activity.radioButton3
								.isChecked()) {
					activity.billAdapter.setItems(
							CardBillListActivity.cachedBills3);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.startIndex4 != 0) {
					CommonUtils2.showToast(
							activity.context,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.context,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000039:
				activity.handler.sendEmptyMessage(6);
				if (CardBillListActivity.cachedBills4 == null) {
					CardBillListActivity.cachedBills4 = new ArrayList<>();
				}
				CardBillListActivity.lastPageBills = (ArrayList) message.obj;
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() > 0) {
					CardBillListActivity.cachedBills4.addAll(
							CardBillListActivity.lastPageBills);
				}
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() >= 20) {
					activity.loadFlag5 = true;
				}
				if (CardBillListActivity.cachedBills4.size() > 0
						&& activity.radioButton4
								.isChecked()) {
					activity.billAdapter.setItems(
							CardBillListActivity.cachedBills4);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.startIndex5 != 0) {
					CommonUtils2.showToast(
							activity.context,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.context,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000041:
				activity.handler.sendEmptyMessage(6);
				if (CardBillListActivity.cachedBills5 == null) {
					CardBillListActivity.cachedBills5 = new ArrayList<>();
				}
				CardBillListActivity.lastPageBills = (ArrayList) message.obj;
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() > 0) {
					CardBillListActivity.cachedBills5.addAll(
							CardBillListActivity.lastPageBills);
				}
				if (CardBillListActivity.lastPageBills != null
						&& CardBillListActivity.lastPageBills.size() >= 20) {
					activity.loadFlag6 = true;
				}
				if (CardBillListActivity.cachedBills5.size() > 0
						&& activity.radioButton5
								.isChecked()) {
					activity.billAdapter.setItems(
							CardBillListActivity.cachedBills5);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.startIndex6 != 0) {
					CommonUtils2.showToast(
							activity.context,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.context,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			// On a network failure the progress bar is hidden and the retry message is shown; no
			// cache or flag changes.
			case 10000003:
				activity.handler.sendEmptyMessage(6);
				CommonUtils2.showToastResource(activity.context,
						R.string.network_error_try_again_des_str);
				break;
			// Any unlisted code is treated as an empty result.
			default:
				activity.handler.sendEmptyMessage(6);
				CommonUtils2.showToastResource(activity.context,
						R.string.card_bill_no_bill_info_prompt_str);
				break;
			}
		} catch (Exception e) {
			// An exception inside a case, such as message.obj not being a list, is printed and the
			// rest of that case is skipped. The spinners were already stopped above.
			e.printStackTrace();
		}
	}

}
