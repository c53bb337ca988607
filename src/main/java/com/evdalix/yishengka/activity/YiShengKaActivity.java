/*
 * Home screen activity that shows a looping ad banner, a scrolling headline ticker and a grid of
 * function entries, and sends grid taps to feature screens. onCreate creates the handler, stores
 * itself in the static instance and requests both ad and headline data with that handler. It
 * builds the banner from local images at once only when there is no network. When the network
 * returns, or the activity restarts, while adUrls is still empty, message 10000001 is posted after
 * five seconds. Ticker scrolling starts in onResume and stops in onPause.
 */
package com.evdalix.yishengka.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.FunctionGridAdapter;
import com.evdalix.yishengka.bean.ADInfo;
import com.evdalix.yishengka.bean.AdvertAndToplineBean;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.dialog.PopDialogActivity;
import com.evdalix.yishengka.receiver.NetworkChangeListener;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.AutoScrollTextView;
import com.evdalix.yishengka.view.BannerImageLoader;
import com.evdalix.yishengka.view.CycleViewPager;
import com.evdalix.yishengka.view.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************
 * 功能： 首页界面
 * 说明： 顶部广告轮播、跑马灯和功能宫格
 **********************************************************************/
public class YiShengKaActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,NetworkChangeListener{

	Context							context;
	AutoScrollTextView				scrollText;
	
	private GridView 				gridView;
	private ImageView 				scanPayButton;
	
	private List<ADInfo> adInfoList;

	 //顶部广告区域
	CycleViewPager					cycleViewPager;
	/**
	 * Pages handed to the banner pager, padded by one view at each end; see setupAdBanner.
	 */
	private List<View>				pageViews 		= new ArrayList<View>();
	/**
	 * Ad image paths relative to the member_center_path resource; while this is empty the banner
	 * uses localImageIds.
	 */
	List<String>					adUrls 			= new ArrayList<String>();
	List<AdvertAndToplineBean>		advertList;
	List<AdvertAndToplineBean>		toplineList;
	/**
	 * Headline strings that startToplineScroll hands to the ticker.
	 */
	ArrayList<String>	toplineTexts 	= new ArrayList<String>();
	/**
	 * Fallback banner images, two entries, used when adUrls is empty.
	 */
	private int[]					localImageIds 	= new int[]{R.drawable.a, R.drawable.b};

	static int tickCount;
	/**
	 * Set to this activity in onCreate as its NetworkChangeListener; each later onCreate replaces
	 * it.
	 */
	public static NetworkChangeListener instance;
	
	YiShengKaActivityHandler handler;
	//顶部广告图片被单击处理事件监听器
	private OnItemClickListener pageListener = new AdvertItemClickListener(this);
	
	
	/*******************************************************************
	*函数介绍：构建Adview图片广告轮播
	*入口参数：无
	*出口参数：无
	********************************************************************/
	@SuppressLint("NewApi")
    final void setupAdBanner(){
	// 装载的数据
		adInfoList = new ArrayList<ADInfo>();
	// 清除已加载的图片列表对象
		if(pageViews != null && pageViews.size() > 0){
			// Clearing first keeps repeated builds from stacking duplicate pages.
			pageViews.clear();
		}
	// 循环创建View
		int urlSize = adUrls.size() > 0 ? adUrls.size() : localImageIds.length;
		// With URLs present, one ADInfo is made per URL (three URLs give three items); with none,
		// one is made per local image, so two.
		for (int i = 0; i < urlSize; i++) {
			ADInfo adInfoItem = new ADInfo();
			if (adUrls.size() > 0){
				// The full address is the member_center_path resource with the relative path
				// appended.
				adInfoItem.setUrl(context.getResources().getString(R.string.member_center_path)+adUrls.get(i));
			}else{
				adInfoItem.setLocalPhoto(localImageIds[i]);
			}
			adInfoList.add(adInfoItem);
		}

		if (adUrls.size() > 0){//存在图片广告資料，那么显示图片广告
		    // Pages are padded for looping: the last image goes first and the first image goes
		    // last, so n ads give n+2 views; ads A,B,C give C,A,B,C,A.
		    pageViews.add(BannerImageLoader.createBannerWithUrl(YiShengKaActivity.this, adInfoList.get(adInfoList.size() - 1).getUrl()));
		    for (int i = 0; i < adInfoList.size(); i++){
		        pageViews.add(BannerImageLoader.createBannerWithUrl(YiShengKaActivity.this, adInfoList.get(i).getUrl()));
		    }
		    pageViews.add(BannerImageLoader.createBannerWithUrl(YiShengKaActivity.this, adInfoList.get(0).getUrl()));
        }else{//否则 加载本地应用程序资源里面的广告图片
            // The same padding with the two local images a,b gives b,a,b,a.
            pageViews.add(BannerImageLoader.createBannerWithResource(YiShengKaActivity.this, localImageIds[localImageIds.length-1]));
            for (int i = 0; i < adInfoList.size(); i++){
                pageViews.add(BannerImageLoader.createBannerWithResource(YiShengKaActivity.this, localImageIds[i]));
            }
            pageViews.add(BannerImageLoader.createBannerWithResource(YiShengKaActivity.this, localImageIds[0]));
        }
		adUrls.size();

		cycleViewPager.enableCycle();
		// The n+2 padded views are paired with the n unpadded ADInfo items and the click listener.
		cycleViewPager.setData(pageViews, adInfoList, pageListener);		//将广告图片与数据绑定
		cycleViewPager.setIndicatorCenter();
		cycleViewPager.enableWheel();
		cycleViewPager.showIndicator();
	}



