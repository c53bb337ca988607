/*
 * Shows the certification layout under a title bar set up by Base1Activity.setTitleBar, with an
 * empty title and a CertificationCloseListener for this activity as its close action.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.os.Bundle;

import com.evdalix.yishengka.Base1Activity;
import com.evdalix.yishengka.R;

public class CertificationActivity extends Base1Activity {
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		context = this;
		setTitleBar(new CertificationCloseListener(this), "");
	}
	

}
