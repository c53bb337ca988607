/*
 * Displays personal information under a custom title bar with a back button and a commit button
 * that opens ChooseMedicalCenterActivity. On creation, for a logged-in user only, it shows a
 * cancelable loading dialog and starts MedicalInfoAsyncTask.queryMedicalInfo, with a
 * PersonInfoHandler bound to this activity. Fields without the private modifier can be reached
 * from other classes in this package.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.task.MedicalInfoAsyncTask;
import com.evdalix.yishengka.view.MaskDialog;

@SuppressWarnings("deprecation")
public class PersonInfoActivity extends Activity implements View.OnClickListener{
	Context context;
	private TextView titleText;
	private Button rightButton;
	private Button leftButton;
	TextView companyNameView;
	TextView phoneView;
	TextView nameView;
	TextView vipView;
	TextView sexView;
	TextView birthdayView;
	TextView comboView;
	TextView idNoView;
	TextView documentTypeView;
	TextView physicalStatusView;
	String userId;
	private Button commitButton;
	private Handler handler;
	MaskDialog loadingDialog;
	
	@Override
	public void onClick(View v) {
		// The back button finishes this activity, returning to the previous screen, while commit
		// starts the medical-centre chooser on top.
		switch (v.getId()) {
		case R.id.medical_left_btn:
			this.finish();
			break;

		case R.id.person_info_commit:
			startActivity(new Intent(this, ChooseMedicalCenterActivity.class));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature is requested before setContentView, and medical_title_root is
		// applied after it, which is the order the window requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_person_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.medical_title_root);
		context = this;
		
		// Created before any query so the task below has a handler to report to.
		handler = new PersonInfoHandler(this);
		titleText = (TextView) findViewById(R.id.medical_title_text);
		leftButton = (Button) findViewById(R.id.medical_left_btn);
		rightButton = (Button) findViewById(R.id.medical_right_btn);
		titleText.setText("个人信息");
		// The right title button stays in the layout but is made invisible, and no click listener
		// is set on it.
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);
        
        comboView = (TextView) findViewById(R.id.person_info_combo);
        nameView = (TextView) findViewById(R.id.person_info_name);
        companyNameView = (TextView) findViewById(R.id.person_info_companyname);
        phoneView = (TextView) findViewById(R.id.person_info_phone);
        birthdayView = (TextView) findViewById(R.id.person_info_birthday);
        documentTypeView = (TextView) findViewById(R.id.person_info_document_type);
        idNoView = (TextView) findViewById(R.id.person_info_idno);
        sexView = (TextView) findViewById(R.id.person_info_sex);
        physicalStatusView = (TextView) findViewById(R.id.person_info_physical_status);
        vipView = (TextView) findViewById(R.id.person_info_vip);
        commitButton = (Button) findViewById(R.id.person_info_commit);
        commitButton.setOnClickListener(this);
		
        /******************创建加载对话框*****************/
		if(null == loadingDialog){
			loadingDialog = new MaskDialog(this);
		}
		
        // The query runs only when the shared status bean exists and reports a login; otherwise no
        // dialog is shown and the views keep their layout contents.
        if (MyApplication.statusBean != null) {
			if (MyApplication.statusBean.isLogin) {
				// The dialog is cancelable, so the user can dismiss it before the query finishes.
				loadingDialog.setCancelable(true).setMessage("加载中...").show();
				MedicalInfoAsyncTask.queryMedicalInfo(context, handler);
			}
		}
	}

}
