/*
 * Lets the user unbind a prepaid card after entering its password. onCreate reads cardno,
 * isanonymous, cardtypetext and name from the intent and shows them. deleteCard checks the
 * password, sends message 201 to a CardUnbindingHandler and posts the delete_prepaid_card request
 * through MemberCenterRequest with that same handler. The reset-password link opens
 * CardFindPasswordActivity1 with the card number, the anonymity flag and an unbinding marker of
 * 101.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.yisheng.yspaycenter.util.PasswordValidator;

import java.util.HashMap;
import java.util.Map;

public class CardUnbundlingActivity extends Activity implements View.OnClickListener{
	private TextView titleText;
	Context context;
	private Button leftButton;
	private Button rightButton;
	private TextView cardNumberText;
	private TextView cardTypeText;
	private TextView cardNameText;
	private TextView resetPasswordText;
	private EditText passwordEdit;
	private String cardNo;
	/**
	 * Created in onCreate; it gets the 201 message and is passed to the delete request.
	 */
	CardUnbindingHandler handler;
	private String isAnonymous;
	ProgressBar progressBar;
	/**
	 * Message code sent to the handler just before the delete request is posted.
	 */
	private final int messageDelete = 201;
	private final int messageDeleteError= 202;
	
	/**
	 * 解绑的点击事件
	 * @param view
	 */
	public void deleteCard(View view){
		String passWord = passwordEdit.getText().toString();
		// Empty input, or input that PasswordValidator rejects, shows a toast and sends nothing.
		if(passWord ==null || "".equals(passWord) || PasswordValidator.isInvalid(passWord)){
			CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("", cardNo);
			params.put("srcPassword", passWord);
			// The message is queued before the request is posted.
			handler.sendEmptyMessage(messageDelete);
			com.evdalix.yishengka.control.MemberCenterRequest.postMemberCenterByCode(context, handler, R.string.delete_prepaid_card, params);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.card_unbinding_operate_password_reset:
			Intent intent = new Intent();
			// 101 marks the reset as coming from the unbinding flow; cardNo and isanonymous come
			// straight from this screen's extras.
			intent.putExtra("unbinding", 101);
			intent.putExtra("isanonymous", isAnonymous);
			intent.putExtra("cardNo", cardNo);
			intent.setClass(this, CardFindPasswordActivity1.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * onCreate 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_unbundling);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText.setText(R.string.delete_prepoid_card);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The right button is hidden, and onClick has no case for it.
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		cardNumberText = (TextView) findViewById(R.id.card_unbinding_operate_card_number_txt);
		cardNameText = (TextView) findViewById(R.id.card_unbinding_operate_card_name_txt);
		cardTypeText = (TextView) findViewById(R.id.card_unbinding_operate_card_type_txt);
		resetPasswordText = (TextView) findViewById(R.id.card_unbinding_operate_password_reset);
		passwordEdit = (EditText) findViewById(R.id.card_unbinding_operate_input_password_edt);
		
		progressBar = (ProgressBar)findViewById(R.id.bind_card_progressbar);
		context = this;
		handler = new CardUnbindingHandler(this);
		Intent intent = getIntent();
        Bundle bundle = null;
        // Without extras the card number stays null and the views keep their layout text; unlike
        // the other screens, nothing in onCreate is wrapped in a try.
        if (intent.getExtras() != null) {
            bundle = intent.getExtras();
            cardNo = bundle.getString("cardno");
            isAnonymous = bundle.getString("isanonymous");
            cardNumberText.setText(cardNo);
            cardTypeText.setText(bundle.getString("cardtypetext"));
            cardNameText.setText(bundle.getString("name"));
         }
        // The reset link shares onClick with the title buttons and is told apart by its view id.
        resetPasswordText.setOnClickListener(this);
	}
}