	/*******************************************************************
	*函数介绍：广告栏资料向服务器发送请求，请求轮显广告位和跑马灯资料
	*入口参数：无
	*出口参数：无
	********************************************************************/
	final void requestAdvertData() {

		// Each call gets its own parameter map. Type "01" passes the advert_and_topline resource
		// id as the third argument, and type "02" passes 10000002.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "01");
		MemberCenterRequest.postToplineAdvert(context, handler, R.string.yishengka_advert_and_topline, params);

		params = new HashMap<String, String>();
		params.put("type", "02");
		MemberCenterRequest.postToplineAdvert(context, handler, 10000002, params);

	}

	//设置跑马灯文字及其监听
	static void startToplineScroll(YiShengKaActivity activity) {
		// Binds the current toplineTexts list and a click listener tied to this activity;
		// scrolling itself is started in onResume.
		activity.scrollText.setTextList(activity.toplineTexts);
		activity.scrollText.setListener(new TopLineItemClickListener(activity));
	}

	/*******************************************************************
	*函数介绍：网络变化监听函数
	*入口参数：netType：网络状态
	*出口参数：无
	********************************************************************/
	@Override
	public final void onNetworkChanged(int netType) {
		// Types 0 and 1 count as connected and -1 as disconnected; any other value does nothing.
		if(netType==1 || netType==0) {
			// An empty token sends message 0 to the application-wide handler.
			if(TextUtils.isEmpty(MyApplication.userInfo.token)){
				MyApplication.handler.sendEmptyMessage(0);
			}
			//图片广告內容没有数据时需要进行下载 
			if(adUrls.size() <= 0)
				handler.sendEmptyMessageDelayed(10000001,5000);			
			
		}else if(netType==-1) {
			CommonUtils2.showCenterToast(context, "网络无法连接，请检查网络！");
		} 
	}
	

	/*******************************************************************
	*函数介绍：二维码或者支付按钮被单击响应函数
	*入口参数：v：被单击的控件
	*出口参数：无
	********************************************************************/
	@Override
	public void onClick(View v) {
		// Only the scan-and-pay image is handled here, and it opens PopDialogActivity.
		switch (v.getId()) {
		case R.id.yishengka_saoyisao_and_fukuan:
			startActivity(new Intent(context, PopDialogActivity.class));
			break;
			
		default:
			break;
		}
	}

