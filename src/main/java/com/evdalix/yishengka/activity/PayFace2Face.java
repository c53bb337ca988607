/*
 * Collects a face-to-face payment amount, checks it, and opens the barcode screen with the amount
 * in fen plus the coupon list passed in by the caller. onCreate shows the first coupon's name,
 * value and validity, if there is one. When offline it shows the input area at once. When online
 * it hands PayFace2FaceHandler to AccountRequests.requestMainCardNo. Back navigation goes to
 * RootTabActivity. onResume and onPause report this page to the analytics agent as a matched
 * start/end pair.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class PayFace2Face extends Activity implements View.OnClickListener{
	private LinearLayout couponLayout;
	private Button barcodeButton;
	private EditText amountInput;
	/**
	 * Raw list taken from the launching intent's "coupons" extra. It is shown here and forwarded
	 * unchanged to ShowCodeActivtiy; it may be null.
	 */
	private List coupons;
	String label;
	ProgressBar progressBar;
	Context context;
	RelativeLayout inputLayout;
	private TextView titleText;
	private Button leftButton;
	LinearLayout payContent;
	PayFace2FaceHandler receiver;

	/**
	 * Key under which onResume/onPause report this page to MobclickAgent; both calls must use the
	 * same name.
	 */
	private final String pageName = "PayFace2Face1";
	
	/**
	 * 获取输入的金额（单位：分），判断是否有效
	 * @return null：金额错误、为0或超过5000；非null：不足6位补零的金额字符串
	 */
	private String getAmountInFen(){
		// The regex accepts digits with an optional one- or two-digit decimal part, so "12.5" and
		// "12.50" pass but "12.", ".5", "1.234" and "" fail with the error toast.
		String amountInputString = amountInput.getText().toString().trim();
		String amountString = null;
		if(Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$").matcher(amountInputString).matches()){
			Double amountDouble = Double.parseDouble(amountInputString);
			// The upper bound is inclusive, so 5000 and 5000.00 are accepted while 5000.01 is
			// rejected.
			if(amountDouble>5000){
				CommonUtils2.showCenterToast(context, "输入金额不能超过5000");
			}else if(amountDouble == 0){
				CommonUtils2.showCenterToast(context, "输入金额不能为0");
			}else{
				// Rounding rather than truncating avoids floating-point loss. For example,
				// 0.29*100 is slightly below 29 but rounds to 29.
				Integer amountInt = (int) Math.round(amountDouble * 100);
				amountString = amountInt.toString();
				// Values of at most 5000 yuan give at most 500000 fen, so after left zero-padding
				// the result is always exactly six digits. For example, 12.5 becomes 1250, which
				// becomes "001250".
				if(amountInt.toString().length() < 6){
					for (int i = 0; i < 6 - amountInt.toString().length(); i++) {
						//金额字符串不足6位自动补零
						amountString = 0 + amountString;
					}
				}
			}
		}else{
			CommonUtils2.showCenterToast(context, "输入金额有误，请重新输入");
		}
		return amountString;
	}

	@Override
	public void onBackPressed() {
		// Back starts RootTabActivity instead of calling the default finish behaviour.
		startActivity(new Intent(context, RootTabActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			startActivity(new Intent(context, RootTabActivity.class));
			break;
		case R.id.bt_get_tiaoma:
			Intent intent = new Intent(context, ShowCodeActivtiy.class);
			String amountInputString = getAmountInFen();
			// A null result means validation failed and a toast was already shown, so nothing is
			// launched.
			if(!TextUtils.isEmpty(amountInputString)){
				intent.putExtra("money", amountInputString);
				Bundle bundle = new Bundle();
				// Forwards the received coupon list as-is; when the incoming extra was absent,
				// null is stored under "coupons".
				bundle.putSerializable("coupons", (Serializable)coupons);//放入list集合
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		// The custom-title feature must be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_inpute_money);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);		
		progressBar = (ProgressBar) findViewById(R.id.card_safety_progressbar);
		// Read before the coupon section below, which branches on whether this list is null or
		// empty.
		coupons = (List) getIntent().getSerializableExtra("coupons");
		
		context = this;
		// The handler is built before the account request at the end of onCreate, which is given
		// it to deliver results.
		receiver = new PayFace2FaceHandler(this);
		amountInput = (EditText) findViewById(R.id.et_input_money);
		barcodeButton = (Button) findViewById(R.id.bt_get_tiaoma);
		barcodeButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		payContent = (LinearLayout) findViewById(R.id.pay_content);
		inputLayout = (RelativeLayout) findViewById(R.id.input_content);
		couponLayout = (LinearLayout) findViewById(R.id.ac_money_couinfo);
        
        titleText.setText(R.string.yizhifu_pay_face2face);
        leftButton.setOnClickListener(this);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		if (coupons != null && coupons.size() > 0) {
			couponLayout.setVisibility(View.VISIBLE);
			TextView couponName = (TextView) couponLayout.findViewById(R.id.ac_money_cou_tv_name);
			TextView couponValue = (TextView) couponLayout.findViewById(R.id.ac_money_cou_tv_amount);
			TextView couponValidDate = (TextView) couponLayout.findViewById(R.id.ac_money_cou_tv_date);
			// Only the first coupon is displayed; the rest travel on to the barcode screen
			// untouched.
			CouponsBean bean = (CouponsBean) coupons.get(0);
			
			/***********优惠账单名***********/
			String name = bean.getName();
			// Names of 9 or more characters keep their first 8 plus "...", so a 10-character name
			// shows as 8 characters and the ellipsis.
			if (name.length() >= 9) {
				name = name.substring(0, 8) + "...";
			}
			couponName.setText(name);
			
			/***********优惠账单金额***********/
			StringBuilder value = new StringBuilder(bean.getAmount());
			// Drops the final character of the amount string, so "abc" displays as "ab". An empty
			// amount string would throw here.
			value.deleteCharAt(value.length() - 1);
			couponValue.setText(value.toString());
			
			/***********优惠账单有效期***********/
			String beginTime = bean.getStartDate();
			String endTime = bean.getEndDate();
			if (!TextUtils.isEmpty(beginTime)) {
				// Dashes become dots and anything after the first space is dropped, turning
				// "yyyy-MM-dd HH:mm" into "yyyy.MM.dd".
				beginTime = (beginTime.replaceAll("-", ".").split(" ")[0]);
			}
			if (!TextUtils.isEmpty(endTime)) {
				endTime = (endTime.replaceAll("-", ".").split(" ")[0]);
			}
			String validDate = "--";
			// The range is shown only when both ends are present; otherwise the placeholder "--"
			// stays.
			if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
				StringBuilder date = new StringBuilder(beginTime);
				date.append('—').append(endTime);
				validDate = date.toString();
			}
			couponValidDate.setText(validDate);
		} else {
			couponLayout.setVisibility(View.GONE);
		}
		
		// Without a network the progress bar is hidden and the input shown directly. With a
		// network this method leaves those views as the layout set them.
		if (!CommonUtils2.isNetworkConnected(context)) {
			progressBar.setVisibility(View.GONE);
			payContent.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.VISIBLE);
		} else {
			// 先取主卡，再查余额，之后显示输入框
			AccountRequests.requestMainCardNo(context, receiver);
		}
	}

	@Override
	public void onPause(){
		super.onPause();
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
