/*
 * Shows the transactions of one card, filtered by six date ranges chosen with radio buttons.
 * onCreate builds the range start dates as yyyy-MM-dd strings, finds the card number and balance
 * from the intent extras and the static lists of other activities, then queries today's bills.
 * Each radio selection first shows the loadingBills placeholder. It then sends a query for that
 * range with its own request code, or, if that range was already queried, shows its static
 * cachedBills list when that list is non-empty. onResume clears every cache and onPause resets the
 * loaded flags, so each range is queried again after the screen comes back.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBillDetailAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.evdalix.yishengka.view.CouponListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 卡账单
 *
 */
public class CardBillListActivity extends Activity implements OnClickListener, OnCheckedChangeListener {

	TextView titleText;
	private Button leftButton;
	Button rightButton;
	Context context;
	BillHandler handler;
	CouponListView billListView;
	CardBillDetailAdapter billAdapter;
	
	TextView amountText;
	TextView discountText;
	TextView voucherText;
	TextView accountText; 
	TextView idText;
	TextView timeText;
	TextView moneyText;

	private LinearLayout discountLayout;
	private LinearLayout voucherLayout;
	
	CardPopupWindow detailDialog;

	/**
	 * One static list per radio range, by index 0 to 5. This class only reads and clears them; it
	 * never fills them.
	 */
	public static ArrayList cachedBills0;
	public static ArrayList cachedBills1;
	public static ArrayList cachedBills2;
	public static ArrayList cachedBills3;
	public static ArrayList cachedBills4;
	public static ArrayList cachedBills5;
	/**
	 * Placeholder list the adapter shows while a query runs. It is replaced with a new list on
	 * every onCreate.
	 */
	public static ArrayList loadingBills;
	public static ArrayList lastPageBills;

	RadioButton radioButton0;
	RadioButton radioButton1;
	RadioButton radioButton2;
	RadioButton radioButton3;
	RadioButton radioButton4;
	RadioButton radioButton5;

	private final int msgQueryBills = 5;
	private final int msgQueryFailed = 6;
	private final String tag = "CardBillListActivity";

	/**
	 * Set when a range's query is sent, so choosing that range again shows its cache instead of
	 * querying. All six are reset in onPause.
	 */
	private boolean loadedToday;
	private boolean loadedRange1;
	private boolean loadedRange2;
	private boolean loadedRange3;
	private boolean loadedRange4;
	private boolean loadedRange5;

	/**
	 * Index of the checked range, 0 to 5, matching radio_button0 to radio_button5.
	 */
	int selectedRadio; //0 today
	
	/**
	 * Range bounds in yyyy-MM-dd form, computed once in onCreate from the device clock.
	 */
	String todayDate;
	private String yesterdayDate;
	String sixDaysAgoDate;
	String thirtyDaysAgoDate;
	String ninetyDaysAgoDate;
	String yearAgoDate;
	/**
	 * Empty start date used by range 5.
	 */
	String noDateFilter;
	
	boolean loadFlag1;
	boolean loadFlag2;
	boolean loadFlag3;
	boolean loadFlag4;
	boolean loadFlag5;
	boolean loadFlag6;
	int startIndex1;
	int startIndex2;
	int startIndex3;
	int startIndex4;
	int startIndex5;
	int startIndex6;
	
	private int listType;
	private String typeName;
	
	String cardNumber;
	String emptyText;
	String cardBalance;
	String cardPassword;
	
	/**
	 * Position of the card in whichever static card list the extras point to.
	 */
	private int cardIndex; //cardtype type index
	
	private String firstEmptyText = "";
	private String secondEmptyText = "";
	private String thirdEmptyText = "";
	
	private TextView cardNumberText;
	private TextView cardBalanceText;
	
	ProgressBar progressBar;
	
