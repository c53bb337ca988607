/*
 * Asks the signed-in user to draw the gesture saved for them. onCreate loads saved entries with
 * CommonUtils.loadGestures and looks for the one whose "userid" equals
 * MyApplication.statusBean.userid. It passes that entry's "password" to a GestureLockView built
 * with true and a GestureVerifyCallback. When no entry matches, goToGestureEdit sends the user to
 * GestureEdit4LoginActivity with the request extras. The forget link calls MemberApi.exit with
 * gestureListener, and the change link opens GestureVerifyForModifyGestureActivity.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.view.GestureLockView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GestureVerifyActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout topLayout;
	private TextView titleView, cancelView;
	private ImageView userLogo; 
	TextView tipView;
	private FrameLayout gestureContainer;
	GestureLockView gestureView;
	private TextView forgetGestureView, changeGestureView;
	private String phoneNumber, password;
	private int intentCode;
	List coupons;
	private List  accounts;
	Context context;
	String requestType, modify;
	
	private long lastClickTime = 0; 
	
	/**
	 * Created at construction with this activity. It is the listener handed to MemberApi.exit when
	 * the forget link is tapped.
	 */
	private GestureVerifyListener gestureListener = new GestureVerifyListener(this);
	
	/**
	 * Forwards modify only when it is exactly "modify"; otherwise it sends the current userid.
	 * coupons is attached only when non-empty, and requestType only when non-empty.
	 */
	private void goToGestureEdit() {
		Intent intent = new Intent();
		if("modify".equals(modify)) {
			intent.putExtra("modify", modify);
		} else {
			intent.putExtra("userid", MyApplication.statusBean.userid);
		}

		intent.setClass(GestureVerifyActivity.this, GestureEdit4LoginActivity.class);
		if(coupons != null && coupons.size()>0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("coupons", (Serializable) coupons);
			intent.putExtras(bundle);
		}
		if(!TextUtils.isEmpty(requestType)) {
			intent.putExtra("requestType", ""+requestType);
		}
	    startActivity(intent);
	    // Finishing here means back from the edit screen does not return to this verify screen.
	    finish();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.text_cancel:
				finish();
				break;
			case R.id.text_forget_gesture:
				//注销当前用户重新登录
				MemberApi.exit(context, gestureListener);
				break;
				// 修改手势密码
			case R.id.text_change_gesture:
				Intent intentInfo = new Intent(this, GestureVerifyForModifyGestureActivity.class);
				// requestType is forwarded only when it equals "ScanPayActivity". modify and
				// coupons are never forwarded to the modify screen.
				if("ScanPayActivity".equals(requestType)) {
					intentInfo.putExtra("requestType", requestType);
				}
				startActivity(intentInfo);
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_verify);
		this.phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
		// Defaults to 0 when the caller sent no PARAM_INTENT_CODE.
		this.intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);
		coupons = (List)this.getIntent().getSerializableExtra("coupons");
		requestType = this.getIntent().getStringExtra("requestType");
		modify = this.getIntent().getStringExtra("modify");
		context = this;

		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		// title
		titleView = (TextView) findViewById(R.id.text_title);
		cancelView = (TextView) findViewById(R.id.text_cancel);
		userLogo = (ImageView) findViewById(R.id.user_logo);

		// tip
		tipView = (TextView) findViewById(R.id.text_tip);
		
		// guesture
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		forgetGestureView = (TextView) findViewById(R.id.text_forget_gesture);
		changeGestureView = (TextView) findViewById(R.id.text_change_gesture);
		
		// Each entry is read below as a Map with String "userid" and "password" values.
		accounts = CommonUtils.loadGestures(this);
		final String userid = MyApplication.statusBean.userid;
		
		if(accounts.size()==0) {
			goToGestureEdit();
		}
		// A mismatch leads to the edit screen only at the last index. With accounts [A, B] and
		// user B, i=0 misses and i=1 sets password. With user C, i=1 misses on the last entry and
		// goToGestureEdit runs.
		for(int i = 0; i < accounts.size(); i++) {
			Map account = (Map)accounts.get(i);
			if(!((String)account.get("userid")).equals(userid)) {
				if(i == accounts.size() - 1) {
					goToGestureEdit();
				}
			}
			if(((String)account.get("userid")).equals(userid)) {
				password = (String)account.get("password");
				break;
			}
		}
		
		// password is still null here when no entry matched the current userid.
		gestureView = new GestureLockView(this, true, password, new GestureVerifyCallback(this));
		gestureView.attachTo(gestureContainer);

		cancelView.setOnClickListener(this);
		forgetGestureView.setOnClickListener(this);
		
		changeGestureView.setOnClickListener(this);
	}
	
}
