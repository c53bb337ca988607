package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class BillHandler extends Handler {
	final CardBillListActivity activity;

	private BillHandler(CardBillListActivity activity) {
		this.activity = activity;
	}

	BillHandler(CardBillListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		activity.billListView.onLoadMoreComplete();
		activity.billListView.onRefreshComplete();
		try {
			switch (message.what) {
			case 5:
				activity.loadingView.setVisibility(0);
				break;
			case 6:
				activity.loadingView.setVisibility(8);
				break;
			case 1111:
				activity.titleText.setText("明细");
				activity.titleRightButton.setVisibility(0);
				activity.titleRightButton
						.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				break;
			case 5000029:
				activity.CardBillListHandler.sendEmptyMessage(6);
				if (CardBillListActivity.firstTypeBills == null) {
					CardBillListActivity.firstTypeBills = new ArrayList<>();
				}
				CardBillListActivity.receivedBills = (ArrayList) message.obj;
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() > 0) {
					CardBillListActivity.firstTypeBills.addAll(
							CardBillListActivity.receivedBills);
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() >= 20) {
					activity.onFirstTypePageFull();
				}
				if (CardBillListActivity.firstTypeBills.size() > 0
						&& activity.firstTypeRadio
								.isChecked()) {
					activity.billAdapter.setData(
							CardBillListActivity.firstTypeBills);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.firstTypeOffset != 0) {
					CommonUtils2.showToast(
							activity.CardBillListContext,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.CardBillListContext,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000033:
				activity.CardBillListHandler.sendEmptyMessage(6);
				if (CardBillListActivity.secondTypeBills == null) {
					CardBillListActivity.secondTypeBills = new ArrayList<>();
				}
				CardBillListActivity.receivedBills = (ArrayList) message.obj;
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() > 0) {
					CardBillListActivity.secondTypeBills.addAll(
							CardBillListActivity.receivedBills);
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() >= 20) {
					activity.onSecondTypePageFull();
				}
				if (CardBillListActivity.secondTypeBills.size() > 0
						&& activity.secondTypeRadio
								.isChecked()) {
					activity.billAdapter.setData(
							CardBillListActivity.secondTypeBills);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.secondTypeOffset != 0) {
					CommonUtils2.showToast(
							activity.CardBillListContext,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.CardBillListContext,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000035:
				activity.CardBillListHandler.sendEmptyMessage(6);
				CardBillListActivity.receivedBills = (ArrayList) message.obj;
				if (CardBillListActivity.thirdTypeBills == null) {
					CardBillListActivity.thirdTypeBills = new ArrayList<>();
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() > 0) {
					CardBillListActivity.thirdTypeBills.addAll(
							CardBillListActivity.receivedBills);
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() >= 20) {
					activity.onThirdTypePageFull();
				}
				if (CardBillListActivity.thirdTypeBills.size() > 0
						&& activity.thirdTypeRadio
								.isChecked()) {
					activity.billAdapter.setData(
							CardBillListActivity.thirdTypeBills);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.thirdTypeOffset != 0) {
					CommonUtils2.showToast(
							activity.CardBillListContext,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.CardBillListContext,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000037:
				activity.CardBillListHandler.sendEmptyMessage(6);
				if (CardBillListActivity.fourthTypeBills == null) {
					CardBillListActivity.fourthTypeBills = new ArrayList<>();
				}
				CardBillListActivity.receivedBills = (ArrayList) message.obj;
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() > 0) {
					CardBillListActivity.fourthTypeBills.addAll(
							CardBillListActivity.receivedBills);
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() >= 20) {
					activity.onFourthTypePageFull();
				}
				if (CardBillListActivity.fourthTypeBills.size() > 0
						&& activity.fourthTypeRadio
								.isChecked()) {
					activity.billAdapter.setData(
							CardBillListActivity.fourthTypeBills);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.fourthTypeOffset != 0) {
					CommonUtils2.showToast(
							activity.CardBillListContext,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.CardBillListContext,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000039:
				activity.CardBillListHandler.sendEmptyMessage(6);
				if (CardBillListActivity.fifthTypeBills == null) {
					CardBillListActivity.fifthTypeBills = new ArrayList<>();
				}
				CardBillListActivity.receivedBills = (ArrayList) message.obj;
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() > 0) {
					CardBillListActivity.fifthTypeBills.addAll(
							CardBillListActivity.receivedBills);
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() >= 20) {
					activity.onFifthTypePageFull();
				}
				if (CardBillListActivity.fifthTypeBills.size() > 0
						&& activity.fifthTypeRadio
								.isChecked()) {
					activity.billAdapter.setData(
							CardBillListActivity.fifthTypeBills);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.fifthTypeOffset != 0) {
					CommonUtils2.showToast(
							activity.CardBillListContext,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.CardBillListContext,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 5000041:
				activity.CardBillListHandler.sendEmptyMessage(6);
				if (CardBillListActivity.sixthTypeBills == null) {
					CardBillListActivity.sixthTypeBills = new ArrayList<>();
				}
				CardBillListActivity.receivedBills = (ArrayList) message.obj;
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() > 0) {
					CardBillListActivity.sixthTypeBills.addAll(
							CardBillListActivity.receivedBills);
				}
				if (CardBillListActivity.receivedBills != null
						&& CardBillListActivity.receivedBills.size() >= 20) {
					activity.onSixthTypePageFull();
				}
				if (CardBillListActivity.sixthTypeBills.size() > 0
						&& activity.sixthTypeRadio
								.isChecked()) {
					activity.billAdapter.setData(
							CardBillListActivity.sixthTypeBills);
					activity.billAdapter.notifyDataSetChanged();
				} else if (activity.sixthTypeOffset != 0) {
					CommonUtils2.showToast(
							activity.CardBillListContext,
							"没有更多数据了");
				} else {
					CommonUtils2.showToastResource(
							activity.CardBillListContext,
							R.string.card_bill_no_bill_info_prompt_str);
				}
				break;
			case 10000003:
				activity.CardBillListHandler.sendEmptyMessage(6);
				CommonUtils2.showToastResource(activity.CardBillListContext,
						R.string.network_error_try_again_des_str);
				break;
			default:
				activity.CardBillListHandler.sendEmptyMessage(6);
				CommonUtils2.showToastResource(activity.CardBillListContext,
						R.string.card_bill_no_bill_info_prompt_str);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
