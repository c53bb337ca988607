/*
 * Personal centre screen with a titled bar and two rows: one opens CertificationActivity and the
 * other opens MyBankCardActivity.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdalix.yishengka.Base1Activity;
import com.evdalix.yishengka.R;

public class PersonCenterActivity extends Base1Activity implements View.OnClickListener{
	
	/*******************控件区域*********************/
	private RelativeLayout certificationLayout;
	private RelativeLayout myBankCardLayout;
	private Context context;
	
	@Override
	public void onClick(View v) {
		// Each row's layout id picks the screen to start; any other view is ignored.
		switch (v.getId()) {
		case  R.id.person_center_certification_layout:
			//启动实名认证界面
			startActivity(new Intent(context, CertificationActivity.class));
			break;
		case R.id.person_center_my_bankcard_layout:
			//启动我的银行卡界面
			startActivity(new Intent(context, MyBankCardActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		context = this;
		// The base class sets up the title bar with this text and a PersonCenterBackClickListener
		// bound to this activity for its back action.
		setTitleBar(new PersonCenterBackClickListener(this), "个人中心");
		certificationLayout = (RelativeLayout) findViewById(R.id.person_center_certification_layout);
		myBankCardLayout = (RelativeLayout) findViewById(R.id.person_center_my_bankcard_layout);
		// Both rows send clicks to this activity's onClick, which tells them apart by view id.
		certificationLayout.setOnClickListener(this);
		myBankCardLayout.setOnClickListener(this);
	}
	
	
}