	private BillLoadMoreListener loadMoreListener;
	private BillRefreshListener refreshListener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching buttons also fires for the button being unchecked, so only the newly checked
		// one is handled.
		if (isChecked) {
			try {
				billAdapter.setItems(loadingBills);
				billAdapter.notifyDataSetChanged();
	
				boolean cacheEmpty;
				int req;
				switch (buttonView.getId()) {
					case R.id.radio_button0: {
						cacheEmpty = false;
						// Request codes run 300017 (today), 300019, 300020, 300021, 300022 and
						// 300023, with 300018 skipped. Every range ends at todayDate and starts at
						// its own date, and the page index sent is 0.
						req = 300017;

						selectedRadio = 0;
						if (!loadedToday) {
							billAdapter.setItems(loadingBills);
							billAdapter.notifyDataSetChanged();

							loadedToday = true;

							handler.sendEmptyMessage(msgQueryBills);
							MemberCenterRequests.queryTradeList(context, handler, req, cardNumber, todayDate, todayDate, 0, cardPassword, emptyText);
						} else {

							// When the cache is null or empty, nothing replaces the placeholder
							// set above, so the loading list stays on screen.
							if (null == cachedBills0 || cachedBills0.size() <= 0) {
								cacheEmpty = true;
							} else {
								cacheEmpty = false;
							}
							if (!cacheEmpty){
								billAdapter.setItems(cachedBills0);
								billAdapter.notifyDataSetChanged();
						
							}	
						}
						break;
					}
					case R.id.radio_button1: {
						cacheEmpty = false;
						req = 300019;
						selectedRadio = 1;

						if (!loadedRange1) {
							billAdapter.setItems(loadingBills);
							billAdapter.notifyDataSetChanged();
							loadedRange1 = true;

							handler.sendEmptyMessage(msgQueryBills);
							// Starting six days back and ending today covers seven calendar days.
							MemberCenterRequests.queryTradeList(context, handler, req, cardNumber, sixDaysAgoDate, todayDate, 0, cardPassword, emptyText);
						} else {
					
							if (null == cachedBills1 || cachedBills1.size() <= 0){
								cacheEmpty = true;
							} else {
								cacheEmpty = false;
							}
							if (!cacheEmpty) {
								billAdapter.setItems(cachedBills1);
								billAdapter.notifyDataSetChanged();						
							}
						}
						break;
					}
					case R.id.radio_button2:{ 
						cacheEmpty = false;
						req = 300020;

						selectedRadio = 2;

						if (!loadedRange2) {
							billAdapter.setItems(loadingBills);
							billAdapter.notifyDataSetChanged();

							loadedRange2= true;

							handler.sendEmptyMessage(msgQueryBills);

							MemberCenterRequests.queryTradeList(context, handler, req, cardNumber, thirtyDaysAgoDate, todayDate, 0, cardPassword, emptyText);
						} else {

						
							if(null == cachedBills2 || cachedBills2.size() <= 0){
								cacheEmpty = true;	
							} else {
								cacheEmpty = false;
							}
							if (!cacheEmpty) {
								billAdapter.setItems(cachedBills2);
								billAdapter.notifyDataSetChanged();
						
							}	
						}

						break;		
					}
					case R.id.radio_button3:{
						cacheEmpty = false;
						req = 300021;

						selectedRadio = 3;

						if (!loadedRange3) {
							billAdapter.setItems(loadingBills);
							billAdapter.notifyDataSetChanged();

							loadedRange3 = true;

							handler.sendEmptyMessage(msgQueryBills);

							MemberCenterRequests.queryTradeList(context, handler, req, cardNumber, ninetyDaysAgoDate, todayDate, 0, cardPassword, emptyText);
						} else {

							if(null == cachedBills3 || cachedBills3.size() <= 0){
								cacheEmpty = true;
							} else {
								cacheEmpty = false;
							}
							if (!cacheEmpty) {
								billAdapter.setItems(cachedBills3);
								billAdapter.notifyDataSetChanged();
						
							}			
						}
						break;
					}
					case R.id.radio_button4:{ //近一年
						cacheEmpty = false;
						req = 300022;

						selectedRadio = 4;

						if (!loadedRange4) {
							billAdapter.setItems(loadingBills);
							billAdapter.notifyDataSetChanged();

							loadedRange4 = true;

							handler.sendEmptyMessage(msgQueryBills);

							MemberCenterRequests.queryTradeList(context, handler, req, cardNumber, yearAgoDate, todayDate, 0, cardPassword, emptyText);
						} else {
	
							if(null == cachedBills4 || cachedBills4.size() <= 0){
								cacheEmpty = true;
							} else {
								cacheEmpty = false;
							}
							if (!cacheEmpty) {
								billAdapter.setItems(cachedBills4);
								billAdapter.notifyDataSetChanged();
	
							}
						}
						break;
					}
					case R.id.radio_button5: {
						cacheEmpty = false;
						req = 300023;

						selectedRadio = 5;

						if (!loadedRange5) {
							billAdapter.setItems(loadingBills);
							billAdapter.notifyDataSetChanged();

							loadedRange5 = true;

							handler.sendEmptyMessage(msgQueryBills);

							// Range 5 sends an empty start date with today as the end.
							MemberCenterRequests.queryTradeList(context, handler, req, cardNumber, noDateFilter, todayDate, 0, cardPassword, emptyText);
						} else {

							if(null == cachedBills5 || cachedBills5.size() <= 0){
								cacheEmpty = true;
							} else {
								cacheEmpty = false;
							}
							if (!cacheEmpty) {
								billAdapter.setItems(cachedBills5);
								billAdapter.notifyDataSetChanged();
		
							}				
						}
						break;
					}
					default:
						break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	/***
	 * 启动界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_bill_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
	
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			
			titleText.setText(R.string.card_bill_str);
	
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			
			rightButton.setVisibility(View.INVISIBLE);	
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			context = this;
			handler = new BillHandler(this);
			
			cardNumberText = (TextView) findViewById(R.id.card_bill_list_card_number_txt);
			cardBalanceText = (TextView) findViewById(R.id.card_bill_list_card_balance_txt);
			
			radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
			radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
			radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
			radioButton3 = (RadioButton) findViewById(R.id.radio_button3);
			radioButton4 = (RadioButton) findViewById(R.id.radio_button4);
			radioButton5 = (RadioButton) findViewById(R.id.radio_button5);
			radioButton0.setOnCheckedChangeListener(this);
			radioButton1.setOnCheckedChangeListener(this);
			radioButton2.setOnCheckedChangeListener(this);
			radioButton3.setOnCheckedChangeListener(this);
			radioButton4.setOnCheckedChangeListener(this);
			radioButton5.setOnCheckedChangeListener(this);

			progressBar = (ProgressBar) findViewById(R.id.card_suspend_list_progressbar);	
			billListView = (CouponListView) findViewById(R.id.card_bill_listview);
			loadingBills = new ArrayList();
			// The adapter gets the handler as well as the placeholder list.
			billAdapter = new CardBillDetailAdapter(context, loadingBills, handler);
			billListView.bindAdapter(billAdapter);
			
			// Paging and pull-to-refresh on the list go through these two listeners.
			loadMoreListener = new BillLoadMoreListener(this);
			refreshListener = new BillRefreshListener(this);
			billListView.setLoadMoreListener(loadMoreListener);
			billListView.setRefreshListener(refreshListener);
			
			// Popup for one bill's details, whose text views are looked up below.
			detailDialog = new CardPopupWindow(this, R.layout.activity_card_bill_list_detail);
			detailDialog.setOnDismissListener(new CardBillListDismissListener(this));
			detailDialog.setOutsideTouchable(false);

			View contentView = detailDialog.getPopupView();
			
			amountText = (TextView)contentView.findViewById(R.id.card_bill_details_amount);	
			discountText = (TextView)contentView.findViewById(R.id.card_bill_details_discount);
			voucherText = (TextView)contentView.findViewById(R.id.card_bill_details_voucher);
			accountText = (TextView)contentView.findViewById(R.id.card_bill_details_acount);
			idText = (TextView)contentView.findViewById(R.id.card_bill_details_id);
			timeText = (TextView)contentView.findViewById(R.id.card_bill_details_time);
			moneyText = (TextView)contentView.findViewById(R.id.card_bill_details_money);
			discountLayout = (LinearLayout) contentView.findViewById(R.id.card_bill_details_discount_layout);
			voucherLayout = (LinearLayout) contentView.findViewById(R.id.card_bill_details_verchouse_layout);
			
	        // Each start date comes from a fresh Calendar set to now and moved back with
	        // DAY_OF_YEAR, which carries into the previous month or year. For example, six days
	        // back from the third day of a year lands in December of the year before.
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(System.currentTimeMillis());
	        int currentYear = calendar.get(Calendar.YEAR);
	        int currentMonth = calendar.get(Calendar.MONTH);
	        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
	        
	        todayDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();

	        calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(System.currentTimeMillis());
	        calendar.add(Calendar.DAY_OF_YEAR, -1);
	        currentYear = calendar.get(Calendar.YEAR);
	        currentMonth = calendar.get(Calendar.MONTH);
	        currentDay = calendar.get(Calendar.DAY_OF_WEEK);
	        
	        yesterdayDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();
	        
	        calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(System.currentTimeMillis());
	        calendar.add(Calendar.DAY_OF_YEAR, -6);
	        currentYear = calendar.get(Calendar.YEAR);
	        currentMonth = calendar.get(Calendar.MONTH);
	        currentDay = calendar.get(Calendar.DAY_OF_WEEK);
	        
	        sixDaysAgoDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();
	        
	        calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(System.currentTimeMillis());
	        calendar.add(Calendar.DAY_OF_YEAR, -30);
	        currentYear = calendar.get(Calendar.YEAR);
	        currentMonth = calendar.get(Calendar.MONTH);
	        currentDay = calendar.get(Calendar.DAY_OF_WEEK);
	        
	        thirtyDaysAgoDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();

	        calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(System.currentTimeMillis());
	        calendar.add(Calendar.DAY_OF_YEAR, -90);
	        currentYear = calendar.get(Calendar.YEAR);
	        currentMonth = calendar.get(Calendar.MONTH);
	        currentDay = calendar.get(Calendar.DAY_OF_WEEK);
	        
	        ninetyDaysAgoDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();
	        
	        calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(System.currentTimeMillis());
	        // Going back 365 days is one day short of a full year when a leap day falls in
	        // between.
	        calendar.add(Calendar.DAY_OF_YEAR, -365);
	        currentYear = calendar.get(Calendar.YEAR);
	        currentMonth = calendar.get(Calendar.MONTH);
	        currentDay = calendar.get(Calendar.DAY_OF_WEEK);
	        
	        yearAgoDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();
	        noDateFilter = "";
	        Intent it = getIntent();
			// With no extras the card number and balance stay null and the queries run with them.
			if(it.getExtras()!=null){
				Bundle extras=it.getExtras();
				listType = extras.getInt("type");
				typeName = extras.getString("type1");
				
				// Types 2 and 4 take the card from billCacheType2, types 3 and 5 from
				// billCacheType3, and in both cases from CardServerActivity.bindCards when type1
				// is "cardBag". Type 44 uses CardBillActivity.selectedCard plus the password from
				// the extras, and any other type leaves the card fields unset.
				if (listType != 2 && listType != 4) {
					if (listType == 3 || listType == 5) {
						cardIndex = extras.getInt("index");
						
						ListCardItemBean tmpCard;
						// Calling equals on the literal keeps a null typeName from throwing.
						if (("cardBag").equals(typeName)) {
							tmpCard = (ListCardItemBean)CardServerActivity.bindCards.get(cardIndex);	
						} else {
							tmpCard = (ListCardItemBean)CardBillActivity.billCacheType3.get(cardIndex);
						}

						cardNumber = tmpCard.cardno;
						cardBalance = tmpCard.cardBalance;
						// For list-based cards cardPassword stays null, and that is what the
						// queries send.
						emptyText = "";	

					} else if (listType == 44) {						
						cardNumber = CardBillActivity.selectedCard.asn;
						cardPassword = extras.getString("cardPassword");
						cardBalance = CardBillActivity.selectedCard.spareBalance;
						emptyText = "";
					}
				} else {
					cardIndex = extras.getInt("index");

					ListCardItemBean tmpCard;
					
					if (("cardBag").equals(typeName)) {
						tmpCard = (ListCardItemBean)CardServerActivity.bindCards.get(cardIndex);	
					} else {
						tmpCard = (ListCardItemBean)CardBillActivity.billCacheType2.get(cardIndex);
					}

					cardNumber = tmpCard.cardno;
					cardBalance = tmpCard.cardBalance;
					emptyText = "";
				}
			}
			cardNumberText.setText(cardNumber);
			cardBalanceText.setText(cardBalance);
			
			billListView.setOnItemClickListener(new CardBillListItemClickListener(this));
	
			// loadedToday is false on a fresh create, so today's query always runs here and range
			// 0 is marked as selected.
			if (!loadedToday) {
				loadedToday = true;

				selectedRadio = 0;
	
				handler.sendEmptyMessage(msgQueryBills);
				MemberCenterRequests.queryTradeList(context, handler, 300017, cardNumber, todayDate, todayDate, 0, cardPassword, emptyText);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 回到本页时缓存会被清空，各时间段需重新查询
		loadedToday = loadedRange1 = loadedRange2 = loadedRange3 = loadedRange4 = loadedRange5 = false;
		MobclickAgent.onPageEnd("CardBillListActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CardBillListActivity");
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, getResources().getString(R.string.cardbill));

		// Runs on every resume, including the first one. The null checks are there because these
		// static lists may never have been created.
		if (null != cachedBills0) {
			cachedBills0.clear();
		}
		if (null != cachedBills1) {
			cachedBills1.clear();
		}
		if (null != cachedBills2) {
			cachedBills2.clear();
		}
		if (null != cachedBills3) {
			cachedBills3.clear();
		}
		if (null != cachedBills4) {
			cachedBills4.clear();
		}
		if (null != cachedBills5) {
			cachedBills5.clear();
		}
	}

}
