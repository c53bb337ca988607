/*
 * Presents the security settings menu, where the back button and three rows share this activity as
 * click listener and onClick dispatches on the view id. The gesture row opens gesture verification
 * with the extra modify set to modify. The phone row opens the change-bound-phone flow when the
 * user is logged in with a bound phone, shows a toast when logged in without one, and opens login
 * otherwise.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

public class AnQuanSettingActivity extends Activity implements OnClickListener{

	private Button leftBtn;
	private Button rightBtn;
	private TextView titleView;
	private Context context;
	private RelativeLayout gestureLayout;
	private RelativeLayout fingerprintLayout;
	private RelativeLayout bindPhoneLayout;
	/**
	 * @Name：onCreate
	 * @Description: 创建时回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature constants are static, so reading it through getWindow() resolves to
		// Window.FEATURE_CUSTOM_TITLE, and it must still be requested before setContentView.
		this.requestWindowFeature(this.getWindow().FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_an_quan_setting);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

		this.context = this;
		this.titleView = (TextView) this.findViewById(R.id.title_text);
		this.leftBtn = (Button) this.findViewById(R.id.left_btn);
		this.rightBtn = (Button) this.findViewById(R.id.right_btn);
		this.leftBtn.setOnClickListener(this);
		this.rightBtn.setOnClickListener(this);
		this.rightBtn.setVisibility(View.INVISIBLE);
		this.leftBtn.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		this.gestureLayout = (RelativeLayout) this.findViewById(R.id.shoushi_anquan_layout);
		this.fingerprintLayout = (RelativeLayout) this.findViewById(R.id.zhiwen_anquan_layout);
		this.bindPhoneLayout = (RelativeLayout) this.findViewById(R.id.yishengka_change_bind_phone_rellayout);

		this.gestureLayout.setOnClickListener(this);
		this.fingerprintLayout.setOnClickListener(this);
		this.bindPhoneLayout.setOnClickListener(this);
		
		this.titleView.setText("安全设置");

		
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.shoushi_anquan_layout:
			intent = new Intent(context,
					GestureVerifyForModifyGestureActivity.class);
			intent.putExtra("modify", "modify");
			startActivity(intent);
			break;
		case R.id.yishengka_change_bind_phone_rellayout:
			intent = new Intent();
			if (MyApplication.statusBean.isLogin) {
				// istel must be the string 1 for the phone change to open. equals is called on
				// istel, so a null istel here throws.
				if (MyApplication.statusBean.istel.equals("1") == true) {
					intent.setClass(this, ChangeCardBindPhoneActivity1.class);
					startActivity(intent);
				} else {
					CommonUtils2.showCenterToast(context,R.string.yizhifu_need_bind_tel_str);
				}
			}else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		}

	}
}
