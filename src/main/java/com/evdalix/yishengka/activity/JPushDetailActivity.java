/*
 * Shows a pushed notification: the title and alert text from the JPush extras of the launching
 * intent fill two text views under a custom title bar whose right button is hidden. The left
 * button opens the loading screen and closes this one.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evdalix.yishengka.LoadingActivity;
import com.evdalix.yishengka.R;

public class JPushDetailActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
    private Button leftButton,rightButton;
	private TextView detailTitleView, detailContentView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		//设置界面
		setContentView(R.layout.activity_jpushdetail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.patch_coupon_title_root);
		
		// 标题
		titleView = (TextView) findViewById(R.id.title_text);
		// 返回按钮
		leftButton = (Button) findViewById(R.id.left_btn);
		// 配置按钮
		rightButton = (Button) findViewById(R.id.right_btn);
		titleView.setText(R.string.app_name);		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		detailTitleView = (TextView) findViewById(R.id.jpushdetail_title);
		detailContentView = (TextView) findViewById(R.id.jpushdetail_content);
		
		//获取系统消息
		if(getIntent()!=null){
			Bundle bundle = getIntent().getExtras();
			// Both values come from the extras bundle, using JPush's notification title and alert
			// keys.
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			
			// Concatenating with an empty string turns a missing value into the text "null"
			// instead of passing null to setText.
			detailTitleView.setText(""+title);
			detailContentView.setText(""+content);
		
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
		      // The loading screen is started first, then this one is finished, so back does not
		      // return here.
		      startActivity(new Intent(JPushDetailActivity.this,LoadingActivity.class));
		      finish();
			break;
		}

	}
}
