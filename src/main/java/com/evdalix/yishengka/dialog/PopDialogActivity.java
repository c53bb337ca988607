/*
 * Activity shown as a small window anchored to the top-right corner, offering two entries, scan
 * and pay. A tap on either reads the shared login and binding state in MyApplication.statusBean. A
 * logged-in user with phone and card bound and no lock goes to GestureVerifyActivity, and other
 * logged-in states get a toast. A logged-out user gets a toast and the login screen. The activity
 * finishes after each handled tap, and any touch that reaches the activity itself also closes it.
 */
package com.evdalix.yishengka.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.activity.GestureVerifyActivity;
import com.evdalix.yishengka.activity.LoginActivity;
import com.evdalix.yishengka.util.CommonUtils2;

public class PopDialogActivity extends Activity implements View.OnClickListener {
	private LinearLayout saoyisaoButton;
	private LinearLayout fukuanButton;
	/**
	 * Holds this activity, set in onCreate, and serves as the Context for intents and toasts.
	 */
	private Context activity;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pop_dialog_saoyisao:
				Intent i = new Intent();
				// istel and iscard are compared with equals, so both must be non-null for a
				// logged-in user.
				if (MyApplication.statusBean.isLogin) {
					if(MyApplication.statusBean.istel.equals("1")&&MyApplication.statusBean.iscard.equals("1")){
						if(!MyApplication.statusBean.isLock()){
							i.setClass(activity, GestureVerifyActivity.class);
							// The scan entry tags the verify screen with requestType
							// "ScanPayActivity", while the pay entry sends no extra.
							i.putExtra("requestType", "ScanPayActivity");
							startActivity(i);
						}else{
							CommonUtils2.showCenterToast2(
									activity,
									R.string.yizhifu_lock_f2f_str);
						}
					}else{
						// Only the value "0" triggers a prompt, and the phone is checked first.
						// For example, istel "1" with iscard "0" prompts to bind a card, while
						// istel "2" with iscard "1" shows nothing.
						if(MyApplication.statusBean.istel.equals("0")){
							CommonUtils2.showCenterToast2(
									activity,
									R.string.yizhifu_need_bind_tel_str);
						}else if(MyApplication.statusBean.iscard.equals("0")){
							CommonUtils2.showCenterToast2(
									activity,
									R.string.yizhifu_need_bind_card_str);
						}
					}
					
				} else {
					CommonUtils2
							.showCenterToast2(activity,
									R.string.login_prompt_str_new);
					// The same Intent, which has no target class yet, is pointed at LoginActivity.
					startLogin(activity, i);
				}
				// Runs on every path, toasts included, so the window closes after one tap.
				finish();
				break;
			case R.id.pop_dialog_fukuan:
				// Reuses the variable declared in the first case, since all cases share the switch
				// block's scope.
				i = new Intent();
				if (MyApplication.statusBean.isLogin) {
					if(MyApplication.statusBean.istel.equals("1")&&MyApplication.statusBean.iscard.equals("1")){
						if(!MyApplication.statusBean.isLock()){
							i.setClass(activity, GestureVerifyActivity.class);
							startActivity(i);
						}else{
							CommonUtils2.showCenterToast2(
									activity,
									R.string.yizhifu_lock_f2f_str);
						}
					}else{
						if(MyApplication.statusBean.istel.equals("0")){
							CommonUtils2.showCenterToast2(
									activity,
									R.string.yizhifu_need_bind_tel_str);
						}else if(MyApplication.statusBean.iscard.equals("0")){
							CommonUtils2.showCenterToast2(
									activity,
									R.string.yizhifu_need_bind_card_str);
						}
					}
					
				} else {
					CommonUtils2
					        .showCenterToast2(activity,
							R.string.login_prompt_str_new);
					startLogin(activity, i);
				}
				finish();
				default:
				break;
			}
	}

	private void startLogin(Context activity2, Intent i) {
		i.setClass(activity2, LoginActivity.class);
		startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_dialog);
		activity = this;
		saoyisaoButton = (LinearLayout)findViewById(R.id.pop_dialog_saoyisao);
		fukuanButton = (LinearLayout)findViewById(R.id.pop_dialog_fukuan);
		
		saoyisaoButton.setOnClickListener(this);
		fukuanButton.setOnClickListener(this);
		
		// 获取窗口，获得LayoutParams，设置。
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Anchors the window to the top-right corner; the attributes are written back unchanged.
		mWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		mWindow.setAttributes(lp);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only by touches that no child view consumed, so a press beside the two entries
		// closes the window.
		finish();
		return true;
	}
}
