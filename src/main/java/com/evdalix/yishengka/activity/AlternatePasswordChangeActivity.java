/*
 * Lets the user change the password of one card chosen on an earlier screen. onCreate takes the
 * list position from the intent extra index and copies the card number, expiry date and owner name
 * from the static card list on CardSafetyActivity into labels. onClick handles back and submit:
 * submit checks the three inputs locally and, if all pass, sends a reset request whose result goes
 * to the handler created in onCreate. Both methods swallow any exception by printing its stack
 * trace.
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
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

public class AlternatePasswordChangeActivity extends Activity implements
		OnClickListener {

	Context context;
	/** 请求结果帮助句柄 */
	private AlternatePasswordChangeHandler passwordHelper;

	// 界面控件
	/** 右上角按钮 */
	private Button rightBtn;
	/** 标题按钮 */
	private Button leftBtn;
	private Button commitBtn;

	private TextView cardNumberText;
	private TextView expiredDateText;
	private TextView ownerText;

	private EditText oldPasswordEdit;
	private EditText cvvEdit;
	private EditText newPasswordEdit;

	/** 主标题 */
	private TextView titleView;
	/** 第一次点击时间 */
	private long lastClickTime;

	/** 点击位置索引 */
	private int index;

	private String cardNo;

	private String expiredDate;

	private String ownerName;

	private String oldPassword;

	private String newPassword;

	private String cvv;
	private final String pageName="AlternatePasswordChangeActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.alternate_password_change);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);

		try {

			this.context = this;
			this.passwordHelper = new AlternatePasswordChangeHandler(this);

			this.titleView = (TextView) this.findViewById(R.id.title_text); // activity名称
			this.leftBtn = (Button) this.findViewById(R.id.left_btn);
			this.rightBtn = (Button) this.findViewById(R.id.right_btn);
			this.titleView.setText(R.string.card_safety_title_str);
			this.leftBtn.setOnClickListener(AlternatePasswordChangeActivity.this);
			this.leftBtn.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			this.rightBtn.setVisibility(View.INVISIBLE);
			this.cardNumberText = (TextView) this
					.findViewById(R.id.alternate_password_change_card_number_txt);
			this.expiredDateText = (TextView) this
					.findViewById(R.id.alternate_password_changecard_expireddate_txt);
			this.ownerText = (TextView) this
					.findViewById(R.id.alternate_password_card_owner_txt);
			this.oldPasswordEdit = (EditText) this
					.findViewById(R.id.alternate_password_change_input_old_password_edt);
			this.cvvEdit = (EditText) this
					.findViewById(R.id.alternate_password_change_input_cvv_edt);
			this.newPasswordEdit = (EditText) this
					.findViewById(R.id.alternate_password_change_input_new_password_edt);
			this.commitBtn = (Button) this
					.findViewById(R.id.alternate_password_change_commit_info_btn);

			this.commitBtn
					.setOnClickListener(AlternatePasswordChangeActivity.this);

			// 取得传递过来的参数
			Intent intent = getIntent();
			// Without extras the card fields stay null and the labels get null text. With extras
			// but no index key, getInt returns 0 and the first card is used. An index beyond the
			// list throws, and the catch below absorbs it, leaving the labels unset.
			if (intent.getExtras() != null) {
				this.index = intent.getExtras().getInt("index");
				this.cardNo = ((ListCardItemBean) CardSafetyActivity.cardList.get(index)).cardno;
				this.expiredDate = ((ListCardItemBean) CardSafetyActivity.cardList.get(index)).expireddate;
				this.ownerName = ((ListCardItemBean) CardSafetyActivity.cardList.get(index)).name;

			}
			this.cardNumberText.setText(this.cardNo);
			this.expiredDateText.setText(this.expiredDate);
			this.ownerText.setText(this.ownerName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				AlternatePasswordChangeActivity.this.finish();

				break;
			case R.id.alternate_password_change_commit_info_btn:

				// Rejects a submit within 5000 ms of lastClickTime. With lastClickTime at 10000
				// and a click at 14000, the gap is 4000, so a toast is shown and nothing is sent.
				if ((System.currentTimeMillis() - lastClickTime) <= 5000L) {
					CommonUtils2.showCenterToast(context,
							R.string.public_much_operate_prompt_str);
					return;
				}
				MobclickAgent.onEvent(context, context.getResources().getString(
						R.string.cardsafe));

				// Validation runs in a fixed order and reports only the first failure: old
				// password length 5 to 32, then a CVV of exactly three digits, then new password
				// length 5 to 32. For example, a 4-character old password shows the password toast
				// even if the CVV is also wrong.
				boolean isCheckLegal = false;

				this.oldPassword = this.oldPasswordEdit.getText().toString();
				this.newPassword = this.newPasswordEdit.getText().toString();
				this.cvv = this.cvvEdit.getText().toString();
				// 检查原密码输入框
				if (this.oldPassword.length() < 5
						|| this.oldPassword.length() > 32) {

					CommonUtils2.showCenterToast(context,
							R.string.register_login_password_error_des_str);
				} else if (this.cvv.length() == 3&&CommonUtils2.isDigitsOrEmpty(cvv)) {

					// 新密码位数错误
					if (this.newPassword.length() < 5
							|| this.newPassword.length() > 32) {

						CommonUtils2.showCenterToast(context,
								R.string.register_login_password_error_des_str);
					} else {
						isCheckLegal = true;
					}
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.cvv_code_error_des_str);
				}

				if (isCheckLegal) {

					// The processing toast appears before the request is sent, and the outcome is
					// delivered to passwordHelper rather than returned here.
					CommonUtils2.showCenterToast(context,
							R.string.public_deal_request_operation_prompt_str);
					MemberCenterRequests.resetCardPassword(context,
							passwordHelper, this.cardNo, this.cvv,
							this.oldPassword, this.newPassword);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page-end is reported before the session pause, the reverse of onResume, where page-start
	 * comes first.
	 */
	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd(pageName);	
		MobclickAgent.onPause(context);
	}
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(pageName);	
		MobclickAgent.onResume(context);
	}
}