	/*******************************************************************
	*函数介绍：初始化方法
	*入口参数：savedInstanceState：序列化的系统存储数据
	*出口参数：无
	********************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yishengka);
		try{	
			// The handler and instance are set before requestAdvertData, which passes the handler
			// along with each request.
			context = YiShengKaActivity.this;
			handler = new YiShengKaActivityHandler(this);
			instance =YiShengKaActivity.this;
			//进入程序后第一次请求图片广告和跑马灯资料
			requestAdvertData();

			gridView		= (GridView) findViewById(R.id.yishengka_grid);
			scrollText 		= (AutoScrollTextView) findViewById(R.id.yishengka_text_switcher);
			scanPayButton 	= (ImageView) findViewById(R.id.yishengka_saoyisao_and_fukuan);
			scanPayButton.setOnClickListener(this);			
			// The banner pager is a fragment declared in the layout, looked up through the
			// fragment manager.
			cycleViewPager 	= (CycleViewPager)getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

			// Grid icons and names come from the parallel resource arrays func_bg_img and
			// func_name.
			TypedArray images 	= getResources().obtainTypedArray(R.array.func_bg_img);
			String[] texts 		= getResources().getStringArray(R.array.func_name);
			FunctionGridAdapter adapter = new FunctionGridAdapter(this,images,texts);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			
			// adUrls is still empty at this point, so this builds the banner from the local
			// images.
			if(!CommonUtils2.isNetworkConnected(this)) {//無网络连接的情况
				setupAdBanner();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/*******************************************************************
	*函数介绍：GridView单击响应
	*入口参数：postion：被单击的位置
	*出口参数：无
	********************************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		try {
			// Taps do nothing while userInfo is null.
			if(MyApplication.userInfo!=null) {
				Intent intent = new Intent();
				// Login is required by default; only entries 3 and 4, balance and recharge, clear
				// this flag.
				boolean needtokenLogin = true;
				switch (postion)
				{
				case 0://优惠券
					intent.setClass(context,CouponsShowActivity.class);
					break;
				case 1://扫一扫及支付
					// Entry 1 opens GestureVerifyActivity itself with requestType
					// "ScanPayActivity", and only when phone and card are both bound ("1") and the
					// account is not locked.
					Intent verifyIntent = new Intent();
					if (MyApplication.userInfo.isLogin) {
						if (MyApplication.userInfo.istel.equals("1") && MyApplication.userInfo.iscard.equals("1")) {
							if (!MyApplication.userInfo.isLock()) {									
								verifyIntent.setClass(context, GestureVerifyActivity.class);
								verifyIntent.putExtra("requestType", "ScanPayActivity");
								startActivity(verifyIntent);
							} else {
								CommonUtils2.showCenterToast2(context, R.string.yizhifu_lock_f2f_str);
							}
						}else if (MyApplication.userInfo.istel.equals("0")) {
							CommonUtils2.showCenterToast2(context, R.string.yizhifu_need_bind_tel_str);
						}else if (MyApplication.userInfo.iscard.equals("0")) {
							CommonUtils2.showCenterToast2(context, R.string.yizhifu_need_bind_card_str);
						}
					}									
					break;
				case 2:
					intent.setClass(context,ReceivedActivity.class);
					break;
				case 3://卡内余额查询
					needtokenLogin = false;
					intent.setClass(context,CardBalanceActivity.class);
					break;
				case 4://余额充值
					needtokenLogin = false;
					intent.setClass(context,CardRechargeActivity.class);
					break;
				case 5://预存话费
					intent.setClass(context,PrepaidCallsActivity.class);
					break;
				}
				// For an entry that needs login while the user is logged out, a toast is shown and
				// the target is replaced with LoginActivity.
				if(needtokenLogin && !MyApplication.userInfo.isLogin) {//需要登录无效打回登录
					CommonUtils2.showCenterToast2(context, R.string.login_prompt_str_new);
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}else {
					try{
						startActivity(intent);
					}catch(Exception e){
						e.printStackTrace();
					}
				}			
			}
		}catch(Exception e) {
			e.printStackTrace();
		}	
	}
	@Override
	public void onPause(){
		super.onPause();
		// Ends the analytics page and session and stops the ticker, the reverse of onResume.
		MobclickAgent.onPageEnd("YiShengKaActivity");
		MobclickAgent.onPause(context);		
		scrollText.stopScroll();//暂停滚动
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back with no ad URLs yet posts message 10000001 after five seconds, as a network
		// reconnect does.
		if(adUrls.size() <= 0)//图片广告內容没有数据时需要进行下载 
			handler.sendEmptyMessageDelayed(10000001,5000);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("YiShengKaActivity");
		MobclickAgent.onResume(context);
		// Also records a MobclickAgent event named by the home string resource on each resume.
		MobclickAgent.onEvent(context,getResources().getString(R.string.home));		
		scrollText.startScroll();//启动滚动
	}
}
