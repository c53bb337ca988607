/*
 * Collects answers to three security questions and passes them on. onCreate gets question texts
 * and their numbers from CommonUtils.buildProblems and shows the texts. On the next button all
 * three answers must be non-empty. The numbers and answers are then packed into one
 * comma-separated "Question" extra, and the intent this screen was started with is retargeted at
 * GestureEditActivity and started. The title-bar back button finishes the screen, and Umeng page
 * tracking runs from onResume to onPause.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterAccountActivity2 extends Activity implements View.OnClickListener{
	
	private final String tag = "RegisterAccountActivity2";

	/**以下为标题栏部分控件*/
	private TextView titleText;
	private Button leftButton;
	/**以下为中间页面部分控件*/
	private TextView problem1Text;
	private EditText answer1Edit;
	private TextView problem2Text;
	private EditText answer2Edit;
	private TextView problem3Text;
	private EditText answer3Edit;
	private Button nextButton;	
	/*******/
	Context context;
	String telNo;
	boolean protocolShowing;
	/**协议弹出框组件*/
	CardDialog protocolPopup;
	private View protocolView;
	/**Handler对象*/
	private RegisterAccount2Handler handler;
	/**
	 * 注册界面用户输入数据
	 */
	private String question;
	private String answer1,answer2,answer3;
	/*
	 * 密码保护问题对象
	 */
	private HashMap problemMap ;
	/**
	 * Question numbers in the same order as the displayed texts: problemIndexes[i] belongs to the
	 * text shown in the (i+1)th question view, and at least three entries are read.
	 */
	private int[] problemIndexes;
	/*****/	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//设置主界面
		setContentView(R.layout.register_account2);
		// The custom title layout can only be set after the feature was requested, and that
		// request has to come before setContentView, so this order must stay.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.title_root);
		try {
			//获取标题栏控件引用
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			titleText.setText(R.string.resgister_str);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			//获取布局中控件 的引用
			problem1Text = (TextView) findViewById(R.id.register_page_problem1_edt);
			problem2Text = (TextView) this.findViewById(R.id.register_page_problem2_edt);
			problem3Text = (TextView) this.findViewById(R.id.register_page_problem3_edt);
			answer1Edit = (EditText) this.findViewById(R.id.register_page_answer1_edt);
			answer2Edit = (EditText) this.findViewById(R.id.register_page_answer2_edt);
			answer3Edit = (EditText) this.findViewById(R.id.register_page_answer3_edt);
			nextButton = (Button) this.findViewById(R.id.next);
			nextButton.setOnClickListener(this);

			//以下为对上下文的引用
			context=this;
			///此处Handler未使用
			handler = new RegisterAccount2Handler(this);
			
			/**
			 * 获取密码保问题及包问题的编号
			 */
			problemMap = CommonUtils.buildProblems();
			// buildProblems returns an untyped map with the texts under "problemsStr" as String[]
			// and the numbers under "problemsIndex" as int[]; any other type there makes these
			// casts throw into the catch below.
			String [] problems =  (String [])problemMap.get("problemsStr");
			problemIndexes =   (int[])problemMap.get("problemsIndex");
			problem1Text.setText(problems[0]);
			problem2Text.setText(problems[1]);
			problem3Text.setText(problems[2]);
			
			
			//以下是协议view的初始化
			protocolPopup = new CardDialog(this);
			protocolPopup.setOnDismissListener(new RegisterAccount2DismissListener(this));
			protocolPopup.setOutsideTouchable(false);
			protocolView = protocolPopup.getProtocolView();
			((ImageButton)protocolView.findViewById(R.id.register_protocol_page_return_btn)).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 重写onResume方法
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    /**
	     * 设置此界面可以被监察
	     */
	    MobclickAgent.onPageStart("RegisterAccountActivity2");
	    // context was set to this in onCreate; the page name matches the one ended in onPause so
	    // Umeng pairs the two calls.
	    MobclickAgent.onResume(context);
	}
	/**
	 * 重写onPause方法
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    /**
	     * 设置此界面为不可被监察
	     */
	    MobclickAgent.onPageEnd("RegisterAccountActivity2");
	    MobclickAgent.onPause(context);
	}	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:				
				this.finish();
				break;
			case R.id.next:
				// The starting intent is reused, so every extra this screen received travels on to
				// GestureEditActivity along with the new entry.
				Intent intent=getIntent();
				intent.setClass(context,GestureEditActivity.class);
				Bundle bundle = getIntent().getExtras();
				boolean validateOK = true;
				answer1 = answer1Edit.getText().toString();
				answer2 = answer2Edit.getText().toString();
				answer3 = answer3Edit.getText().toString();
				// Only zero-length answers are rejected, so an answer made of spaces passes. One
				// toast covers any empty field, and nothing is sent.
				if (TextUtils.isEmpty(answer1) || TextUtils.isEmpty(answer2) || TextUtils.isEmpty(answer3) ) {
					CommonUtils2.showCenterToast(context, R.string.pwd_protect_problem_input_hint);
					validateOK = false;
				}
				if(validateOK){
					answer1 = answer1Edit.getText().toString();
					answer2 = answer2Edit.getText().toString();
					answer3 = answer3Edit.getText().toString();
					// Pairs appear in display order as number,answer three times; numbers 2, 5 and
					// 7 with answers a, b and c give "2,a,5,b,7,c". Answers are used exactly as
					// typed, without trimming.
					question = problemIndexes[0]+ "," + answer1Edit.getText().toString()+","+problemIndexes[1]+ "," + answer2Edit.getText().toString()+","+problemIndexes[2]+ "," + answer3Edit.getText().toString();
					bundle.putString("Question",question);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
