/*
 * Reacts to a new choice in the bank-binding screen's province spinner. It stores the chosen index
 * and name on the activity, refills the city spinner from the resource group at that index, and
 * attaches a fresh city listener.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.ResourceIds;

final class BankProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final BankBindingActivity bankBindingActivity;

    BankProvinceSelectedListener(BankBindingActivity activity) {
        bankBindingActivity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View param3, int postion, long param5) {
        // provIndex must be set before the fillSpinner call below, which uses it to index
        // ResourceIds.idGroup1; a position past that array's end would throw.
        bankBindingActivity.provIndex = bankBindingActivity.provSpinner.getSelectedItemPosition();
        bankBindingActivity.province = bankBindingActivity.provSpinner.getSelectedItem().toString();
        bankBindingActivity.citySpinner = (Spinner) bankBindingActivity.findViewById(R.id.ac_bankbind_sp_city);
        Log.v("test", "province: " + bankBindingActivity.provSpinner.getSelectedItem().toString() + bankBindingActivity.provIndex.toString());
        bankBindingActivity.citySpinner = (Spinner) bankBindingActivity.findViewById(R.id.ac_bankbind_sp_city);
        bankBindingActivity.citySpinner.setPrompt("请选择城市");
        BankBindingActivity.fillSpinner(bankBindingActivity, bankBindingActivity.citySpinner, ResourceIds.idGroup1[bankBindingActivity.provIndex]);
        // Every province change installs a new city listener, which is given this province
        // listener rather than the activity.
        bankBindingActivity.citySpinner.setOnItemSelectedListener(new PrepaidSpinnerSelectionListener(this));
    }

    /**
     * An empty selection leaves the stored province, index and city list as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
