/*
 * Opens BankTransferActivity3 when a card row is tapped, and passes the tapped card, the
 * activity's bank card and the amount as extras.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.bean.ListCardItemBean;

final class BankTransferItemClickListener implements AdapterView.OnItemClickListener {
	
	final BankTransferActivity2 activity;
	
	BankTransferItemClickListener(BankTransferActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		try {
			// position indexes orderedCards directly, so that list must be in the same order as
			// the rows shown. Any exception, such as an out-of-range index or a failed cast, is
			// caught silently and the tap then does nothing.
			ListCardItemBean card = (ListCardItemBean)activity.orderedCards.get(position);
			intent.setClass(activity.context, BankTransferActivity3.class);
			Bundle extras = new Bundle();
			extras.putSerializable("card", card);
			extras.putSerializable("bcb", activity.bankCard);
			extras.putString("amount", activity.amount);
			intent.putExtras(extras);
			activity.startActivity(intent);
		} 
		catch (Exception e) {
			
		}
	}
}
