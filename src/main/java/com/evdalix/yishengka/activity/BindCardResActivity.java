/*
 * Shows the result after a card is bound: a prompt with part of its text in red, the card number
 * from the "cardnumber" extra, and a balance query for that number sent through
 * MemberCenterRequests with replies going to BindCardResHandler. The title bar offers back, which
 * finishes, and home, which opens RootTabActivity and finishes. onResume and onPause report page
 * start and end to Umeng analytics under a fixed page name.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑卡成功界面类
 */
public class BindCardResActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private TextView successPromptText;
	private TextView cardNumberText;
	TextView balanceText;
	/**
	 * Holds the card number from the extras; appending a missing string adds the literal text
	 * "null".
	 */
	private StringBuffer cardNumberBuffer;
	StringBuffer textBuffer;
	private BindCardResHandler resultHandler; 
	private Context context;
	private final String pageName = "BindCardResActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView; the custom title layout is set afterwards with
		// setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bind_card_res);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.binding_card_title_str);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			rightButton.setBackgroundResource(R.drawable.go_main_home_btn_bg);
			rightButton.setText(R.string.tab_home_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			successPromptText = (TextView) findViewById(R.id.binding_card_succes_prompt_txt);
			cardNumberText = (TextView) findViewById(R.id.binding_card_res_cardnumber_txt);
			balanceText = (TextView) findViewById(R.id.binding_card_succes_banlance_num_txt);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					getResources().getText(R.string.binding_card_res_success_des));
			// Colors the characters at indices 7 through 10 red (the end index is exclusive); a
			// shorter resource string makes setSpan throw, which the catch below prints.
			builder.setSpan(new ForegroundColorSpan(Color.RED), 7, 11,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 

			successPromptText.setText(builder);
			cardNumberBuffer = new StringBuffer();
			textBuffer = new StringBuffer("");
			Intent intent = getIntent();
			Bundle bundle = null;
			// Without extras the buffer stays empty, so the card number view is blank and the
			// balance query receives an empty number.
			if (intent.getExtras() != null) {
				bundle = intent.getExtras();
				cardNumberBuffer.append(bundle.getString("cardnumber"));
			}
			cardNumberText.setText(cardNumberBuffer.toString());
			context = this;
			// The handler exists before the query is sent so the reply has a target.
			resultHandler = new BindCardResHandler(this);
			MemberCenterRequests.queryCardBalance(context, resultHandler,
					cardNumberBuffer.toString(), "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:
			Intent intent = new Intent();
			// Starting RootTabActivity and finishing keeps this result screen off the back stack.
			intent.setClass(this, RootTabActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	public void onPause(){
		super.onPause();
		// The page end is reported before the session pause, mirroring the start and resume order
		// in onResume.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}
	
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
