/*
 * Lists the logged-in user's cards with balances and offers a bottom popup for querying any card's
 * balance by number and password without logging in. Logged-in users trigger queryCardListPage at
 * creation; others see a prompt instead of the list. The right title button toggles the popup,
 * tracked by the requesting flag, and posts delayed messages to CardBalanceHandler, which also
 * receives every query result. Balance queries are checked for input and limited by a five-second
 * gap between taps, and Umeng analytics records page views and query events.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBalanceAdapter;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卡余额查询界面
 */
public class CardBalanceActivity extends Activity implements View.OnClickListener {

	public static HashMap params;
	public static ArrayList cardList;
	public static CardBalanceAdapter cardAdapter;
	/**
	 * CardBalanceResultActivity reads asn, spareBalance and expiredDate from this field, so it
	 * must be non-null before that screen starts.
	 */
	public static CardDetailBean cardDetail;

	private TextView titleText;
	private Button leftButton;
	Button rightButton;

	Context context;
	CardBalanceHandler handler;
	ListView cardListView;

	CardPopupWindow popup;
	private EditText cardNumberEdit;
	private EditText passwordEdit;
	private Button commitButton;

	ProgressBar progressBar;
	/**
	 * True while the popup is shown; the right button uses it to decide between showing and
	 * dismissing.
	 */
	boolean requesting;
	private String cardNumber;
	private String password;
	/**
	 * Time of the last valid commit tap, whether or not it was sent; it starts at 0, so the first
	 * valid tap always passes the gap check.
	 */
	private long lastClickTime;

	/**
	 * Message codes posted to CardBalanceHandler, which decides what each one does.
	 */
	int msgShowDialog = 1;
	int msgHideDialog = 0;
	int msgLoad = 2;
	int msgRetry = 3;

	private final String pageName = "CardBalanceActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_balance);
		try {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title_root);
			try {
				context = this;
				handler = new CardBalanceHandler(this);
				titleText = (TextView) findViewById(R.id.title_text);
				leftButton = (Button) findViewById(R.id.left_btn);
				rightButton = (Button) findViewById(R.id.right_btn);
				titleText.setText(R.string.card_balance_title_str);
				leftButton.setOnClickListener(this);
				rightButton.setOnClickListener(this);
				rightButton.setVisibility(View.VISIBLE);
				rightButton
						.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
				rightButton.setText(R.string.add_str);
				leftButton
						.setBackgroundResource(R.drawable.second_page_return_btn_bg);
				cardListView = (ListView) findViewById(R.id.card_balance_listview);
				TextView noLoginText = (TextView) findViewById(R.id.card_balance_prompt_no_login_txt);
				progressBar = (ProgressBar) findViewById(R.id.card_balance_progressbar);
				// A null status bean counts as not logged in.
				if (MyApplication.statusBean != null
						&& MyApplication.statusBean.isLogin) {
					handler.sendEmptyMessage(msgLoad);
					MemberCenterRequests.queryCardListPage(context, handler,
							params, 300008);
				} else {
					cardListView.setVisibility(View.GONE);
					noLoginText.setVisibility(View.VISIBLE);
				}
				// The popup is built whether or not the user is logged in, so the query by card
				// number is available to everyone.
				popup = new CardPopupWindow(this,
						R.layout.card_balance_dialog);
				popup.setOnDismissListener(new CardBalanceDismissListener(this));
				popup.setOutsideTouchable(false);
				View view = popup.getLayoutView();
				cardNumberEdit = (EditText) view
						.findViewById(R.id.card_balance_dialog_input_card_number_edt);
				passwordEdit = (EditText) view
						.findViewById(R.id.card_balance_dialog_input_card_password_edt);
				commitButton = (Button) view
						.findViewById(R.id.card_balance_dialog_commit_info_btn);
				commitButton.setOnClickListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			case R.id.left_btn:
				Intent intent = new Intent(this, RootTabActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.right_btn:
				// The first tap shows the popup at the bottom of the list view and posts
				// msgShowDialog after 400 ms; the next tap dismisses it and posts msgHideDialog
				// after 200 ms.
				if (!requesting) {
					popup.showAtLocation((View) findViewById(R.id.card_balance_listview),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					requesting = true;
					handler.sendEmptyMessageDelayed(msgShowDialog, 400);
				} else {
					if (requesting) {
						requesting = false;
						popup.dismiss();
						handler.sendEmptyMessageDelayed(msgHideDialog, 200);
					}
				}
				break;
			case R.id.card_balance_dialog_commit_info_btn:

				cardNumber = cardNumberEdit.getText().toString();
				password = passwordEdit.getText().toString();
				boolean check = false;
				// Checks run in order: an empty card number is reported first, then a password
				// outside 5 to 32 characters, e.g. 4 characters fail and 5 pass.
				if (cardNumber.length() == 0) {
					CommonUtils2.showCenterToast(context,
							R.string.card_number_error_des_str);
				} else if (password.length() < 5 || password.length() > 32) {
					CommonUtils2.showCenterToast(context,
							R.string.register_login_password_error_des_str);
				} else {
					check = true;
				}
				if (check) {
					long time = System.currentTimeMillis();
					// Example: a valid tap at 10000 ms sends the query; one at 13000 ms is refused
					// but still moves lastClickTime to 13000, so a tap at 16000 ms is refused as
					// well.
					if (time - lastClickTime > 5000) {
						//友盟sdk统计点击一码通卡余额查询
						MobclickAgent.onEvent(context,getResources().getString(R.string.cardmoney));
						CommonUtils2.showCenterToast(context,
								R.string.public_deal_request_operation_prompt_str);
						// The reply goes to the same handler that receives the card list page.
						MemberCenterRequests.queryNoLoginBalance(context,
								handler, cardNumber, password, "0");
					} else {
						CommonUtils2.showCenterToast(context,
								R.string.public_much_operate_prompt_str);
					}
					lastClickTime = time;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		//友盟sdk统计点击一码通卡余额查询
		MobclickAgent.onEvent(context,getResources().getString(R.string.cardmoney));
	}

}
