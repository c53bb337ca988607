/*
 * Shows the user's own coupons in sections, one per bound card followed by up to three status
 * sections built by usedGroup, passGroup and undoGroup, under three tabs. Loading runs in two
 * steps with the shared OwnCouponsHandler: loadCoupons requests the card list and resets all
 * grouping collections, then onCardListLoaded maps each card by number and calls loadTab for
 * currentTab, which requests a page of coupons. onCouponsLoaded rebuilds every group and a new
 * adapter when loadMode is 0, and otherwise appends through appendCoupons and groupCoupons.
 * Changing tabs clears everything, sets currentTab and starts again from the card-list request.
 * cardList, groupList, ownAdapter and cardResponse are static, so every instance of this activity
 * shares them.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CouponCardAdapter;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CouponListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsShowOwnActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

   
   Context context;
   private TextView titleText;
   private Button leftButton;
   private Button rightButton;
   ProgressBar loadingBar;
   OwnCouponsHandler resultCallback;
   LayoutInflater inflater;
   /**
    * Filled by onCardListLoaded from cardResponse; onCouponsLoaded copies it to start groupList.
    */
   public static List cardList;
   //分组信息
   List responseCoupons;
   List usedCoupons;
   List passedCoupons;
   List undoCoupons;
   /**
    * Keys are ListCardItemBean objects, both real cards and the three status sentinels; values are
    * the coupon lists shown under each group.
    */
   Map couponsByCard;
   /**
    * Card number to card bean; coupons are matched to cards by comparing getCardAsn with these
    * keys.
    */
   Map cardByNumber;
   /**
    * Ordered group keys handed to the adapter, with card groups first and status groups last.
    */
   public static List groupList;
   //加载条参数
   private  static int sPendingCount = 0;
   //分页与控件
   static boolean sFirstLoad;
   
   RelativeLayout rootLayout;
   CouponListView couponListView;
   public static CouponCardAdapter ownAdapter;
   FrameLayout errorContainer;
   OwnLoadMoreListener scrollListener;
   OwnRefreshListener touchListener;
   private ListCardItemBean usedGroupItem;
   RadioButton noUseRadio;
   RadioButton usedRadio;
   RadioButton invalidRadio;
   
   static{
	   // Set once when the class loads; resetFirstLoad sets it back to true.
	   sFirstLoad = true;
   }
   
   	int pageNumber = 1;
	/**
	 * Sent as startIndex; 0 also marks a first load, which makes onCouponsLoaded rebuild every
	 * group instead of appending.
	 */
	int loadMode = 0;
	/**
	 * Sent as endIndex with every coupon request.
	 */
	int pageSize = 50;
	/**
	 * 1, 2 or 3, matching the three tab radios; onCardListLoaded passes it to loadTab.
	 */
	int currentTab = 1;
	boolean refreshPending = true;
	 //查询数据基础
	public static HashMap cardResponse;  //卡信息
	private ListCardItemBean passGroupItem;
	private ListCardItemBean undoGroupItem;
	
	/**
	 * loadMode is sent as startIndex, pageSize as endIndex and tabType as voucherStatus;
	 * requestType goes to MemberCenterRequest together with the handler.
	 */
	final void  requestCouponPage(int loadMode,int pageSize,int tabType,int requestType){
		  Map<String,String> requestParams = new HashMap<String, String>();
		  requestParams.put("startIndex", String.valueOf(loadMode));
		  requestParams.put("endIndex", String.valueOf(pageSize));
		  requestParams.put("voucherStatus", String.valueOf(tabType));
		  MemberCenterRequest.postMemberCenter(context,resultCallback,R.string.coupons_classify_mycoupons_showlist , requestType,requestParams);
	}
	
	
	//启动绑定卡
    final void startBindCard(Intent intent,Class bindCard){
		// Shows the no-card toast, then opens the given binding screen with the caller's intent.
		CommonUtils2.showCenterToast(context,R.string.bind_card_no_card);
		intent.setClass(context,bindCard);
		startActivity(intent);
	}
	
	//请求状态为5的优惠券
	static void requestStatusFivePage(CouponsShowOwnActivity activity, int start, int end){
		// Asks for voucherStatus 5 with request type 5 over the given range.
		activity.requestCouponPage(start, end, 5, 5);
	}
	
	//卡列表返回后，按卡建立分组并加载当前页签
	static void onCardListLoaded(CouponsShowOwnActivity activity, Intent intent){
		// Cards come from the static cardResponse, not from the intent; the intent is only reused
		// to open card binding.
		activity.loadingBar.setVisibility(View.VISIBLE);
		if(cardResponse != null){
			activity.cardList = (ArrayList) cardResponse.get("cardList");
			// An empty list opens card binding but still loads the current tab with no card
			// groups; only a null list stops here.
			if(activity.cardList == null || activity.cardList.size() <= 0){
				activity.startBindCard(intent, CardBindingActivity.class);
				if(activity.cardList == null){
					return;
				}
			}
			Log.i("卡信息集合长度", "" + activity.cardList.size());
			// Every card starts with an empty coupon list, so onCouponsLoaded can later drop cards
			// that received none.
			for(ListCardItemBean card : (List<ListCardItemBean>) activity.cardList){
				activity.couponsByCard.put(card, new ArrayList());
				Log.i("卡号", "" + card.cardno);
				activity.cardByNumber.put(card.cardno, card);
			}
			// Coupons are requested only after both card maps exist, because grouping looks cards
			// up by number.
			activity.loadTab(activity.currentTab);
			return;
		}
		activity.startBindCard(intent, CardBindingActivity.class);
	}
	
	//优惠券列表返回后的处理
	static void onCouponsLoaded(CouponsShowOwnActivity activity, Message message){
		if(activity.loadMode == 0){
			activity.responseCoupons = (List) message.obj;
			// groupList starts as a copy of the cards in their list order, so card sections keep
			// that order.
			groupList = new ArrayList(activity.cardList);
			for(CouponsBean temp : (List<CouponsBean>) activity.responseCoupons){
				// Status "3" goes to usedCoupons and both "4" and "5" go to undoCoupons; these
				// coupons are never placed under a card.
				if("3".equals(temp.getVoucherStatus())){
					activity.usedCoupons.add(temp);
					continue;
				}
				if("4".equals(temp.getVoucherStatus())){
					activity.undoCoupons.add(temp);
					continue;
				}
				if("5".equals(temp.getVoucherStatus())){
					activity.undoCoupons.add(temp);
					continue;
				}
				// Other coupons are filed under the card whose number equals getCardAsn; a coupon
				// with no matching card, or whose card has an empty number, lands in no group.
				ListCardItemBean card = (ListCardItemBean) activity.cardByNumber.get(temp.getCardAsn());
				if(card != null && !TextUtils.isEmpty(card.cardno)){
					if(activity.couponsByCard.get(card) == null){
						activity.couponsByCard.put(card, new ArrayList());
					}
					((List) activity.couponsByCard.get(card)).add(temp);
				}
			}
			//去掉没有优惠券的卡
			for(Object card : new ArrayList(activity.couponsByCard.keySet())){
				if(((List) activity.couponsByCard.get(card)).size() <= 0){
					activity.couponsByCard.remove(card);
					groupList.remove(card);
				}
			}
			// Status groups are appended after the cards in the order used, pass, undo, each only
			// when it holds coupons.
			if(activity.usedCoupons.size() > 0){
				activity.couponsByCard.put(activity.usedGroup(), activity.usedCoupons);
				groupList.add(activity.usedGroup());
			}
			if(activity.passedCoupons.size() > 0){
				activity.couponsByCard.put(activity.passGroup(), activity.passedCoupons);
				groupList.add(activity.passGroup());
			}
			if(activity.undoCoupons.size() > 0){
				activity.couponsByCard.put(activity.undoGroup(), activity.undoCoupons);
				groupList.add(activity.undoGroup());
			}
			// A new adapter is created on each first load and kept in the static ownAdapter, which
			// later pages and tab switches update through setData.
			ownAdapter = new CouponCardAdapter(activity.context, activity.resultCallback, activity.couponsByCard, groupList);
			ownAdapter.notifyDataSetChanged();
			activity.couponListView.setCouponAdapter(ownAdapter);
			// The load-more and refresh listeners are attached only once the first page has been
			// shown.
			activity.couponListView.setOnBottomLoadMoreListener(activity.scrollListener);
			activity.couponListView.setOnRefreshListener(activity.touchListener);
			return;
		}
		// Later pages are added to responseCoupons and grouped into the existing maps, then pushed
		// to the existing adapter.
		activity.appendCoupons((List) message.obj);
		activity.groupCoupons((List) message.obj);
		ownAdapter.setData(activity.couponsByCard, groupList);
		ownAdapter.notifyDataSetChanged();
	}
	
	static void appendCouponsOf(CouponsShowOwnActivity activity, List coupons){
		activity.appendCoupons(coupons);
	}
	
	static void resetFirstLoad(){
		sFirstLoad = true;
	}
	
	static void requestTab(CouponsShowOwnActivity activity, int tabType){
		activity.loadTab(tabType);
	}
	
	static void clearRefreshPending(CouponsShowOwnActivity activity){
		activity.refreshPending = false;
	}
	
	//首次加载无数据时显示空数据布局
	static void showNoData(CouponsShowOwnActivity activity){
		if(activity.loadMode == 0){
			// Passing rootLayout as root attaches the no-data layout to it and returns rootLayout
			// itself, so the button is found in the combined tree.
			activity.rootLayout = (RelativeLayout) activity.inflater.inflate(R.layout.patch_coupons_nodata, activity.rootLayout);
			Button button = (Button) activity.rootLayout.findViewById(R.id.coupon_showown_btn_nodata);
			// context was set to this activity in onCreate, so owner is the same object as
			// activity.
			CouponsShowOwnActivity owner = (CouponsShowOwnActivity) activity.context;
			button.setOnClickListener(new OwnCouponsToCouponsShowClickListener(activity, owner));
		}
	}
	
	/**
	 * Creates the sentinel group for status "3" once and then returns the same object, so
	 * contains, remove and map lookups on it find the earlier entry; its fixed cardno differs from
	 * the other two sentinels and its label comes from resources.
	 */
	final ListCardItemBean usedGroup(){
		if(usedGroupItem == null){
			usedGroupItem = new ListCardItemBean();
			usedGroupItem.cardno = "1000000000000000001";
			usedGroupItem.cardtypetext =  context.getResources().getString(R.string.coupons_showonw_used);
		}
		return usedGroupItem;
	}
	
	/**
	 * Same lazy sentinel pattern for the pass group, with its own cardno and label.
	 */
	final ListCardItemBean passGroup(){
		if(passGroupItem == null){
			passGroupItem = new ListCardItemBean();
			passGroupItem.cardno = "1000000000000000002";
			passGroupItem.cardtypetext =  context.getResources().getString(R.string.coupons_showonw_pass);
		}
		return passGroupItem;
	}
	
	 /**
	  * Same lazy sentinel pattern for the undo group, which collects statuses "4" and "5".
	  */
	 final ListCardItemBean undoGroup(){
		if(undoGroupItem == null){
			undoGroupItem = new ListCardItemBean();
			undoGroupItem.cardno = "1000000000000000003";
			undoGroupItem.cardtypetext =  context.getResources().getString(R.string.coupons_showonw_undo);
		}
		return undoGroupItem;
	}
	
	/**
	 * Tab 1 asks for voucherStatus 2, tab 2 for 3 and tab 3 for 4, each starting at loadMode with
	 * pageSize entries; tab 1 passes a string resource id as request type while tabs 2 and 3 pass
	 * the status number. Any other value sends nothing.
	 */
	void loadTab(int tabType){
		  switch(tabType){
		     case 1:
		    	  requestCouponPage(loadMode, pageSize,2, R.string.coupons_classify_mycoupons_showlist);
		    	  break;
		     case 2:
		    	  requestCouponPage(loadMode, pageSize,3, 3);
		    	  break;
		     case 3:
		    	  requestCouponPage(loadMode, pageSize,4, 4);
		    	  // Only tab 3 marks a refresh as pending; clearRefreshPending sets it back to
		    	  // false.
		    	  refreshPending = true;
		    	  break;
		     default:
		    	  break;
		  }
    }

	private void appendCoupons(List coupons){
	  // Once 300 or more coupons are held, the incoming page replaces the list instead of growing
	  // it: with 300 held and 50 arriving, responseCoupons becomes those 50. Below that a
	  // non-empty page is appended, and a null or empty page only shows the no-more-data toast.
	  if(responseCoupons!=null&&responseCoupons.size()>=300){
		  responseCoupons = coupons;
	  } 
	  else if(coupons!=null&&coupons.size()>0){
		  for(Object item: coupons){
			   responseCoupons.add((CouponsBean) item);
		  }
	  }
	  else{
		  CommonUtils2.showCenterToast(context, "没有更多数据了");
	  }	
   }
	
	
	
	public final void loadCoupons(){
			//查询卡信息
			MemberCenterRequests.queryCardListPage(context,resultCallback, CouponsShowOwnActivity.cardResponse, R.string.coupons_getcardlist_forshowown);
			usedCoupons  = new ArrayList();
	        passedCoupons   = new ArrayList();
	        undoCoupons    = new ArrayList();
	        //以卡为组
	        couponsByCard  = new HashMap();
	        //以卡号为组
	        cardByNumber   = new HashMap();
	        //组数据
	        groupList  = new ArrayList();
	}
	
	/**
	 * Same error-view pattern as the all-coupons screen: a fresh view per call, with extInfo used
	 * as a string resource id.
	 */
	public final void showNetError(int extInfo){
		final View errView = inflater.inflate(R.layout.patch_coupons_neterr,null);
		errorContainer.addView(errView);
		TextView txtDetial = (TextView)errView.findViewById(R.id.pacth_coupon_neterr_tv_errinfo);
		Button btnTry = (Button)errView.findViewById(R.id.patch_coupon_neterr_btn_reload);
		txtDetial.setText(extInfo);
		btnTry.setOnClickListener(new OwnReloadClickListener(this, errView));
	}

	/**
	 * 将加载到的优惠券列表按照卡进行分组，所有优惠券分离成几个集合
	 * @param coupons
	 */
	public final void groupCoupons(List coupons){
		 
		 // A null or empty page leaves every group unchanged, including the ordering steps below.
		 if(coupons!=null&&coupons.size()>0){
			 for(Object item:coupons){
				 CouponsBean temp = (CouponsBean)item;
				 //目前根据状态进行分组
				 String voucherStatus = temp.getVoucherStatus();
				
				 if("3".equals(voucherStatus)){
					 //已使用过的优惠券
					 usedCoupons.add(temp);
					 continue;
				 }else if("4".equals(voucherStatus)){
					 undoCoupons.add(temp);
					 continue;
				 }
				 else if("5".equals(voucherStatus)){
					 undoCoupons.add(temp);
					 continue;
				 }
				 // A card seen for the first time gets its list and joins groupList, and the
				 // status groups are taken out of groupList at that point so the steps after the
				 // loop put them back behind it; their map entries stay.
				 ListCardItemBean card = (ListCardItemBean)cardByNumber.get(temp.getCardAsn());
				 if(card!=null&&!TextUtils.isEmpty(card.cardno)){
				    if(couponsByCard.get(card)==null){
					    couponsByCard.put(card,new ArrayList());
					    groupList.add(card);
					    //并且将已使用,已过期和已取消分别放于最末
					    if(groupList.contains(usedGroup())){	
					        groupList.remove(usedGroup());
					    }
					   if(groupList.contains(passGroup())){
					       groupList.remove(passGroup());
					   }
					   if(groupList.contains(undoGroup())){
					       groupList.remove(undoGroup());
					   }
				   }
				   List cardCoupons = (List)couponsByCard.get(card);
				   cardCoupons.add(temp);
			   }
		 }
		   //将按状态分组的优惠券放在数组的后端
			 if(usedCoupons.size()>0&&!groupList.contains(usedGroup())){
				 couponsByCard.put(usedGroup(),usedCoupons);
				 groupList.add(usedGroup());
			 }
			 
			 if(passedCoupons.size()>0&&!groupList.contains(passGroup())){
				 couponsByCard.put(passGroup(),passedCoupons);
				 groupList.add(passGroup());
			 }
			 if(undoCoupons.size()>0&&!groupList.contains(undoGroup())){
				 couponsByCard.put(undoGroup(),undoCoupons);
				 groupList.add(undoGroup());
			 }
			 
			 // These two moves fix the tail order to used, pass, undo: e.g. [A, pass, used, undo]
			 // becomes [A, used, undo, pass] and then [A, used, pass, undo].
			 if(groupList.contains(usedGroup())&&groupList.contains(passGroup())){
				 groupList.remove(passGroup());
                 groupList.add(passGroup());
			 }
			 
			 if(groupList.contains(undoGroup())&&groupList.contains(passGroup())){
				 groupList.remove(undoGroup());
				 groupList.add(undoGroup());
			 }
		 
		 }
		
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Radio buttons also report being unchecked; only the newly checked button acts.
		if(isChecked){
			// Groups and status lists are cleared in place and the empty data is pushed to the
			// adapter, so the previous tab's rows disappear before the reload.
			if(couponsByCard!=null&&couponsByCard.size()>0){
			    couponsByCard.clear();
			}
			if(groupList!=null&&couponsByCard.size()>0){
			    groupList.clear();
			}
			if(usedCoupons!=null&&usedCoupons.size()>0){
				usedCoupons.clear();
			}
			if(passedCoupons!=null&&passedCoupons.size()>0){
				passedCoupons.clear();
			}
			if(undoCoupons!=null&&undoCoupons.size()>0){
				undoCoupons.clear();
			}
			if(ownAdapter!=null){
				ownAdapter.setData(couponsByCard, groupList);
				ownAdapter.notifyDataSetChanged();
			}
			// Each tab sets currentTab and restarts from the card-list request; loadTab reads
			// currentTab once the cards arrive.
			switch(buttonView.getId()){
			    case R.id.coupons_owns_nouse:
					currentTab = 1;
					loadCoupons();
					break;
				case R.id.coupons_owns_used:
					currentTab = 2;
					loadCoupons();
					break;
				case R.id.coupons_owns_invalid:
					refreshPending = true;
					currentTab = 3;
					loadCoupons();
					break;
				default:
					break;	
			}
			
		}
	}

	

	@Override
	public void onClick(View view) {
		// The right button opens the usage rules and the left one closes the screen.
		switch(view.getId()){
		   case R.id.right_btn:
			   Intent intent = new Intent(context,CouponsUseRuleActivity.class);
			   startActivity(intent);
			   break;
		   case R.id.left_btn:
			   this.finish();
			   break;
		}
	
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		try{
		this.context = this;
		inflater = LayoutInflater.from(this.context);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_coupons_showown, null);
		// The handler has to exist before loadCoupons passes it to the card-list request at the
		// end of onCreate.
		resultCallback = new OwnCouponsHandler(this);
		
        setContentView(rootLayout);
		
		scrollListener = new OwnLoadMoreListener(this);
		touchListener = new OwnRefreshListener(this);
	
		getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE,
                R.layout.patch_coupon_title_root);
		this.titleText = (TextView) findViewById(R.id.title_text);
        this.leftButton = (Button) findViewById(R.id.left_btn);
        this.rightButton = (Button) findViewById(R.id.right_btn);
        //左按钮
        titleText.setText(R.string.yishengka_coupons_show_own);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
        leftButton.setOnClickListener(this);
        //右按钮
        rightButton.setTextColor(context.getResources().getColor(R.color.text_white));
        rightButton.setTextSize(16);
        rightButton.setText(R.string.yishengka_coupons_use_rule);
        rightButton.setBackgroundColor(context.getResources().getColor(R.color.title_color));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        //加载条
        loadingBar = (ProgressBar)findViewById(R.id.coupons_showown_incl_cnpb);
        loadingBar.setVisibility(View.VISIBLE);
        
        //列表
        couponListView = (CouponListView)rootLayout.findViewById(R.id.coupon_showown_listview);
        //错误包
		errorContainer = (FrameLayout)rootLayout.findViewById(R.id.ac_coupons_showown_fl_root);
		noUseRadio = (RadioButton)findViewById(R.id.coupons_owns_nouse);
		usedRadio = (RadioButton)findViewById(R.id.coupons_owns_used);
		invalidRadio = (RadioButton)findViewById(R.id.coupons_owns_invalid);
		noUseRadio.setOnCheckedChangeListener(this);
		usedRadio.setOnCheckedChangeListener(this);
		invalidRadio.setOnCheckedChangeListener(this);

		// The first load starts here, once per creation rather than in onResume; tab changes call
		// loadCoupons again.
		this.loadCoupons();	
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
