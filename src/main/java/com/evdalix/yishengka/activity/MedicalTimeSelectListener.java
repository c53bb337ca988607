/*
 * Reacts to a date choice in the time screen by showing a short toast with the year, month and day
 * that its month view reports as selected.
 */
package com.evdalix.yishengka.activity;

import android.widget.Toast;

import com.evdalix.yishengka.view.OnDateClickListener;

final class MedicalTimeSelectListener implements OnDateClickListener {

	final ChooseMedicalTimeActivity activity;
	MedicalTimeSelectListener(ChooseMedicalTimeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSelected() {
		// Takes the application context rather than the activity, and reads the three selected
		// values fresh at each call.
		Toast.makeText(this.activity.getApplication(), "点击了："+this.activity.monthDateView.getSelectedYear()+"年"+this.activity.monthDateView.getSelectedMonth()+"月"+this.activity.monthDateView.getSelectedDay()+"日",
                Toast.LENGTH_SHORT).show();
	}
}
