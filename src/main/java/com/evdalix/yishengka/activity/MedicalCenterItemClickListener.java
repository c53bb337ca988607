/*
 * Opens the medical time screen whenever any medical center row is tapped. Neither the position
 * nor the id of the row is passed on, so every row leads to the same screen.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MedicalCenterItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChooseMedicalCenterActivity activity;
	MedicalCenterItemClickListener(ChooseMedicalCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
    	Intent intent = new Intent(this.activity, ChooseMedicalTimeActivity.class);
    	this.activity.startActivity(intent);
    }
}
