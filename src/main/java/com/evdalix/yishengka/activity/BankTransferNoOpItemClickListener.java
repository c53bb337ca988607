/*
 * Item click listener for the second bank-transfer screen whose onItemClick has an empty body, so
 * any list it is set on ignores taps.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

final class BankTransferNoOpItemClickListener implements AdapterView.OnItemClickListener {
	
	final BankTransferActivity2 activity;
	
	BankTransferNoOpItemClickListener(BankTransferActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
}
