/*
 * Shows the outcome of a card transfer, with the card number and amount taken from the cardnumber
 * and amount extras and characters 3 to 6 of the success message drawn in red. The back key and
 * the left title button both start RootTabActivity without finishing this screen. The right
 * button, restyled as a home button, finishes it with RESULT_OK and requestCode 8, a code that
 * CardTransferOperateActivity.onActivityResult maps to 10.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.umeng.analytics.MobclickAgent;

public class CardTransferOperateResultActivity extends Activity implements
		View.OnClickListener {
	private TextView cardNumberText;
	private Context context;
	private String cardNumber;
	private String amount;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private TextView successText;
	private TextView amountText;
	private String successMessage;
	private final String tag = "CardTransferOperateResultActivity";

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so this screen is not finished here.
		this.startActivity(new Intent(this, RootTabActivity.class));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_btn:
			intent = new Intent(this, RootTabActivity.class);
			this.startActivity(intent);
			break;
		case R.id.right_btn:
			intent = new Intent();
			intent.putExtra("requestCode", 8);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_transfer_operate_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {
			context = this;
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.card_transfer_title_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton
					.setBackgroundResource(R.drawable.go_main_home_btn_bg);
			rightButton.setText(R.string.tab_home_str);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			successText = (TextView) findViewById(R.id.card_suspend_result_suspend_success_txt);
			amountText = (TextView) findViewById(R.id.card_suspend_result_transfer_amount_txt);
			cardNumberText = (TextView) findViewById(R.id.card_transfer_result_card_number_txt);
			Intent intent = getIntent();
			// Without extras both strings stay null.
			if (intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				cardNumber = bundle.getString("cardnumber");
				amount = bundle.getString("amount");
			}
			successMessage = getResources().getString(
					R.string.card_transfer_operate_transfer_congratulation_success_str);
			SpannableStringBuilder sp = new SpannableStringBuilder(successMessage);
			// The span covers fixed positions 3 to 7, end exclusive, so the message resource needs
			// at least 7 characters or setSpan throws and the catch below prints it.
			sp.setSpan(new ForegroundColorSpan(Color.RED), 3, 7,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			successText.setText(sp);
			amountText.setText(""+amount.replace("", ""));
			cardNumberText.setText(cardNumber);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng tracking is paired with the calls in onResume and uses the same tag.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
}
