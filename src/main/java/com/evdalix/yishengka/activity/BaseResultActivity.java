/*
 * Shows a payment result screen inside a custom title bar: onCreate inflates the base layout,
 * empties the content frame, then adds the view built by PayResultViews and fills it from intent
 * extras. Two independent branches can run: a failure branch when the int extra "shibai" is 1, and
 * a scan-pay branch when requestType is "ScanPayPutActivity". The scan-pay branch reads a
 * TradeBean and shows success for response code "0000", a timeout title for "9999", or a generic
 * failure otherwise. The public static fields are overwritten on every creation and stay readable
 * from other classes. The back button returns to RootTabActivity.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.TradeBean;

public class BaseResultActivity extends Activity implements View.OnClickListener {

	/**
	 * Public static and set to the activity in each onCreate, so code outside this class sees
	 * whichever instance was created last.
	 */
	public static Context context;
	public static LayoutInflater inflater;
	public static Resources resources;

	public static FrameLayout contentFrame;
	/**
	 * Taken from the "money" extra in the scan-pay branch and shown with a leading minus in
	 * shopCostText.
	 */
	public static double money;
	/**
	 * Set from the "mamount" long extra in both the failure and scan-pay branches, defaulting to 0
	 * when the extra is absent.
	 */
	public static long tradeAmount;

	private static Button rightButton;
	/**
	 * Static, so the value assigned on a successful scan payment outlives this instance.
	 */
	private static int targetId = 0;
	private TextView titleText;
	private Button leftButton;
	private String requestType;

	public RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		context = this;
		inflater = LayoutInflater.from(this);
		resources = getResources();
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.activity_base_result, null);
		setContentView(rootLayout);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.patch_coupon_title_root);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);

		titleText.setText(R.string.binding_bank_result_str);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);

		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setTextColor(context.getResources().getColor(
				R.color.text_white));
		rightButton.setTextSize(16);
		rightButton.setText(R.string.yianquan_usually_problem_title);
		rightButton.setBackgroundColor(context.getResources().getColor(
				R.color.title_color));
		// The right button is fully styled and given a listener but left GONE, so it only appears
		// if other code makes it visible.
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);

		contentFrame = (FrameLayout) findViewById(R.id.ac_baseresult_rootfl);
		// 先清空内容布局中已有的子view
		if (contentFrame.getChildCount() > 0) {
			// Removing index 0 repeatedly works because the child count drops by one after each
			// removal, ending when the frame is empty.
			while (contentFrame.getChildCount() > 0) {
				contentFrame.removeViewAt(0);
			}

		}

		requestType = getIntent().getStringExtra("requestType");

		// 判断支付失败

		Intent intent = getIntent();

		// Only the value 1 selects the failure branch; a missing extra reads as 0 and skips it.
		int isError = intent.getIntExtra("shibai", 0);
		String respCode = intent.getStringExtra("respCode");
		String respMsg = intent.getStringExtra("respMsg");

		if (1 == isError) {
			PayResultViews resultViews = PayResultViews.getInstance();
			contentFrame.addView(resultViews.createView());
			resultViews.showResult(false);
			resultViews.titleText.setText("付款失败");

			if (respCode.contains("")) {

				resultViews.retryPayButton.setVisibility(View.VISIBLE);
			}

			resultViews.failDescText.setText(respMsg);
			resultViews.failCodeText.setText(respCode);
			tradeAmount = intent.getLongExtra("mamount", 0);
			resultViews.retryPayButton
					.setOnClickListener(new ResendCodeClickListener(resultViews));
		}

		// 来自扫码支付页面时显示支付结果
		if ("ScanPayPutActivity".equals(requestType)) {
			TradeBean bean = (TradeBean) getIntent().getSerializableExtra("");

			money = getIntent().getDoubleExtra("money", 0);
			tradeAmount = getIntent().getLongExtra("mamount", 0);
			PayResultViews resultViews = PayResultViews.getInstance();
			contentFrame.addView(resultViews.createView());

			// Only "0000" counts as success; "9999" maps to the timeout title and any other code,
			// including null, to the generic failure text.
			if ("0000".equals(bean.getRespCode())) {
				targetId = R.id.to_root_activity;
				resultViews.showResult(true);
				// 实际付款
				if (!TextUtils.isEmpty(bean.getAmount())) {
					// 交易金额 amount
					String amount = bean.getAmount();
					// Keeps the text after the first hyphen, e.g. "-12.50" becomes "12.50"; with
					// no hyphen indexOf returns -1, so the whole string is kept.
					resultViews.amountText.setText(amount.substring(amount.indexOf("-") + 1));
				}
				// Concatenating a double prints it without fixed decimals, e.g. 12.5 becomes
				// "-12.5".
				resultViews.shopCostText.setText("-" + money + "");
				// The merchant discount row is hidden only when getDiscount returns exactly an
				// empty string; a null value leaves the row visible.
				if ("".equals(bean.getDiscount())) {
					resultViews.shopCouponLayout.setVisibility(View.GONE);
				}

				// TextUtils.isEmpty treats both null and an empty string as empty, unlike the
				// equals check on the discount above.
				if (TextUtils.isEmpty(bean.getVoucherUsedAmount())) {
					resultViews.titCouponLayout.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(bean.getDiscountnum())) {
					// 商圈减免编号 discountnum
					resultViews.shopCouponInfoText.setText(""
							+ bean.getDiscountnum() + "");
				}

				// 商圈减免金额 discount
				resultViews.shopCouponDescText.setText("" + bean.getDiscount());
				// 代金券减免 voucherUsedAmount
				resultViews.titCouponDescText.setText(""
						+ bean.getVoucherUsedAmount());
				resultViews.shopNameText.setText("" + bean.getOrgName());
				resultViews.tradeNoText.setText("" + bean.getId());
				resultViews.tradeDateText.setText("" + bean.getOccurTime());
				resultViews.shopNameText1.setText("" + bean.getOrgName());
				String cardNum = String.valueOf(bean.asn);
				// Only values longer than 10 characters are shortened, e.g. a 19-digit number
				// shows its last 4 digits; shorter values leave tradeCardText unset.
				if (!TextUtils.isEmpty(cardNum) && cardNum.length() > 10) {
					// 只显示卡号后4位
					cardNum = cardNum.substring((cardNum.length() - 4));
					resultViews.tradeCardText.setText("" + cardNum);
				}

				// These views are filled above and then hidden, so only the remaining rows show on
				// success.
				resultViews.shopCostText.setVisibility(View.GONE);// 商圈减免
				resultViews.shopNameText.setVisibility(View.GONE);// 商圈名称
				resultViews.tradeNoText.setVisibility(View.GONE);// 交易编号
				resultViews.tradeDateText.setVisibility(View.GONE);// 交易日期
				resultViews.tradeCardText.setVisibility(View.GONE);// 交易卡号
			} else {
				resultViews.showResult(false);
				if ("9999".equals(bean.getRespCode())) {
					resultViews.titleText.setText("哎呀呀连接超时，请稍后重试");
				} else {
					resultViews.titleText.setText("付款失败");
					resultViews.failDescText.setText(""
							+ bean.getRespMsg());
				}
			}
		}
	}

	/**
	 * Only the back button is handled: it starts RootTabActivity and finishes this screen so
	 * pressing back does not return to the result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			Intent intent = new Intent();
			intent.setClass(context, RootTabActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

}
