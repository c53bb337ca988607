/*
 * Runs the mobile top-up screen. It collects a phone number, typed or picked from contacts, and
 * lets the user choose a recharge card amount. Before the amount popup opens, the number must pass
 * validation, and a charge request is started through ChargeController with the activity's
 * handler. Once the number is valid and isRequesting is set, a second tap on the amount button
 * lists rechargeCards in a popup. Picking a card fills the static paymentParams with the number,
 * face value and price, then opens PrepaidCalls1Activity. If no login status is held, a tap only
 * shows a timeout toast and starts a sign-in.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.RechargeCardAdapter;
import com.evdalix.yishengka.bean.RechargeCardBean;
import com.evdalix.yishengka.bean.YiZhiFuParametersBean;
import com.evdalix.yishengka.contact.FindContactActivity;
import com.evdalix.yishengka.control.ChargeController;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class PrepaidCallsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView titleText;

	private Button leftButton;

	Button rightButton;

	private EditText phoneNumberEdt;

	private Button chooseMoneyBtn, getContactBtn;

	/**
	 * Time of the last accepted or rejected fetch tap on the amount button, compared against a
	 * 5000 ms window to throttle requests.
	 */
	public long lastClickTime;

	public static HashMap cardMap;

	private final String pageName = "PrepaidCallsActivity";

	final private int contactRequestCode = 2;

	/**
	 * Set when the amount popup is opened from onClick.
	 */
	boolean isDialogShown;

	/**
	 * Used as a message "what" value, sent to the handler 400 ms after the amount popup is shown.
	 */
	int pendingMessage = 1;

	int mode = 0;

	ArrayList rechargeCards;

	ListView moneyListView;

	RechargeCardAdapter moneyAdapter;

	Context context;

	CardPopupWindow chooseMoneyDialog;

	ProgressBar progressBar;

	/**
	 * Static, so the phone number and chosen card values stored here are held at class level, not
	 * per activity instance.
	 */
	public static YiZhiFuParametersBean paymentParams = new YiZhiFuParametersBean();

	/**
	 * Decides which branch the amount button takes: false starts a fetch, and true shows the popup
	 * if cards are loaded.
	 */
	public boolean isRequesting;

	PrepaidCallsHandler handler;

	private final int messageFetch = 3;

	private final int messageRetry = 4;

	private final String logTag = "PrepaidCallsActivity";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fills the phone field only for the contact-picker request code with result code 7 and a
		// non-null intent carrying "phoneNum".
		if (requestCode == contactRequestCode
				&& resultCode == 7
				&& data != null) {
			String phone = data.getStringExtra("phoneNum");
			phoneNumberEdt.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Without login status, no button is handled; the user is told to retry while a
			// sign-in is triggered instead.
			if (MyApplication.statusBean != null) {
				switch (v.getId()) {
				case R.id.left_btn:
					finish();
					break;

				case R.id.prepaid_calls_get_contact_btn:
					Intent getContactIntent = new Intent(context,
							FindContactActivity.class);
					startActivityForResult(getContactIntent,
							contactRequestCode);
					break;
				// The soft keyboard is hidden first so it does not cover the popup anchored to the
				// bottom of the screen.
				case R.id.prepaid_calls_choose_money_btn:
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					// The number is stored before validation, so paymentParams.telno holds
					// whatever was typed, even when it is rejected.
					paymentParams.telno = phoneNumberEdt.getText().toString();
					/**
					 * 检查手机号码是否正确
					 */
					if (CommonUtils2.isValidPhone(paymentParams.telno)) {
						if (!isRequesting) {
							long thisClickTime = System.currentTimeMillis();
							// Example: a tap at 10000 ms after an accepted tap at 8000 ms is only
							// 2000 ms later, so it shows the toast and starts no fetch.
							if (thisClickTime - lastClickTime > 5000) {
								handler.sendEmptyMessage(messageFetch);
								ChargeController.startCharge(context, handler);
							} else {
								CommonUtils2.showCenterToast(context,
										"操作太频繁，请休息片刻！");
							}
							// Updated in both branches, so repeated rapid taps keep pushing the
							// next allowed fetch further out: a rejected tap at 13000 means the
							// next fetch needs a time after 18000.
							lastClickTime = thisClickTime;
						} else if (rechargeCards.size() > 0) {
							// Reached only while isRequesting is true and at least one card is
							// present; with an empty list, the tap does nothing.
							chooseMoneyDialog.showAtLocation(
									(View) findViewById(R.id.prepaid_calls_choose_money_btn),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							isDialogShown = true;
							handler.sendEmptyMessageDelayed(pendingMessage, 400);
							// A fresh adapter is built on each opening, so the list reflects the
							// current contents of rechargeCards.
							moneyAdapter = new RechargeCardAdapter(context,
									rechargeCards, handler);
							moneyListView.setAdapter(moneyAdapter);
						}
					} else {
						CommonUtils2.showCenterToast(context,
								R.string.register_mobile_number_error_des_str);
					}
					break;
				}
			} else {
				CommonUtils2.showCenterToast(context, R.string.timeout_retry_str);
				if (MyApplication.statusBean != null) {
					MyApplication.statusBean.clearStatus();
				}
				// Passes the handler, which is null if onCreate failed before assigning it.
				MemberApi.signIn(this, handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView; the title layout is applied with
		// setFeatureInt afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_prepaid_calls);
		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);

		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);

			titleText.setText(R.string.prepaid_call_title_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			phoneNumberEdt = (EditText) findViewById(R.id.prepaid_calls_input_phone_number_edt);
			chooseMoneyBtn = (Button) findViewById(R.id.prepaid_calls_choose_money_btn);
			getContactBtn = (Button) findViewById(R.id.prepaid_calls_get_contact_btn);

			chooseMoneyBtn.setOnClickListener(this);
			getContactBtn.setOnClickListener(this);

			progressBar = (ProgressBar) findViewById(R.id.my_progressbar);

			// The popup's list view is looked up from the popup's own layout, not the activity's,
			// and item taps come back to onItemClick.
			chooseMoneyDialog = new CardPopupWindow(this,
					R.layout.choose_money_dialog);
			chooseMoneyDialog
					.setOnDismissListener(new PrepaidCallsDismissListener(this));
			chooseMoneyDialog.setOutsideTouchable(false);
			moneyListView = (ListView) chooseMoneyDialog.getLayoutView()
					.findViewById(
							R.id.prepaid_calls_choose_money_dialog_listview);
			moneyListView.setOnItemClickListener(this);

			// context and handler are assigned only after every view lookup above has succeeded.
			context = this;
			handler = new PrepaidCallsHandler(this);

			// A logged-in user's own number is prefilled as the default top-up target.
			if (MyApplication.statusBean != null
					&& MyApplication.statusBean.isLogin) {
				phoneNumberEdt.setText(MyApplication.statusBean.telno);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 卡列表点击处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes rechargeCards directly, so the popup's adapter must list cards in the
		// same order.
		paymentParams.par = ((RechargeCardBean) rechargeCards.get(position)).parValue;
		paymentParams.sell = ((RechargeCardBean) rechargeCards.get(position)).price;

		Intent intent = new Intent();
		intent.setClass(PrepaidCallsActivity.this, PrepaidCalls1Activity.class);
		startActivity(intent);
		// The popup is dismissed after the next screen is started, which runs its dismiss
		// listener.
		chooseMoneyDialog.dismiss();
	}

	/**
	 * 友盟PagePause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Analytics page end and pause are reported under pageName, and onResume reports the
		// matching start.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	/**
	 * 友盟PageResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
