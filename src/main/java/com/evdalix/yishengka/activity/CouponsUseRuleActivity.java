/*
 * Shows a fixed page of coupon usage rules under a custom title bar and closes when the title
 * bar's left button is tapped. onCreate fills the title and rule text from string resources and
 * registers the activity as that button's click listener, so onClick only reacts to the left
 * button's id.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class CouponsUseRuleActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private Button leftButton;
	private TextView ruleText;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView; setFeatureInt then
		// installs the title layout once the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_coupons_userule);
		context = this;
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);

		titleText.setText(R.string.yishengka_coupons_use_rule);
		ruleText = (TextView) findViewById(R.id.at_coupons_userlue_tv);
		ruleText.setText(R.string.coupons_use_rule);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}

}
