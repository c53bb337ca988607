/*
 * Opens the transfer operation screen for a tapped card from the static card list, but only if
 * that card has a name.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 点击一个卡，跳转到转账操作页面
 */
final class CardTransferItemClickListener implements AdapterView.OnItemClickListener {
	final CardTransferActivity activity;

	CardTransferItemClickListener(
			CardTransferActivity paramCardTransferActivity) {
		this.activity = paramCardTransferActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null or empty name stops here with a toast and no navigation.
		if ((((ListCardItemBean) CardTransferActivity.cardList.get(position)).name == null)
				|| (TextUtils.isEmpty(((ListCardItemBean) CardTransferActivity.cardList.get(position)).name))) {
			CommonUtils2.showCenterToast(this.activity.context, "");
		} else {
			Intent intent = new Intent();
			intent.setClass(this.activity, CardTransferOperateActivity.class);
			Bundle args = new Bundle();
			// Only the list position is passed, as index, along with the fixed values type 4 and
			// inputType 6.
			args.putInt("action", this.activity.action);
			args.putInt("index", position);
			args.putInt("type", 4);
			args.putInt("inputType", 6);
			intent.putExtras(args);
			// The request code depends on action: 2 gives 9 and any other value gives 10. It is
			// kept in otherAction.
			if (this.activity.action == 2)
				this.activity.otherAction = 9;
			else
				this.activity.otherAction = 10;
			this.activity.startActivityForResult(intent, this.activity.otherAction);
		}
	}
}
