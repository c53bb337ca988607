package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.dialog.MessageDialog;

/**
 * Recharge entry screen that shows the phone number and amount chosen earlier, read from the
 * static PrepaidCallsActivity.paymentParams. One row opens SetPayCardActivity. The bound-card row
 * only shows a MessageDialog with a maintenance notice, with a PrepaidCalls1DialogListener bound
 * to this activity attached. The back button finishes this activity.
 */
public class PrepaidCalls1Activity extends Activity implements View.OnClickListener{
	private Context context;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private TextView phoneView;
	private TextView moneyView;
	MessageDialog dialog;
	private RelativeLayout bangCardChargeLayout;//绑定的银行电话卡
	private RelativeLayout yishengCardLayout;//第三方银行卡充值
	
	@Override
	public void onClick(View v) {
		// The right button is registered as a listener but has no case here, so its clicks fall
		// through to default and do nothing.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.prepaid_calls1_recharge_yisheng_card_layout:
			startActivity(new Intent(context, SetPayCardActivity.class));
			break;
		case R.id.prepaid_calls1_bangcard_charge:
			// A new dialog is created on each click and kept in the field; the listener is
			// attached after show().
			dialog = new MessageDialog(context, "功能维护，敬请期待!");
            dialog.show();
            dialog.setListener(new PrepaidCalls1DialogListener(this));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView, and title_root is
		// applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_prepaid_calls1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		context = this;
		
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText.setText(R.string.prepaid_call_title_str);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		phoneView = (TextView) findViewById(R.id.prepaid_calls1_recharge_phone);
		moneyView = (TextView) findViewById(R.id.prepaid_calls1_recharge_money);
		bangCardChargeLayout = (RelativeLayout) findViewById(R.id.prepaid_calls1_bangcard_charge);
		yishengCardLayout = (RelativeLayout) findViewById(R.id.prepaid_calls1_recharge_yisheng_card_layout);
		bangCardChargeLayout.setOnClickListener(this);
		yishengCardLayout.setOnClickListener(this);
		// The values come from static state on PrepaidCallsActivity. If it is null, both text
		// views keep their layout contents.
		if (PrepaidCallsActivity.paymentParams != null) {
			phoneView.setText(PrepaidCallsActivity.paymentParams.telno);
			// par holds fen, which is divided by 100 for yuan, so "5000" shows as "50.0元". A
			// non-numeric par throws NumberFormatException here.
			double amount = Double.parseDouble(PrepaidCallsActivity.paymentParams.par);
			moneyView.setText(String.valueOf(amount/100) + "元");
		}
	}
}
