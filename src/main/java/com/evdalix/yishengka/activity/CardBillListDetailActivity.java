/*
 * Shows one bill's details taken entirely from the starting intent's extras: balance, organization
 * name, id, amount, discount, voucher amount and time. The discount and voucher rows are hidden
 * when their value is missing or empty. Back starts CardBillListActivity again with type 2 and the
 * saved index, and close opens RootTabActivity; both finish this screen.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;

/**
 * 卡账单详情
 *
 */
public class CardBillListDetailActivity extends Activity implements OnClickListener {

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	
	private TextView amountText;
	private TextView discountText;
	private TextView voucherText;
	private TextView accountText; 
	private TextView idText;
	private TextView timeText;
	private TextView moneyText;
	
	private LinearLayout discountLayout;
	private LinearLayout voucherLayout;
	private String discountValue;
	private String voucherUsedValue;
	private int listIndex;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn: {
				// With type 2 and no type1 extra, the list screen looks the card up in
				// CardBillActivity.billCacheType2 at this index.
				Intent it = new Intent(this, CardBillListActivity.class);
			
				Bundle b = new Bundle();
				b.putInt("type", 2);				
				b.putInt("index", listIndex);

				it.putExtras(b);	
				startActivity(it);
	
				finish();
				break;
			}
			case R.id.right_btn: {
				Intent it = new Intent(this, RootTabActivity.class);
				startActivity(it);
	
				finish();
				break;
			}
			default:
				break;
		}
	}

	/***
	 * 启动界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_bill_list_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
	
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		
		titleText.setText("");
	
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		rightButton.setVisibility(View.VISIBLE);
		
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
		rightButton.setText(R.string.close_str);

		amountText = (TextView)findViewById(R.id.card_bill_details_amount);	
		discountText = (TextView)findViewById(R.id.card_bill_details_discount);
		voucherText = (TextView)findViewById(R.id.card_bill_details_voucher);
		accountText = (TextView)findViewById(R.id.card_bill_details_acount);
		idText = (TextView)findViewById(R.id.card_bill_details_id);
		timeText = (TextView)findViewById(R.id.card_bill_details_time);
		moneyText = (TextView)findViewById(R.id.card_bill_details_money);
		discountLayout = (LinearLayout) findViewById(R.id.card_bill_details_discount_layout);
		voucherLayout = (LinearLayout) findViewById(R.id.card_bill_details_verchouse_layout);
		
		Intent it = getIntent();
		// No null check is done, so the starting intent must carry extras.
		Bundle extras = it.getExtras();
		
		
		// Prefixing with "" turns a missing string extra into the text "null".
		moneyText.setText("" + extras.getString("cardBalance"));
		accountText.setText(extras.getString("orgName"));
		idText.setText("" + extras.getString("id"));
		amountText.setText("" + extras.getString("amount"));
		discountValue = extras.getString("discount");
		discountText.setText(discountValue);
		voucherUsedValue = extras.getString("voucherUsedAmount");
		voucherText.setText(voucherUsedValue);
		timeText.setText(extras.getString("occurTime"));

		// Kept only so the back button can pass it on to the list screen.
		listIndex = extras.getInt("index");		

		// Putting the literal first lets a null value reach the second test without throwing.
		if ("".equals(discountValue) || discountValue == null) {
			discountLayout.setVisibility(View.GONE);
		}

		if ("".equals(voucherUsedValue) || voucherUsedValue == null) {
			voucherLayout.setVisibility(View.GONE);
		}
	}
}
