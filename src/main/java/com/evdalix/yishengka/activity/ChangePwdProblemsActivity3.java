/*
 * The step that sets new security questions. CommonUtils.buildProblems supplies three question
 * texts and their int indexes, and the texts are shown above three answer fields. Commit checks
 * that no answer is empty and joins each index with its answer into one comma-separated string. It
 * then logs an analytics event and sends the string to changeSecurityQuestion, whose reply goes to
 * PwdProblemsHandler3. A CardDialog is also built, with a PwdProblemsDismissListener3, and the
 * return button in its popup view is routed to this activity's onClick.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ChangePwdProblemsActivity3 extends Activity implements
		OnClickListener {

	private final String pageName = "ChangePwdProblemsActivity3";
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	private TextView problem1Text;
	private TextView problem2Text;
	private TextView problem3Text;
	private EditText answer1Edit;
	private EditText answer2Edit;
	private EditText answer3Edit;
	private Button commitButton;

	Context context;
	boolean requesting;
	private PwdProblemsHandler3 resultCallback = new PwdProblemsHandler3(this);

	private HashMap problemsMap;
	/**
	 * Set from the "problemsIndex" entry in onCreate. onClick reads entries 0 to 2, so commit only
	 * works once onCreate has loaded three of them.
	 */
	private int[] problemIndexes;

	private CardDialog dialog;
	private View dialogView;

	 private String answersCombined;
	 private String answer1;
	 private String answer2;
	 private String answer3;

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.left_btn:
				this.finish();
				break;

			case R.id.bt_commit:
				boolean commitEnable = true;
				answer1 = answer1Edit.getText().toString();
				answer2 = answer2Edit.getText().toString();
				answer3 = answer3Edit.getText().toString();
			    // If any answer is empty, the request is blocked and a hint is shown.
			    if (TextUtils.isEmpty(answer1) || TextUtils.isEmpty(answer2) || TextUtils.isEmpty(answer3)) {
			     commitEnable = false;
			     CommonUtils2.showCenterToast(context,
			       R.string.pwd_protect_problem_input_hint);
			    }
			    if (commitEnable) {
			    	String newAnswer1 = answer1Edit.getText().toString();
			    	String newAnswer2 = answer2Edit.getText().toString();
			    	String newAnswer3 = answer3Edit.getText().toString();
			    	// The layout is index,answer three times. For example, indexes {2,0,6} with
			    	// answers "x","y","z" give "2,x,0,y,6,z".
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
			    	// The analytics event, whose id comes from the R.string.register resource, is
			    	// recorded before the request is sent.
			    	MobclickAgent.onEvent(
			    			context,
			    			getResources().getString(
			    					R.string.register));
			    	AccountRequests.changeSecurityQuestion(context,
			    			answersCombined, resultCallback);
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

		setContentView(R.layout.change_user_pwd_problem3);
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

			problem1Text = (TextView) findViewById(R.id.change_pwd_problem1_edt);
			problem2Text = (TextView) findViewById(R.id.change_pwd_problem2_edt);
			problem3Text = (TextView) findViewById(R.id.change_pwd_problem3_edt);
			answer1Edit = (EditText) findViewById(R.id.change_pwd_answer1_edt);
			answer2Edit = (EditText) findViewById(R.id.change_pwd_answer2_edt);
			answer3Edit = (EditText) findViewById(R.id.change_pwd_answer3_edt);
			commitButton = (Button) findViewById(R.id.bt_commit);

			// The commit listener is attached before the questions load. If loading fails below, a
			// commit tap throws inside onClick, where the exception is caught and no request is
			// sent.
			commitButton.setOnClickListener(this);
			
			context = this;
			resultCallback = new PwdProblemsHandler3(this);
			// The map must hold a String[] under "problemsStr" and an int[] under "problemsIndex",
			// each with at least three entries. Otherwise the cast or the indexing throws, and the
			// catch skips the rest of the setup, including the dialog.
			problemsMap = CommonUtils.buildProblems();
			String[] problems = (String[]) problemsMap.get("problemsStr");
			// This cast expects int[]. ChangePwdProblemsActivity1.buildProblemsMap stores a
			// String[] under the same key, so its map does not fit here.
			problemIndexes = (int[]) problemsMap.get("problemsIndex");
			
			problem1Text.setText(problems[0]);
			problem2Text.setText(problems[1]);
			problem3Text.setText(problems[2]);

			dialog = new CardDialog(this);
			// Dismissal of the dialog is handled by PwdProblemsDismissListener3, which is given
			// this activity.
			dialog.setOnDismissListener(new PwdProblemsDismissListener3(this));
			dialog.setOutsideTouchable(false);
			dialogView = dialog.getPopupView();

			((ImageButton) dialogView
					.findViewById(R.id.register_protocol_page_return_btn)).setOnClickListener(this);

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
