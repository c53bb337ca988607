/*
 * Closes the certification screen on click by finishing the activity given to the constructor.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class CertificationCloseListener implements View.OnClickListener {
	
	final CertificationActivity activity;
	CertificationCloseListener(CertificationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
