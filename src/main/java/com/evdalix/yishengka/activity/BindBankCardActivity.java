/*
 * Collects a bank card holder's name, card number, card type and phone number, with an agreement
 * checkbox, under the title bar set up by Base1Activity. Only the next button has a click
 * listener, and its handler just shows a long toast without reading the input fields or the
 * checkbox.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalix.yishengka.Base1Activity;
import com.evdalix.yishengka.R;

public class BindBankCardActivity extends Base1Activity implements
		View.OnClickListener {

	private Context context;

	/**
	 * 银行卡信息
	 * */
	private EditText holderNameEdit;
	private EditText cardNumberEdit;
	private EditText cardTypeEdit;
	private EditText phoneEdit;
	private CheckBox readRuleCheck;
	private TextView agreementText;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bank_card);

		context = this;
		// The title bar's close action is delegated to BindBankCardCloseListener, which is given
		// this activity.
		setTitleBar(new BindBankCardCloseListener(this), "");

		holderNameEdit = (EditText) findViewById(R.id.bind_bank_card_holdname);
		cardNumberEdit = (EditText) findViewById(R.id.bind_bank_card_cardno);
		cardTypeEdit = (EditText) findViewById(R.id.bind_bank_card_cardtype);
		phoneEdit = (EditText) findViewById(R.id.bind_bank_card_phone);

		// The checkbox and agreement text are looked up but get no listeners here, so ticking the
		// box does not change what the next button does.
		readRuleCheck = (CheckBox) findViewById(R.id.bind_bank_card_read_rule_cb);
		agreementText = (TextView) findViewById(R.id.bind_bank_card_agreement_txt);

		nextButton = (Button) findViewById(R.id.bind_bank_card__next_btn);
		nextButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步
		case R.id.bind_bank_card__next_btn:
			Toast.makeText(context, "", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}

	}

}
