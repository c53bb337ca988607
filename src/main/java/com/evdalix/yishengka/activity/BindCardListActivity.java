/*
 * Manages the user's bound cards in three lists: cards with orders, cards without orders, and bank
 * cards. onCreate wires the views and item listeners, while the static loadCards method hides and
 * clears the lists and fires two requests whose replies go to BindCardListHandler and
 * BindCardListDeleteHandler. Because the views, lists, adapters and handlers are static, loadCards
 * can be called from other classes, but only after onCreate has assigned them, otherwise its view
 * fields are still null. Tapping a bank card opens BankTransferActivity with that card.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.BankCardAdapter;
import com.evdalix.yishengka.adapter.CardManageAdapter;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.control.GenericRequests;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绑卡管理类
 */
public class BindCardListActivity extends Activity implements View.OnClickListener {

	static Context context;
	/**
	 * Passed unchanged to queryCardListByType; nothing in this class assigns it, so its value
	 * comes from other code.
	 */
	public static HashMap params;
	/**
	 * Emptied by loadCards before each reload; filling it is left to other code.
	 */
	public static ArrayList cardList;
	public static ArrayList noOrderList;
	public static CardManageAdapter cardAdapter;
	public static CardManageAdapter noOrderAdapter;
	public static BankCardAdapter bankCardAdapter;
	private final int retryLimit = 6;

	static MyListView cardListView;
	static MyListView noOrderListView;
	static MyListView bankCardListView;

	static BindCardListHandler cardHandler;
	private static BindCardListDeleteHandler bankCardHandler;

	public static int requestCode = 10001;

	private TextView bankCardText;
	private Button bindButton;

	ProgressBar progressBar;
	LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_list);
		// Exceptions during setup are printed and swallowed, so any field after the failing line
		// stays unset.
		try {
			context = this;
			// Handlers are recreated per instance and stored statically, so loadCards reports to
			// the most recently created activity.
			cardHandler = new BindCardListHandler(this);
			bankCardHandler = new BindCardListDeleteHandler(this);
			progressBar = (ProgressBar) findViewById(R.id.bind_card_progressbar);
			cardListView = (MyListView) findViewById(R.id.bind_card_listview);
			noOrderListView = (MyListView) findViewById(R.id.bind_card_no_order_listview);
			bankCardText = (TextView) findViewById(R.id.bind_card_tv_bankcard);
			bankCardListView = (MyListView) findViewById(R.id.bind_card_bank_listview);
			contentLayout = (LinearLayout) findViewById(R.id.bind_card_list_content);
			contentLayout.setVisibility(View.GONE);
			bindButton = (Button) findViewById(R.id.bind_card_btn_bind);
			bindButton.setOnClickListener(this);
			cardListView
					.setOnItemClickListener(new BindCardListHadOrderClickListener(
							this));
			noOrderListView
					.setOnItemClickListener(new BindCardListNoOrderClickListener(
							this));
			// 点银行卡提现到该卡
			bankCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context, BankTransferActivity.class);
					// The cast picks the Serializable or Parcelable putExtra overload, so the bean
					// reaches BankTransferActivity under the "lcb" key.
					intent.putExtra("lcb", (BankCardBean) bankCardAdapter.getItem(position));
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 已登录时清空列表并重新请求卡列表，否则只隐藏列表
	public static void loadCards() {
		// Login state comes from MyApplication.statusBean; a null bean is treated as logged out.
		if (MyApplication.statusBean != null
				&& MyApplication.statusBean.isLogin) {
			// Views are hidden and lists cleared before the requests so old rows do not show while
			// the new data loads.
			cardListView.setVisibility(View.GONE);
			if (noOrderList != null && noOrderList.size() > 0) {
				noOrderList.clear();
			}
			if (cardList != null && cardList.size() > 0) {
				cardList.clear();
			}
			noOrderListView.setVisibility(View.GONE);
			// A message is posted before the requests start; what 5 and 7 trigger is decided in
			// BindCardListHandler.
			cardHandler.sendEmptyMessage(5);
			MemberCenterRequests.queryCardListByType(context, cardHandler,
					params, 300048);
			// The bank card request sends an empty parameter map and answers to bankCardHandler
			// instead of cardHandler.
			GenericRequests.postWithParamsDefault(context, bankCardHandler,
					R.string.yicard_path_getbankcardinfo, new HashMap<String, String>());
		} else {
			cardListView.setVisibility(View.GONE);
			noOrderListView.setVisibility(View.GONE);
			cardHandler.sendEmptyMessage(7);
		}
	}

	/**
	 * onCreate attaches this listener only to bind_card_btn_bind; the left_btn and right_btn cases
	 * run only if other code attaches it to those buttons.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;

		case R.id.right_btn:

			intent.setClass(context, CardBindingActivity.class);
			startActivity(intent);

			break;

		case R.id.bind_card_btn_bind:
			intent.setClass(context, BankBindingActivity.class);
			startActivity(intent);
			break;
		}
	}
}
