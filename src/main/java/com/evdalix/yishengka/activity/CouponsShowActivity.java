/*
 * Shows the list of coupons that can be claimed, claims one when its row is tapped, and sends the
 * user on to the own-coupons screen, the usage rules, a shop-info screen, login or gesture
 * verification. onCreate only builds the custom title bar, finds the views and creates the handler
 * and listener objects. onResume calls loadCoupons, so the list is requested again each time the
 * screen comes to the front. Every request goes out with the same CouponsShowHandler. The public
 * final methods are exposed for that handler and the listener objects, each of which receives this
 * activity in its constructor.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CouponAdapter;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CouponListView;
import com.evdalix.yishengka.view.MaskDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsShowActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{

    private LayoutInflater inflater;
	Context context;
	CouponsShowHandler resultCallback;
	CouponListView couponListView;
	CouponAdapter couponAdapter;
	/**
	 * Raw list of coupon beans that onItemClick reads by row position, so it has to hold the rows
	 * in the order the list view shows them.
	 */
	List couponList;
	private RelativeLayout rootLayout;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	private TextView emptyView;
	ProgressBar loadingBar;
	private static int sLoadCount = 0;
	//控件
	private LinearLayout useLayout;
	//分页
	int pageNumber = 1;
	FrameLayout errorContainer;  
	CouponLoadMoreListener scrollListener;
	CouponRefreshListener touchListener;
	//分页参数
	int startIndex = 0;
	int endIndex = 50;
	MaskDialog loadingDialog;
	//使用提示窗口
	AlertDialog useDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, which is why it comes
		// first; Android rejects the request after content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		// Exceptions during setup are caught and printed, so the activity stays open even if a
		// view was not found.
		try{
			 context = this;
			 resultCallback = new CouponsShowHandler(this);
			 inflater = LayoutInflater.from(context);
			 rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_coupons_showall, null);
			 setContentView(rootLayout);
			 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.patch_coupon_title_root);
			 //标题对象
		     titleText = (TextView) findViewById(R.id.title_text);
	         leftButton = (Button) findViewById(R.id.left_btn);
	         rightButton = (Button) findViewById(R.id.right_btn);
	         //标题文字设置
	         titleText.setText(R.string.yishengka_coupons_show_all);
	         leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
	         leftButton.setOnClickListener(this);
	         
	         rightButton.setTextColor(context.getResources().getColor(R.color.text_white));
	         rightButton.setTextSize(16);
	         rightButton.setText(R.string.yishengka_coupons_show_own);
	         rightButton.setBackgroundColor(context.getResources().getColor(R.color.title_color));
	         rightButton.setVisibility(View.VISIBLE);
	         rightButton.setOnClickListener(this);
	         //加载条
	         loadingBar = (ProgressBar)findViewById(R.id.coupons_incl_bar);
	         loadingBar.setVisibility(View.VISIBLE);
	         //列表
	         couponListView = (CouponListView)findViewById(R.id.coupon_showall_listview);
	         //空数据
	         emptyView = (TextView)findViewById(R.id.coupon_showall_tv_nodatas);
	         couponListView.setOnItemClickListener(this);
	         //控件
	         useLayout =(LinearLayout)findViewById(R.id.coupon_showall_lay_use);
	         useLayout.setOnClickListener(this);
	         //错误包
	         errorContainer = (FrameLayout)rootLayout.findViewById(R.id.ac_coupon_showall_fl_root);
	         scrollListener = new CouponLoadMoreListener(this);
	         touchListener = new CouponRefreshListener(this);
		}catch(Exception e){
			  e.printStackTrace();
		}
        
	}
	
	
	//加载优惠券
	public final void loadCoupons(){	
		// Hides the empty-data text before each request, so an earlier empty result does not stay
		// visible while the new one loads.
		emptyView.setVisibility(View.GONE);
		Map<String,String> requestParams = new HashMap<String,String>();
		requestParams.put("startIndex",""+startIndex);
		requestParams.put("endIndex",""+endIndex);
        MemberCenterRequest.postMemberCenterByCode(context,resultCallback,R.string.coupons_show_path,requestParams);	 
	
	}
	
	
	//网络异常
	public final void showNetError(int extInfo){
		// Each call inflates and adds a fresh error view, and the reload listener is given that
		// view together with this activity.
		final View errView = inflater.inflate(R.layout.patch_coupons_neterr,null);
		errorContainer.addView(errView);
		TextView txtDetial = (TextView)errView.findViewById(R.id.pacth_coupon_neterr_tv_errinfo);
		Button btnTry = (Button)errView.findViewById(R.id.patch_coupon_neterr_btn_reload);
		// setText(int) treats extInfo as a string resource id, not as a number to print.
		txtDetial.setText(extInfo);
		btnTry.setOnClickListener(new ReloadClickListener(this, errView));
		
		
	}
	
    //列表项单击事件：领取优惠券
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Row positions are offset by one from couponList, so tapping position 1 reads index 0;
		// position 0 has no entry here.
		CouponsBean bean = (CouponsBean)couponList.get(pos-1);
		// The mask dialog is created once and reused for later claims; this method shows it and
		// does not dismiss it.
		if(loadingDialog == null){
			loadingDialog = new MaskDialog((Activity)context);
		}
		loadingDialog.setMessage("正在领取...");
		loadingDialog.show();
		//request coupon
	    String batchNo = bean.getBatchNo();
		Map<String,String> requestParams = new HashMap<String,String>();
		requestParams.put("batchNo",batchNo);
		MemberCenterRequest.postMemberCenter(context,resultCallback,R.string.coupons_take_path,R.string.coupons_tack_use, requestParams);
		
	}
	
	

	
	//弹出使用提示窗口
	public final void showUseDialog(List coupons){
        // Nothing is shown for a null or empty list.
        if(coupons==null||coupons.size()<=0){
        	return;
        }
		View dlgView = inflater.inflate(R.layout.dialog_coupons_show,null);
		// The cancel listener is set on the builder, so cancelling the dialog with back or an
		// outside touch reaches CouponsShowCancelListener.
		useDialog = new AlertDialog.Builder(context).setOnCancelListener(new CouponsShowCancelListener(this)).create();
		Button button1 = (Button)dlgView.findViewById(R.id.coupon_show_dialog_btn_use);
		button1.setOnClickListener(new CouponsShowFirstClickListener(this, coupons));
		Button button2 = (Button)dlgView.findViewById(R.id.coupon_show_dialog_btn_toshow);
		button2.setOnClickListener(new CouponsShowSecondClickListener(this, coupons));
        // The custom view is set on the dialog's window after show(), and the width is then fixed
        // to the screen width minus 100 pixels, e.g. 1080 becomes 980.
        useDialog.show();
        Window dialogWindow = useDialog.getWindow();
        dialogWindow.setContentView(dlgView);
        //调整窗口大小
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = MyApplication.screenWidthPixels-100;
        dialogWindow.setAttributes(params);
	}
	//开始使用方法
	public final void startCouponUse(List coupons,Intent subIntent){
		// Decision order: not logged in opens LoginActivity; logged in with istel and iscard both
		// "1" opens GestureVerifyActivity with the coupons unless the account is locked; otherwise
		// a toast names the missing binding. istel is tested before iscard, so with both "0" only
		// the phone message appears.
		if(MyApplication.statusBean.isLogin){
			if(MyApplication.statusBean.istel.equals("1")&&MyApplication.statusBean.iscard.equals("1")){
				if(!MyApplication.statusBean.isLock()){
					subIntent.setClass(context, GestureVerifyActivity.class);
					Bundle extras = new Bundle();
					// The coupon list must be Serializable at runtime, or this cast throws.
					extras.putSerializable("coupons",(Serializable)coupons);
					subIntent.putExtras(extras);
				}
				else{
					CommonUtils2.showCenterToast2(context, R.string.yizhifu_lock_f2f_str);
				}
			}
			else if(MyApplication.statusBean.istel.equals("0")){
				//绑定手机
				CommonUtils2.showCenterToast2(context, R.string.yizhifu_need_bind_tel_str);
			}
			else if(MyApplication.statusBean.iscard.equals("0")){
				CommonUtils2.showCenterToast2(context, R.string.yizhifu_need_bind_card_str);
			}
		}
		else{
			subIntent.setClass(context,LoginActivity.class);
		}
		// Only the branches that call setClass give the intent a component, so the toast paths end
		// here without starting anything, as long as the caller passes an intent with no component
		// set.
		if (subIntent.getComponent() != null) {
			startActivity(subIntent);
		}
	}
	//重置优惠券列表为空
	public final void resetCouponList(){
		// List and adapter are only touched when both exist; the empty-data text is shown in every
		// case, even before anything was loaded.
		if(couponList!=null&&couponAdapter!=null){
		   couponList.clear();
		   // The adapter's reference is reassigned to this same, now empty, list before it is told
		   // to refresh.
		   couponAdapter.couponList = couponList;
		   couponAdapter.notifyDataSetChanged();
		   if(couponListView.getVisibility() != View.GONE){
			   couponListView.setVisibility(View.GONE);
		   }
		}
		emptyView.setVisibility(View.VISIBLE);
	}
	//打开店铺信息
	public final void openShopInfo(List coupons,Intent subIntent){
    	// The caller's intent is reused, so any extras it already carries travel along with the
    	// coupons.
    	subIntent.setClass(context, CouponsShowShopInfoActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("coupons",(Serializable)coupons);	
		subIntent.putExtras(extras);
		startActivity(subIntent);	
	}
	
	public final void showBindCardDialog(){
		View dlgView = inflater.inflate(R.layout.dialog_coupons_nocard,null);
		AlertDialog dialog =  new AlertDialog.Builder(this).create();
		Button button1 = (Button)dlgView.findViewById(R.id.coupon_show_dialog_btn_cancel);
		// The cancel listener receives the dialog itself, while the bind button's listener
		// receives only this activity.
		button1.setOnClickListener(new CancelOperationClickListener(this, dialog));
		Button button2 = (Button)dlgView.findViewById(R.id.coupon_show_dialog_btn_tobind);
		button2.setOnClickListener(new CouponsShowToCardBindingClickListener(this));
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(dlgView);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = MyApplication.screenWidthPixels-100;
        dialogWindow.setAttributes(params);
	}
	
	
	@Override
	public void onClick(View view) {
		Intent intent;
		// Handles the three views registered in onCreate; any other id is ignored.
		switch(view.getId()){
		  case R.id.right_btn:
				   intent = new Intent(context,CouponsShowOwnActivity.class);
				   startActivity(intent);
				   break;
		  case R.id.left_btn:
				   this.finish();
				   break;
		  case R.id.coupon_showall_lay_use:
				   intent = new Intent();
				   intent.setClass(context, CouponsUseRuleActivity.class);
				   startActivity(intent);
		  	   break;
		  default:
			  break;
		}
		
	}
  
  @Override
	protected void onResume() {
	    super.onResume();
	    // Loading here rather than in onCreate refreshes the list every time the screen returns,
	    // e.g. after coming back from the own-coupons screen.
	    loadCoupons();	
	}
}
