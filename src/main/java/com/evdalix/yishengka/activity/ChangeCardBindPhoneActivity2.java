/*
 * A password-entry step: it shows the last four digits of the card passed in the "mainCardNo"
 * extra and asks for that card's payment password. Tapping the bind button reads the password from
 * the SecurityPasswordEditText and sends it to AccountRequests.checkCardPassword. Results come
 * back through CardBindPhoneHandler2, which is built in onCreate around this activity. Clicks that
 * follow the previous click within five seconds are refused with a prompt instead of a request.
 * Page start and end are reported to MobclickAgent from onResume and onPause.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

public class ChangeCardBindPhoneActivity2 extends Activity implements
		OnClickListener {

	private final String pageName = "CardBindPhoneActivity";

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	Context context;

	private CardBindPhoneHandler2 callback;
	/**
	 * Time of the previous bind-button click in milliseconds. It starts at 0, so the first click
	 * is always far more than five seconds later and is sent.
	 */
	private long lastClickTime;

	private EditText userNameEdit;
	private TextView cardNumText;
	private Button bindButton;
	private SecurityPasswordEditText passwordEdit;
	private String password;

	@Override
	public void onClick(View view) {
		// Any exception while handling a click is printed and swallowed, so the screen stays open.
		try {
			switch (view.getId()) {
			case R.id.left_btn:
				this.finish();
				break;

			case R.id.change_bind_phone2:
				long currentClickTime2 = System.currentTimeMillis();
				password = passwordEdit.getPassword();
				// Only a gap of more than 5000 ms lets a request through. For example, clicks at
				// 10000 and 13000 give 3000, so the second click only shows the "too many
				// operations" prompt.
				if (currentClickTime2 - lastClickTime > 5000) {
					CommonUtils2.showCenterToast(context,
							R.string.public_deal_request_operation_prompt_str);
					AccountRequests.checkCardPassword(context, callback,
							password);
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.public_much_operate_prompt_str);
				}
				// This is updated on every click, including refused ones. Tapping again and again
				// keeps pushing the next allowed request five seconds past the latest tap.
				lastClickTime = currentClickTime2;
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_chage_card_bind_phone2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {

			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);

			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_change_bind_phone_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			context = this;
			// Both context and callback must be set before the bind button gets its listener
			// below, because onClick passes them to the request.
			callback = new CardBindPhoneHandler2(this);

			cardNumText = (TextView) findViewById(R.id.bind_phone_mobile_card_num_txt2);
			bindButton = (Button) findViewById(R.id.change_bind_phone2);
			passwordEdit = (SecurityPasswordEditText) findViewById(R.id.password);
			
			String mCardNo = getIntent().getStringExtra("mainCardNo");
			// Keeps the last four characters, so "12345678" shows "5678". A missing extra or one
			// shorter than four characters throws here, and the catch then skips the rest of the
			// setup, including the bind-button listener.
			String tempCardNum = mCardNo.substring(mCardNo.length() - 4);
			String text = "请输入卡尾号为" + tempCardNum + "的支付密码";
			cardNumText.setText(text);
			
			bindButton.setOnClickListener(this);

			if (MyApplication.statusBean != null) {
				userNameEdit.setText(MyApplication.statusBean.logInUsername);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent.onPageEnd and onPause pair with onPageStart and onResume in onResume,
		// under the same pageName.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
