/*
 * Shows a card bill screen with two card lists and a popup for entering a card number and
 * password. On create, if the application's status bean reports a login, it sends the handler a
 * query message and requests the card list with code 300015 into billCache; otherwise it only
 * shows a no-login prompt. The right title button toggles the popup and posts a delayed message to
 * the handler, and the popup's commit button checks the input before starting a balance query that
 * needs no login. The static fields billCacheType2, billCacheType3 and selectedCard are read by
 * CardBillListActivity to choose which card to show.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBillAdapter;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卡账单
 *
 */
public class CardBillActivity extends Activity implements OnClickListener {

	private TextView titleText;
	private Button leftButton;
	Button rightButton;
	Context context;
	CardBillHandler handler;
	/**
	 * What codes 1 and 0 trigger is up to the handler; they are posted after the popup is shown or
	 * dismissed.
	 */
	int msgShowDialog = 1;
	int msgHideDialog = 0;
	ListView orderListView;
	ListView noOrderListView;
	/**
	 * Static map handed to queryCardListByType when a logged-in user opens the screen.
	 */
	public static HashMap billCache;
	public static CardBillAdapter hadOrderCardAdapter;
	public static CardBillAdapter noOrderCardAdapter;
	private final int msgQueryBills = 5;
	private final int msgQueryFailed = 6;
	/**
	 * Read by CardBillListActivity.onCreate: billCacheType2 for list types 2 and 4, billCacheType3
	 * for types 3 and 5 (unless the caller passes "cardBag").
	 */
	public static ArrayList billCacheType2;
	public static ArrayList  billCacheType3;
	/**
	 * CardBillListActivity reads its asn and spareBalance when it is started with type 44.
	 */
	public static CardDetailBean selectedCard;
	CardPopupWindow cardNumberDialog;
	// 卡号
	private EditText inputCardNumber;
	// 密码
	private EditText inputCardPassword;

	TextView orderPromptText;
	TextView noOrderPromptText;
	private TextView chooseCardPromptText;
	private Button commitButton;
	ProgressBar progressBar;
	private String cardNumber;
	String cardPassword;
	/**
	 * Tracks whether the popup is open, so one press of the right button opens it and the next
	 * press closes it.
	 */
	boolean dialogShowing;

	private final String tag = "CardBillActivity";

	/**
	 * 实现回调接口方法
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			//左界面点击
				case R.id.left_btn:
					finish();
					break;
				case R.id.right_btn:
					// The else branch is simply the open state, so the two branches alternate on
					// each press.
					if (!dialogShowing) {
						cardNumberDialog.showAtLocation((View) findViewById(R.id.card_bill_choose_card_number_prompt_txt), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
						dialogShowing = true;
						// The handler is told 400 ms after showing and 200 ms after dismissing,
						// not at once.
						handler.sendEmptyMessageDelayed(msgShowDialog, 400);
					} else if (dialogShowing) {
						dialogShowing = false;
						cardNumberDialog.dismiss();
						handler.sendEmptyMessageDelayed(msgHideDialog, 200);
					}
					break;
				case R.id.card_bill_dialog_commit_info_btn:
					boolean doQueryBill = false;
	
					cardNumber = inputCardNumber.getText().toString();	
					cardPassword = inputCardPassword.getText().toString();
					// The card number only has to be non-empty, with no trimming, so a single
					// space passes. The password needs at least 6 characters: "12345" is rejected
					// with a toast and "123456" goes through.
					if (TextUtils.isEmpty(cardNumber)) {
						CommonUtils2.showCenterToast(context, R.string.public_error_card_number_str);
					} else if (cardPassword.length() < 6) {
						CommonUtils2.showCenterToast(context, R.string.public_error_card_password_str);
					} else {
						doQueryBill = true;
					}
	
					if (doQueryBill) {
						// A prompt toast appears before the request, and the result comes back
						// through the handler.
						CommonUtils2.showCenterToast(context, R.string.public_deal_request_operation_prompt_str);
						
						MemberCenterRequests.queryNoLoginBalanceAsync(context, handler, cardNumber, cardPassword, "0");
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 启动界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs the custom title feature requested before setContentView and its layout
		// set after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_bill);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			// 显示标题和按钮
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			
			titleText.setText(R.string.card_bill_str);
	
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);	
			rightButton.setText(R.string.add_str);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
	
			rightButton.setVisibility(View.VISIBLE);
	
			context = this;
			// Created before the list listeners and requests below, because they all receive this
			// handler.
			handler = new CardBillHandler(this);
	
			orderListView = (ListView) findViewById(R.id.card_bill_order_listview);
			noOrderListView = (ListView) findViewById(R.id.card_bill_no_order_listview);
	
			orderListView.setOnItemClickListener(new CardBillItemClickListener(this));
			noOrderListView.setOnItemClickListener(new CardBillNoOrderItemClickListener(this));
	
			progressBar = (ProgressBar) findViewById(R.id.card_bill_progressbar);
			orderPromptText = (TextView) findViewById(R.id.card_bill_order_prompt_txt);
			noOrderPromptText = (TextView) findViewById(R.id.card_bill_no_order_prompt_txt);
			chooseCardPromptText = (TextView) findViewById(R.id.card_bill_choose_card_number_prompt_txt);
	
			cardNumberDialog = new CardPopupWindow(this, R.layout.card_bill_dialog);
			cardNumberDialog.setOnDismissListener(new CardBillDismissListener(this));
			cardNumberDialog.setOutsideTouchable(false);
	
			View contentView = cardNumberDialog.getPopupView();
	
			inputCardNumber = (EditText) contentView.findViewById(R.id.card_bill_dialog_input_card_number_edt);
			inputCardPassword = (EditText) contentView.findViewById(R.id.card_bill_dialog_input_card_password_edt);
			commitButton = (Button) contentView.findViewById(R.id.card_bill_dialog_commit_info_btn);
			commitButton.setOnClickListener(this);
	
			// If statusBean is null this is treated as logged out and no request is sent.
			if (MyApplication.statusBean != null && MyApplication.statusBean.isLogin) {
				handler.sendEmptyMessage(msgQueryBills);
				MemberCenterRequests.queryCardListByType(context, handler, billCache, 300015);
			} else {
				chooseCardPromptText.setText(R.string.card_bill_prompt_with_no_login_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CardBillActivity");
		MobclickAgent.onPause(this.context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CardBillActivity");
		MobclickAgent.onResume(this.context);
	}

}
