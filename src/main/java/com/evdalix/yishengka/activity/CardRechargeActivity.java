/*
 * Runs a card recharge screen with a title bar, a card list and a bottom popup where the user
 * enters a card number and an amount. The popup's commit button validates the input by the current
 * mode: pay mode hands the data to the external pay activity, while query mode sends a recharge
 * request through CardRechargeControl and swaps the content for a progress bar. Results come back
 * through onActivityResult and through CardRechargeHandler, which also gets timed messages when
 * the popup opens or closes. The public static list, adapter and cache fields are shared with
 * other classes, and onCreate resets the cache and bean list on every creation.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pay.center.PayLauncher;
import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBillAdapter2;
import com.evdalix.yishengka.control.CardRechargeControl;
import com.evdalix.yishengka.task.PayMethodTask;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.yisheng.yspaycenter.HnaMainPayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One instance serves as listener for the title buttons, the popup commit button and the list
 * rows; onClick tells the buttons apart by view id.
 */
public class CardRechargeActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleText, noLoginText;
	Button rightButton;
	private Button leftButton, commitButton;
	private EditText cardNumberEdit, amountEdit;
	private String cardNumber, amount;

	ProgressBar progressBar;
	LinearLayout contentLayout;

	/**
	 * Public and static, so other classes can read them; onItemClick reads cardBeanList by row
	 * position, and onCreate replaces it with a new empty list.
	 */
	public static ArrayList cardList, cardBeanList;

	ListView cardListView;

	public static CardBillAdapter2 adapter;

    /**
     * Replaced with a new empty map on every onCreate, so entries never survive a re-creation of
     * this activity.
     */
    public static HashMap cardCache;

	private CardPopupWindow inputDialog;

	Context context;
	CardRechargeHandler handler;
	/**
	 * Only the right title button flips this flag, so it tracks the popup state as seen by that
	 * button's open/close toggle.
	 */
	boolean popupShowing;

    /**
     * Read in onActivityResult for "out_trade_no" and "total_fee"; when it is null there, a
     * network error toast is shown instead.
     */
    Map payResult;

	private final int modePay = 1, modeNone = 0, modeQuery = 2, modeOther = 3 ;

    private final String className = "CardRechargeActivity";

	/**
	 * In the starting modeNone, commit only checks the card number and then stops, and
	 * onActivityResult ignores results.
	 */
	int mode = modeNone ;

	/**
	 * Undoes the swap done on a query-mode commit, which hides the content and shows the progress
	 * bar.
	 */
	void dismissProgressDialog() {
		progressBar.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results count only in query mode with RESULT_OK; a cancelled result or any other mode is
        // ignored.
        if( modeQuery == mode ) {
            if( Activity.RESULT_OK == resultCode ) {
                String code = data.getStringExtra("respCode");
                String msg = data.getStringExtra("respMsg");

                // "8888" only shows an in-progress toast; "9999" sends a follow-up recharge by
                // order number when payResult holds entries; any other code shows respMsg as
                // given.
                if(code.equals("8888")){
                    CommonUtils2.showCenterToast(context, "卡片充值中，请稍后查询卡片余额") ;
                }
                else if(code.equals("9999")){
                    if(payResult != null){
                        if(payResult.size() > 0){
                            String out_trade_no = (String) payResult.get("out_trade_no");
                            String total = (String) payResult.get("total_fee");
                            CardRechargeControl.rechargeByOrderNo(context, handler, out_trade_no, total);
                        }
                    }else{
                        CommonUtils2.showCenterToast(context, R.string.network_error_des_str) ;
                    }
                }
                else {
                    CommonUtils2.showCenterToast(context, msg) ;
                }
            }
        }
    }

    @Override
	public void onClick(View v) {
		// Any exception in the handlers is only printed, so a failed parse or call leaves the
		// screen and popup as they were.
		try {
			Map info;
			switch (v.getId()) {

			case R.id.card_recharge_in_dialog_commit_info_btn:
				cardNumber = cardNumberEdit.getText().toString();
				amount = amountEdit.getText().toString();
				// An empty card number stops here in every mode, with one toast.
				boolean canUse = !TextUtils.isEmpty(cardNumber);
				if (!canUse) {
					CommonUtils2.showCenterToast(context,
							R.string.public_error_card_number_str);
				}
				if (canUse) {
                    if( modePay == mode ) {
                        canUse = !TextUtils.isEmpty(amountEdit.getText().toString().trim()) ;
                        if( !canUse ) {
                            CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_input_recharge_amount_prompt_str);
                        }
                        if( canUse ) {
                            String amount = amountEdit.getText().toString().trim() ;
                            // Example: "12.50" matches and parses to 12.5, which lies in range;
                            // "12.345" has three decimals and fails, giving the format error
                            // toast.
                            Pattern todecimal = Pattern.compile("^[0-9]+(.[0-9]{1,2})?$") ;
                            if( todecimal.matcher(amount).matches() ) {
                                Double amo = Double.parseDouble(amount) ;
                                // The allowed pay range is 2 to 5000 inclusive: "1.99" is rejected
                                // as too small, "5000" passes, "5000.01" gets the 5000 limit
                                // toast.
                                if( amo < 2 ) {
                                    canUse = false ;
                                    CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str) ;
                                }
                                else if( amo > 5000 ) {
                                    canUse = false ;
                                    CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_get_deposit_5000_prompt_str) ;
                                }
                            }
                            else {
                                canUse = false ;
                                CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_error_recharge_amount_prompt_str) ;
                            }
                        }
                    }
                    else if( modeQuery == mode ){
                        // Query mode needs a non-empty amount that is integer or decimal text,
                        // passes the matching amount check and is at least 1; "0.5" fails the last
                        // test.
                        if( amountEdit.getText() != null && !TextUtils.isEmpty(amountEdit.getText().toString()) ) {
                            amount = amountEdit.getText().toString() ;
                            if( !CommonUtils2.isIntegerText(amount) && !CommonUtils2.isDecimalText(amount) ) {
                                canUse = false ;
                                CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str) ;
                            }
                            else {
                                if( amountEdit.getText() != null && !TextUtils.isEmpty(amountEdit.getText().toString()) ) {
                                    amount = amountEdit.getText().toString();
                                }
                                boolean amountValid;
                                if( amount.contains(".") ) {
                                    amountValid = CommonUtils2.checkDecimalAmount(amount);
                                }
                                else {
                                    amountValid = CommonUtils2.checkIntegerAmount(amount);
                                }
                                if( !amountValid ) {
                                    canUse = false ;
                                    CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str) ;
                                }
                                // This parse runs even after a failed amount check, so one commit
                                // can raise two toasts.
                                float amo = Float.parseFloat(amount);
                                if( amo < 1 ) {
                                    canUse = false ;
                                    CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str) ;
                                }
                            }
                        }
                        else {
                            canUse = false ;
                            CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
                        }
                    }
                    else {
                        // Any mode other than pay or query blocks the commit.
                        canUse = false ;
                    }
				}
				if( canUse ) {
					// The map is filled in both modes but passed on only in pay mode; query mode
					// sends the card number and amount directly.
					info = new HashMap();
					info.put("version", "1.0");
					info.put("tradeType", "512");
					info.put("isTest", "false");
					info.put("asn", cardNumber);
					info.put("amount", amount);

                    if( modePay == mode ) {
                        PayLauncher
                            .launch(this, HnaMainPayActivity.class, info);
                    }
                    else if( modeQuery == mode ) {
                        // The popup closes and the progress bar replaces the content while the
                        // request runs.
                        CardRechargeControl.rechargeByAsn(context, handler, cardNumber, amount);
                        inputDialog.dismiss();
                        progressBar.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.INVISIBLE);
                    }
                }

				break;
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				// The same button opens and closes the popup; each change queues a delayed handler
				// message, what 1 after 400 ms on open, what 0 after 200 ms on close.
				if (!popupShowing) {
					inputDialog.showAtLocation(
							(View) findViewById(R.id.card_recharge_prompt_no_login_txt),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					popupShowing = true;
					handler.sendEmptyMessageDelayed(1, 400);
				} else {
					if (popupShowing) {
						popupShowing = false;
						inputDialog.dismiss();
						handler.sendEmptyMessageDelayed(0, 200);
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, and the custom title layout
        // can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_recharge);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		context = this;
		handler = new CardRechargeHandler(this);

        cardCache = new HashMap();

		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		titleText.setText(R.string.card_recharge_title_str);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
		rightButton.setText(R.string.add_str);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		rightButton.setVisibility(View.VISIBLE);

		cardListView = (ListView) findViewById(R.id.card_recharge_listview);
		cardListView.setOnItemClickListener(this);
		noLoginText = (TextView) findViewById(R.id.card_recharge_prompt_no_login_txt);
		progressBar = (ProgressBar) findViewById(R.id.card_recharge_progressbar);
		contentLayout = (LinearLayout) findViewById(R.id.card_recharge_content);
		// The popup's own layout holds the card number, amount and commit views, so they are
		// looked up through getLayoutView rather than the activity.
		inputDialog = new CardPopupWindow(this, R.layout.card_recharge_in_dialog);
		inputDialog.setOnDismissListener(new CardRechargeDismissListener(this));
		inputDialog.setOutsideTouchable(false);
		View view = inputDialog.getLayoutView();
		cardNumberEdit = (EditText) view
				.findViewById(R.id.card_recharge_in_dialog_input_card_number_edt);
		amountEdit = (EditText) view
				.findViewById(R.id.card_recharge_in_dialog_input_recharge_amount_edt);
		commitButton = (Button) view
				.findViewById(R.id.card_recharge_in_dialog_commit_info_btn);
		commitButton.setOnClickListener(this);

		// Only a logged-in status loads cards, by queuing messages 2 and 300045; otherwise the
		// list is hidden and a login prompt is shown.
		if (MyApplication.statusBean != null
				&& MyApplication.statusBean.isLogin) {
			noLoginText.setText(R.string.card_recharge_input_card_number_str);
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(300045);
		} else {
			noLoginText.setText(R.string.card_recharge_no_login_prompt_str);
			cardListView.setVisibility(View.GONE);
		}

        cardBeanList = new ArrayList();

        // Uses the same handler as the card messages, so its reply is handled in the same place.
        PayMethodTask.sendChargeRequest(context, handler);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.card_recharge, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // A null list or a null entry at the tapped row shows a still-loading toast instead of
        // opening the detail screen.
        if( cardBeanList == null || cardBeanList.get(position) == null ) {
            CommonUtils2.showCenterToast(context, "卡详情加载中，请稍侯...") ;
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, CardRechargeOperateActivity.class);
            Bundle bundle = new Bundle() ;
            // Only the row position is sent, under "index"; the card data is not put in the
            // intent.
            bundle.putInt("index", position) ;
            intent.putExtras(bundle);
            startActivity(intent);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start are paired in onPause and onResume under the same className
		// label, so each visible period is tracked as one page view.
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(context);
	}
}
