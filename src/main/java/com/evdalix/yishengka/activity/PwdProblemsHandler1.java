/*
 * Loads and steps through the first security-question screen: code 5000097 carries the user's
 * three questions, which are stored, turned into display text and indexes, and shown; 5000099
 * opens the next screen, 5000100 toasts the server text, and every other code shows a
 * network-error toast.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.HashMap;

final class PwdProblemsHandler1 extends Handler {
	
	final ChangePwdProblemsActivity1 activity;
	PwdProblemsHandler1(ChangePwdProblemsActivity1 activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if(msg.what == 5000099){
				Intent intent = new Intent();
				intent.setClass(this.activity.context, ChangePwdProblemsActivity2.class);
				this.activity.startActivity(intent);
			} else if(msg.what == 5000100){
				CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
			} else if(msg.what == 5000097){
				this.activity.contentLayout.setVisibility(View.VISIBLE);
				HashMap map = (HashMap)msg.obj;
				
				// The map must hold problem1 to problem3, and problems must have room for three
				// entries.
				this.activity.problems[0] = (String)map.get("problem1");
				this.activity.problems[1] = (String)map.get("problem2");
				this.activity.problems[2] = (String)map.get("problem3");
				
				// buildProblemsMap returns the display strings under problemsStr and the indexes
				// under problemsIndex; the indexes are kept on the activity.
				HashMap problemsMap = ChangePwdProblemsActivity1.buildProblemsMap(this.activity.problems);
				this.activity.problemIndexes = new String[3];
				String[] problemStrs = (String[])problemsMap.get("problemsStr");
				this.activity.problemIndexes = (String[])problemsMap.get("problemsIndex");
				
				//显示问题
				this.activity.problem1Text.setText(problemStrs[0]);
				this.activity.problem2Text.setText(problemStrs[1]);
				this.activity.problem3Text.setText(problemStrs[2]);
				// The progress bar is hidden only here, so on other codes it stays as it was.
				this.activity.progressBar.setVisibility(View.GONE);
			} else if(msg.what == 5000098){
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
			} else {
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
