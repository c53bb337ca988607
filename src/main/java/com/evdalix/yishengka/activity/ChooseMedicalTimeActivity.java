/*
 * Lets the user pick a medical-exam date from a month calendar. onCreate installs a custom title
 * bar, binds the arrows, today label, commit button and back button to one onClick dispatcher,
 * then fills the static CalendarUtils.dayLabels array with fixed test states before asking
 * MonthDateView to initialise and redraw. Taps on a calendar day go to a MedicalTimeSelectListener
 * built with this activity, and commit opens MedicalAppointmentResultActivity.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.view.CalendarUtils;
import com.evdalix.yishengka.view.MonthDateView;

/**
 * @Description 选择体检时间
 */
public class ChooseMedicalTimeActivity extends Activity implements View.OnClickListener{
	
	
    private Button leftButton;
    private Button rightButton;
    private TextView titleText;
	private ImageView prevMonthArrow, nextMonthArrow;
	private TextView dateText, todayView;
	MonthDateView monthDateView;
	private Button commitButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_choose_medical_time);
		// The title layout is attached only after the content view exists, so the title views
		// looked up below can be found.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.medical_title_root);
		titleText = (TextView) findViewById(R.id.medical_title_text);
        leftButton = (Button) findViewById(R.id.medical_left_btn);
        rightButton = (Button) findViewById(R.id.medical_right_btn);
		
        titleText.setText("选择体检时间");
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
        leftButton.setOnClickListener(this);
        
		
	    prevMonthArrow = (ImageView) findViewById(R.id.choose_medical_time_iv_left);
	    nextMonthArrow = (ImageView) findViewById(R.id.choose_medical_time_iv_right);
	    todayView = (TextView) findViewById(R.id.choose_medical_time_tv_today);
		dateText = (TextView)findViewById(R.id.choose_medical_time_date_text);
		monthDateView = (MonthDateView)findViewById(R.id.choose_medical_time_monthDateView);
		
		commitButton = (Button) findViewById(R.id.choose_medical_time_commit);
		commitButton.setOnClickListener(this);
		
		prevMonthArrow.setOnClickListener(this);
        nextMonthArrow.setOnClickListener(this);
        todayView.setOnClickListener(this);
        
        /**给自定义控件设置每天可约的状态测试*/
        for(int i=0;i<CalendarUtils.dayLabels.length;i++){
        	// The array is static and shared, so these labels stay in place after this screen
        	// closes; for example i=9 gets "已满" while i=10 gets "可约".
        	if(i ==2 || i==5||i==9||i==23||i==20||i==11||i==18||i==15){
        		 CalendarUtils.dayLabels[i] = "已满";
        	}else{
        		 CalendarUtils.dayLabels[i] = "可约";
        	}
        }
        
        // The labels are filled in before initDayStates and refreshCalendar run on the calendar
        // view.
        monthDateView.setTextView(dateText);
        monthDateView.setDayState("可约");
        monthDateView.initDayStates();
        monthDateView.refreshCalendar();
 		
 		/**给自定义控件添加点击监听测试*/
 		monthDateView.setDateClick(new MedicalTimeSelectListener(this));
 		
		
	}


	
	//点击事件监听器
			@Override
			public void onClick(View v) {
				// Every clickable view shares this handler, and an id not listed falls to default
				// and does nothing.
				switch(v.getId()){
				case R.id.choose_medical_time_iv_left:
					monthDateView.onLeftClick();
					break;
				case R.id.choose_medical_time_iv_right:
					monthDateView.onRightClick();
					break;
				case R.id.choose_medical_time_tv_today:
					monthDateView.setTodayToView();
					break;
				case R.id.choose_medical_time_commit:
					Intent intent = new Intent(ChooseMedicalTimeActivity.this,MedicalAppointmentResultActivity.class);
					startActivity(intent);
					break;
				case R.id.medical_left_btn:
					// The back button in the title bar closes this screen and returns to the
					// previous activity.
					this.finish();
					break;
				default:break;
				}
				
			}

}
