/*
 * The first step of changing the security questions. On creation it shows a progress bar and asks
 * AccountRequests for the user's info, with PwdProblemsHandler1 as the callback. When Next is
 * tapped, the three typed answers are checked for emptiness. Each answer is then joined with its
 * question index into one comma-separated string, which is sent to checkSecurityQuestion through
 * the same handler. The static buildProblemsMap turns three index strings into the matching
 * question texts from ProblemsBean.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ProblemsBean;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ChangePwdProblemsActivity1 extends Activity implements
		OnClickListener {

	private final String pageName = "ChangePwdProblemsActivity1";
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	TextView problem1Text;
	TextView problem2Text;
	TextView problem3Text;
	private EditText answer1Edit;
	private EditText answer2Edit;
	private EditText answer3Edit;
	private Button nextButton;

	Context context;

	private PwdProblemsHandler1 callback;

	/**
	 * Question indexes as strings. onClick reads entries 0 to 2 when building the answer string,
	 * so it must hold three entries by the time Next is tapped. Otherwise the exception is caught
	 * and no request is sent.
	 */
	String[] problemIndexes;
	String[] problems = new String[3];

	RelativeLayout contentLayout;
	ProgressBar progressBar;

	private String answersCombined;
	private String answer1;
	private String answer2;
	private String answer3;

	// Looks up the texts of the three given problem indexes
	static HashMap buildProblemsMap(String[] indexes) {
		// The map holds two keys. "problemsIndex" is the same array that was passed in, and
		// "problemsStr" holds the looked-up texts in the same order.
		HashMap map = new HashMap();
		String[] allProblems = ProblemsBean.getProblems();
		String[] problemTexts = new String[3];
		for (int i = 0; i < 3; i++) {
			// Each index string is parsed and used as a position in ProblemsBean.getProblems().
			// For example, {"0","4","2"} gives allProblems[0], [4] and [2]. Text that is not a
			// number, an index out of range, or fewer than three entries throws out of this
			// method.
			problemTexts[i] = allProblems[Integer.parseInt(indexes[i])];
		}
		map.put("problemsIndex", indexes);
		map.put("problemsStr", problemTexts);
		return map;
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.left_btn:
			// Either return button closes this step without sending anything.
			case R.id.register_account_page_return_btn:
				this.finish();
				break;

			case R.id.bt_next1:
				boolean nextEnable = true;
				answer1 = answer1Edit.getText().toString();
				answer2 = answer2Edit.getText().toString();
				answer3 = answer3Edit.getText().toString();
				// If any answer is empty, the request is blocked and a hint is shown instead.
				if (TextUtils.isEmpty(answer1) || TextUtils.isEmpty(answer2)
						|| TextUtils.isEmpty(answer3)) {
					nextEnable = false;
					CommonUtils2.showCenterToast(context,
							R.string.yianquan_input_pwd_problems_str);
				}
				if (nextEnable) {
					// The format is index,answer for each of the three questions. For example,
					// indexes {"1","5","7"} with answers "a","b","c" give "1,a,5,b,7,c". Answers
					// are appended as typed.
					answersCombined = new StringBuilder(
							String.valueOf(problemIndexes[0]))
							.append(",")
							.append(answer1Edit.getText().toString())
							.append(",")
							.append(problemIndexes[1])
							.append(",")
							.append(answer2Edit.getText().toString())
							.append(",")
							.append(problemIndexes[2])
							.append(",")
							.append(answer3Edit.getText().toString()).toString();
					AccountRequests.checkSecurityQuestion(context,
							answersCombined, callback);
					// This prompt is shown after the request call returns; the result itself
					// arrives through callback.
					CommonUtils2.showCenterToast(context, "正在处理，请稍候");
				}
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.change_user_pwd_problem1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {

			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);

			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_change_pwd_problems_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			context = this;
			callback = new PwdProblemsHandler1(this);

			contentLayout = (RelativeLayout) findViewById(R.id.change_pwd_problem_content);

			problem1Text = (TextView) findViewById(R.id.change_pwd_problem1_edt);
			problem2Text = (TextView) findViewById(R.id.change_pwd_problem2_edt);
			problem3Text = (TextView) findViewById(R.id.change_pwd_problem3_edt);
			answer1Edit = (EditText) findViewById(R.id.change_pwd_answer1_edt);
			answer2Edit = (EditText) findViewById(R.id.change_pwd_answer2_edt);
			answer3Edit = (EditText) findViewById(R.id.change_pwd_answer3_edt);
			nextButton = (Button) findViewById(R.id.bt_next1);

			nextButton.setOnClickListener(this);

			progressBar = (ProgressBar) findViewById(R.id.change_pwd_problems_progressbar);
			// The bar is made visible before the user-info request starts. Nothing in this class
			// hides it again.
			progressBar.setVisibility(View.VISIBLE);
			// The request is started once per creation of the activity. Its reply goes to
			// PwdProblemsHandler1.
			AccountRequests.requestUserInfo(context, callback);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);

	}

}
