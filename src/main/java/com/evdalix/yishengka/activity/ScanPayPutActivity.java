/*
 * Collects a payment amount for a scanned shop code and submits it. onCreate reads the shop bean,
 * bar code, preset amount and shop text from the Intent, and sets hasShop only when both the bean
 * and the code are present. A nonzero preset fills and locks the amount field. The pay button
 * validates the typed amount, converts it to fen, and opens a confirmation dialog with
 * ScanPayPutConfirmListener. The static pay reads static barCode, appContext and payHandler, so it
 * always uses the values of the most recently created instance. showResult opens
 * BaseResultActivity and closes this screen.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponShopBean;
import com.evdalix.yishengka.bean.TradeBean;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.dialog.MessageDialog;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入支付金额
 */
public class ScanPayPutActivity extends Activity implements View.OnClickListener{
	public static Context appContext;
	public LayoutInflater inflater;
	public RelativeLayout rootLayout;
	public Toast toast;

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private EditText amountEdit;	// 输入金额编辑框
	private TextView shopNameText;
	private Button payButton;		// 付款btn
	

	/**
	 * Recreated in each onCreate; pay sends its request through it.
	 */
	public static ScanPayPutHandler payHandler;
	private TextView shopInfoText;
	private CouponShopBean shopBean;
	/**
	 * Static so that the static pay method can read it.
	 */
	private static String barCode;	// 二维码
	private String amountText;		// 输入的金额
	/**
	 * Overwritten on every pay click that passes validation, and copied into the result bundle by
	 * showResult.
	 */
	public long amountFen;			// 分为单位的金额
	private TextView  yuanText;
	/**
	 * A value of 0 means no preset amount was supplied.
	 */
	private double  presetAmount;	// 系统预设金额
	private boolean hasShop;
	MaskDialog loadingDialog;
	private String otherInfo;	// 商家信息
 	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:		//返回上一页
			finish();
			break;
		case R.id.ac_scan_put_btn_pay:
			
			// Without both shop data and a code there is nothing to pay, so the screen closes.
			if(!hasShop){
				CommonUtils2.showCenterToast(appContext, "哎呀呀 ，出错了，请重新付款！");
				finish();
			}else {
			amountText = amountEdit.getText().toString();
				// 输入检测
				double tuser = 0;
				try {
					// parseDouble also accepts forms such as "1e3", which becomes 1000 and then
					// passes the checks below.
					tuser = Double.parseDouble(amountText);
				} catch (Exception e) {
					CommonUtils2.showCenterToast(appContext, "");
					break;
				}
				// 5000 itself is allowed; only larger values are rejected.
				if(tuser>5000){
					CommonUtils2.showCenterToast(appContext, "输入金额不能超过5000");
					break;
				}
				if(tuser==0){
					CommonUtils2.showCenterToast(appContext, "输入金额不能为0");
					break;
				}
				// 转为分
				amountFen = 0;
				try {
					// BigDecimal avoids binary rounding: "12.34" becomes exactly 1234 fen. Extra
					// digits are truncated by longValue, so "12.345" becomes 1234.
					amountFen = new BigDecimal(amountText).multiply(new BigDecimal(100)).longValue();
				} catch (Exception e) {
					CommonUtils2.showCenterToast(appContext, "");
					break;
				}
			MessageDialog dialog = new MessageDialog(this, "" + amountText + "");
			dialog.show();
			dialog.setListener(new ScanPayPutConfirmListener(this, dialog));
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		appContext = this;
		inflater = LayoutInflater.from(appContext);
		payHandler = new ScanPayPutHandler(this);
		toast = new Toast(appContext);
		
		// 根布局
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_scan_put, null);
		setContentView(rootLayout);
		// 自定义title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.patch_coupon_title_root);
		// 标题文本
		titleText = ((TextView) this.findViewById(R.id.title_text));
		// 左按钮
		leftButton = ((Button) this.findViewById(R.id.left_btn));
		// 右按钮
		rightButton = ((Button) this.findViewById(R.id.right_btn));
		payButton = (Button)this. findViewById(R.id.ac_scan_put_btn_pay);
		amountEdit = (EditText)this.findViewById(R.id.ac_scan_put_et_amount);

		titleText.setText(R.string.scanpay_hint_putamount);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);

		payButton.setOnClickListener(this);
		
		shopNameText = (TextView)this.findViewById(R.id.ac_scan_put_tv_shopname);
		shopInfoText = (TextView)this.findViewById(R.id.ac_scan_put_textView_shopinfo);
		yuanText = (TextView)this.findViewById(R.id.yuan);
		
		// 起始页面 传过来的商户信息和二维码
		shopBean = (CouponShopBean) getIntent().getSerializableExtra("csb");
		barCode = getIntent().getStringExtra("barCode");
		// The default of 0 when the extra is absent counts as no preset.
		presetAmount = getIntent().getDoubleExtra("amount",0);
		otherInfo = getIntent().getStringExtra("other");

		if(shopBean !=null && !TextUtils.isEmpty(barCode)){
			hasShop = true;
			shopNameText.setText(shopBean.name);
			if(0.00!=presetAmount){
				// Example: a preset of 12.5 is shown as "12.50".
				DecimalFormat df2  = new DecimalFormat("0.00");  
				amountEdit.setText(df2.format(presetAmount)+"");
				amountEdit.setTextSize(30);
				yuanText.setTextSize(30);
				// Making the field unfocusable keeps the user from editing a preset amount, and
				// clearing the background makes it look like plain text.
				amountEdit.setFocusable(false);
				amountEdit.setBackgroundColor(0);
				amountEdit.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			// 商家信息
			if(!"*#".equals(otherInfo)){
				shopInfoText.setText(otherInfo);
				shopInfoText.setTextSize(15);
				shopInfoText.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * 扫码支付
	 */
	public static void pay( long amount){
		Map params = new HashMap();
		params.put("systemno", barCode);
		// The amount is sent as its decimal string.
		params.put("amount", amount+"");
        MemberCenterRequest.postMemberCenterByCode(appContext, payHandler, R.string.scanpay_path_pay, params);
        }
	
	/**
	 * 跳转支付结果页面
	 */
	public final void showResult(TradeBean pxjg){
        Intent intent = new Intent(appContext,BaseResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("requestType", "ScanPayPutActivity");
        // A preset amount is reported as-is; otherwise the field text is parsed again.
        if(0.00!=presetAmount){
        	bundle.putDouble("money", presetAmount);
        }else{
        	bundle.putDouble("money", Double.parseDouble(amountEdit.getText().toString()));
        }
        // With a null pxjg the bundle is never attached, so the result screen receives neither
        // requestType nor money.
        if(pxjg != null){
        	bundle.putSerializable("", pxjg);
        	bundle.putLong("mamount", amountFen);
        	intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
	}

}
