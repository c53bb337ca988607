/*
 * Copies the bank spinner's current choice into the bank binding activity whenever the selection
 * changes, storing both its position and its text so later steps can read either.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

final class BankBindingItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BankBindingActivity activity;


    BankBindingItemSelectedListener(BankBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the spinner itself rather than from the callback arguments; when nothing is
        // selected the fields keep their old values.
        this.activity.bankNameIndex=this.activity.bankNameSpinner.getSelectedItemPosition();
        this.activity.bankName= this.activity.bankNameSpinner.getSelectedItem().toString();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
