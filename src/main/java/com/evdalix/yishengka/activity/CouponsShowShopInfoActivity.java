/*
 * Shows the shops behind a coupon and lets the user go on to use it. onCreate reads either one
 * coupon or a coupon list from the launching Intent. It leaves coupons with at least one entry and
 * coupon set to its first, then picks a single-shop or list layout from the comma-separated shop
 * ids. It posts those ids as a member-center request with the handler as callback. showRules
 * writes a numbered rule text from the coupon's limits into ruleText, and onClick sends the use
 * button to login, gesture verification or a dialog according to the shared login status.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.util.CommonUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsShowShopInfoActivity extends Activity implements
		View.OnClickListener {

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout shopInfoLayout1;
	private LinearLayout shopInfoLayout3;
	private LinearLayout shopInfoLayout4;
	private LayoutInflater layoutInflater;
	private RelativeLayout rootLayout;
	private ShopInfoHandler handler;
	private TextView ruleText;
	private Button useCouponsButton;
	Context context;
	CouponsBean coupon;
	/**
	 * Raw list of CouponsBean; after onCreate it is never empty, being either the passed list or a
	 * one-element list wrapping coupon, and it is what the use button forwards.
	 */
	List coupons;
	TextView shopNameText;
	TextView shopAddressText;
	TextView shopPhoneText;
	TextView descriptionText;
	ListView listView;
	ProgressBar progressBar;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A custom title must be requested before setContentView, or Android throws when the
		// feature is requested afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		context = this;
		layoutInflater = LayoutInflater.from(context);
		rootLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.activity_coupons_shopinfo, null);
		setContentView(rootLayout);

		handler = new ShopInfoHandler(this);
		coupon = (CouponsBean) getIntent().getSerializableExtra("coupon");

		coupons = (List) getIntent().getSerializableExtra("coupons");

		// A non-empty list wins: its first element replaces any single "coupon" extra.
		if (coupons != null && coupons.size() > 0) {
			coupon = (CouponsBean) coupons.get(0);
			Log.i("商户信息界面", "coupons长度" + coupons.size());
		} else {
			// Without a list, the single coupon is wrapped; if that extra was also absent, the
			// list holds one null entry.
			coupons = new ArrayList();
			coupons.add(coupon);
		}

		Log.i("商户信息界面", "coupon内容" + coupon.toString());

		shopInfoLayout1 = (LinearLayout) findViewById(R.id.coupons_show_shop_info1);
		shopInfoLayout3 = (LinearLayout) findViewById(R.id.coupons_show_shop_info3);
		shopInfoLayout4 = (LinearLayout) findViewById(R.id.coupons_show_shop_info4);

		// The title views looked up just below come from this title layout, so this call must come
		// before those lookups.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.patch_coupon_title_root);

		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);

		titleText.setText(R.string.yishengka_coupons_shop_info);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);

		useCouponsButton = (Button) findViewById(R.id.use_coupons_btn);
		useCouponsButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.coupons_show_shop_info_bar);
		progressBar.setVisibility(View.VISIBLE);

		ruleText = (TextView) findViewById(R.id.coupons_show_shop_info_rule);

		if (coupon != null) {
			// 获取string的商户id
			String shopsStr = coupon.getShopsStr();
			if (shopsStr != null && shopsStr.length() > 0) {
				// For example, "12,34" splits into 2 ids and uses the list view, while "12" shows
				// the single-shop name, address and phone fields.
				String shops[] = shopsStr.split(",");
				int shopNumber = shops.length;
				// 如果只有一个商户id
				if (1 == shopNumber) {
					shopInfoLayout4.setVisibility(View.GONE);
					shopInfoLayout1.setVisibility(View.VISIBLE);
					shopInfoLayout3.setVisibility(View.VISIBLE);

					shopNameText = (TextView) findViewById(R.id.coupons_show_shop_info_tv_shopName);
					shopAddressText = (TextView) findViewById(R.id.coupons_show_shop_info_tv_shopAddress);
					shopPhoneText = (TextView) findViewById(R.id.coupons_show_shop_info_tv_shopPhoneNumber);
					descriptionText = (TextView) findViewById(R.id.coupons_show_shop_info_description);
				} else {
					listView = (ListView) findViewById(R.id.coupons_show_shop_info_listview);
				}
			}
		}

		// 获取商户详细信息
		if ("null".equals(coupon.getShopsStr()) || coupon.getShopsStr() == null
				|| coupon.getShopsStr().length() <= 0) {
			handler.sendEmptyMessage(R.string.coupons_show_shop_info_nodata);
		} else {
			Map<String, String> InquireShopAddressParams = new HashMap<String, String>();
			Log.i("商户asns", coupon.getShopsStr());
			// The id string is sent unsplit under the "asns" key, so several shops go out in one
			// request.
			InquireShopAddressParams.put("asns", coupon.getShopsStr());

			// The request is tagged with R.string.show_coupons_shop_info, and its result reaches
			// this screen through the handler.
			MemberCenterRequest.postMemberCenterByCode(context, handler,
					R.string.show_coupons_shop_info, InquireShopAddressParams);
		}

	}

	public final void showRules() {
		String rules = new String("规则：\n");
		// Each added rule takes the current index as its number and then increments it.
		int index = 1;

		String perPeriod = coupon.getPerCardObtainTotalsPerCycle();
		if (perPeriod != null && perPeriod.length() > 0) {
			String rule = rules + index + "、每张卡";

			// Cycle values take the form "period,count", e.g. "week,2" yields "1、每张卡每周可领2张"; an
			// unrecognised period falls back to the activity-period wording.
			String tmps[] = perPeriod.split(",");
			if ("day".equals(tmps[0])) {
				rule += "每天";
			} else if ("week".equals(tmps[0])) {
				rule += "每周";
			} else if ("month".equals(tmps[0])) {
				rule += "每月";
			} else {
				rule += "优惠券活动期内";
			}
			rules = rule + "可领" + tmps[1] + "张;\n";
			index++;
		}

		perPeriod = coupon.getIssueTotalsPerCycle();
		if (perPeriod != null && perPeriod.length() > 0) {
			String rule = rules + index + "、该批次优惠券";

			String tmps[] = perPeriod.split(",");
			if ("day".equals(tmps[0])) {
				rule += "每天";
			} else if ("week".equals(tmps[0])) {
				rule += "每周";
			} else {
				rule += "每月";
			}

			rules = rule + "发放" + tmps[1] + "张;\n";
			index++;
		}

		String shopName = coupon.getShopName();
		// A shop name stored as the text "null" is skipped like an empty one.
		if (!TextUtils.isEmpty(shopName) && !"null".equals(shopName)) {

			rules = rules + index + "、仅限在" + shopName + "使用;\n";
			index++;
		}

		String useTime = coupon.getCondTimeStr();
		if (!TextUtils.isEmpty(useTime)) {
			rules += index + "、使用时间：" + useTime + ";\n";
			index++;
		}

		String useMoney = coupon.getCondAmountStr();
		// One amount line is appended in either branch: no minimum when empty, otherwise the
		// minimum spend.
		if (useMoney.length() == 0) {
			rules += index + "、不限消费金额;";
			index++;
		} else {
			rules += index + "、消费金额满" + useMoney + "可用;";
			index++;
		}

		// The whole text is replaced only when no numbered rule was added.
		if (1 == index) {
			rules = "该券没有任何领取限制;\n请放心领取。";
		}

		Log.i("商户界面使用", rules);

		ruleText.setText(rules);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use_coupons_btn:
			Intent intent = new Intent();
			// Login is checked first; a logged-out user is sent to LoginActivity.
			if (MyApplication.statusBean.isLogin) {
				// 手机号和卡均已绑定
				if (MyApplication.statusBean.istel.equals("1")
						&& MyApplication.statusBean.iscard.equals("1")) {
					if (!MyApplication.statusBean.isLock()) {
						intent.setClass(context, GestureVerifyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("coupons", (Serializable) coupons);
						intent.putExtras(bundle);
					} else {
						CommonUtils2.showGesturePswDialog(context,
								R.string.yizhifu_lock_f2f_str);
					}
				} else if (MyApplication.statusBean.istel.equals("0")) {
					CommonUtils2.showGesturePswDialog(context,
							R.string.yizhifu_need_bind_tel_str);
				} else if (MyApplication.statusBean.iscard.equals("0")) {
					CommonUtils2.showGesturePswDialog(context,
							R.string.yizhifu_need_bind_card_str);
				}
			} else {
				intent.setClass(context, LoginActivity.class);
			}
			// 只有设置了目标界面时才跳转
			if (intent.getComponent() != null) {
				startActivity(intent);
			}
			break;
		case R.id.left_btn:
			// The left title button closes this screen.
			finish();
			break;
		}
	}

}
