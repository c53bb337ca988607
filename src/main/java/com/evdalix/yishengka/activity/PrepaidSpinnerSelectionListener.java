/*
 * On a city selection, copies the city spinner's selected position and text into the bank binding
 * activity reached through host.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

final class PrepaidSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final BankProvinceSelectedListener host;

	PrepaidSpinnerSelectionListener(BankProvinceSelectedListener host) {
		this.host = host;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Reads the spinner directly instead of using the position argument.
		host.bankBindingActivity.cityIndex = host.bankBindingActivity.citySpinner.getSelectedItemPosition();
		// A null selected item would make toString throw. onNothingSelected below leaves the
		// earlier values in place.
		host.bankBindingActivity.city = host.bankBindingActivity.citySpinner.getSelectedItem().toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
