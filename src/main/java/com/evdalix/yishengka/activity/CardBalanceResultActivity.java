/*
 * Shows the card number, remaining balance and expiry date of a balance query, read from the
 * static CardBalanceActivity.cardDetail, which must be set before this screen starts. The back
 * button is handled by CardBalanceResultClickListener, the right title button is invisible, and
 * page views are reported to Umeng analytics.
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
import com.umeng.analytics.MobclickAgent;

/**
 * 查询一码通卡余额成功页面
 */
public class CardBalanceResultActivity extends Activity {

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private Context context;
	private final String pageName = "CardBalanceResultActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_balance_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);

		context = this;

		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText.setText(R.string.card_balance_title_str);
		leftButton.setOnClickListener(new CardBalanceResultClickListener(this));
		// INVISIBLE rather than GONE keeps the button's space in the title layout.
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

		// 显示查询返回的卡信息
		TextView cardNumber = (TextView) findViewById(R.id.card_balance_result_card_number_txt);
		TextView cardBalance = (TextView) findViewById(R.id.card_balance_result_card_balance_txt);
		TextView expiredDate = (TextView) findViewById(R.id.card_balance_result_card_expireddate_txt);
		// cardDetail must be non-null here, otherwise onCreate throws, since this activity has no
		// try block.
		cardNumber.setText(CardBalanceActivity.cardDetail.asn);
		cardBalance.setText(CardBalanceActivity.cardDetail.spareBalance);
		expiredDate.setText(CardBalanceActivity.cardDetail.expiredDate);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
