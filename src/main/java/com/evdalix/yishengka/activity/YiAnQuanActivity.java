/*
 * Builds a menu page of settings rows (pay method, password, security, messages, card request,
 * common questions) that open other screens, most of them only when MyApplication.statusBean
 * reports a login and otherwise the login screen. The logged-in header and masked phone number are
 * held in static fields so updateLoginStatus can refresh them from outside, which works only after
 * onCreate has assigned them. The card-request row is shown or hidden from statusBean.older in
 * onCreate and again on each resume. Page and pause/resume events go to MobclickAgent analytics.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BindTelInfoBean;
import com.evdalix.yishengka.view.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class YiAnQuanActivity extends Activity implements OnClickListener {
	private RelativeLayout payWayLayout;
	private RelativeLayout passwordSettingLayout;
	private RelativeLayout safeSettingLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout getCardLayout;
	private RelativeLayout problemLayout;

	Context context;
	BindTelHandler handler;

	public static BindTelInfoBean bindTelInfo;
	/**
	 * Static so the static updateLoginStatus can reach it; each onCreate overwrites it with the
	 * views of the newest instance.
	 */
	private static RelativeLayout loggedInLayout;
	private static TextView accountNameText;
	private final String pageName = "YiAnQuanActivity";

	public YiAnQuanActivity() {
	}

	/**
	 * Shows the account header with the masked number when statusBean says logged in, and hides it
	 * otherwise; telno must have at least seven characters or substring throws.
	 */
	public static void updateLoginStatus() {
		if (MyApplication.statusBean != null && MyApplication.statusBean.isLogin) {
			loggedInLayout.setVisibility(View.VISIBLE);
			String name = MyApplication.statusBean.telno;
			// Keeps the first three characters and everything from index 7, e.g. 12345678901
			// becomes 123****8901; replacing the whole name with that string just yields the
			// masked text.
			String nameString = name.replace(
					name, name.subSequence(0, 3) + "****" +  name.substring(7));
			accountNameText.setText(nameString);
		} else {
			loggedInLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is created per click and is either pointed at the target screen or handed to
		// openLoginPage.
		Intent intent = new Intent();
		try {
			switch (v.getId()) {
			case R.id.setting_pay_way_rellayout:
				if (MyApplication.statusBean.isLogin) {
					intent.setClass(context, PaySettingActivity.class);
					startActivity(intent);
				} else {
					openLoginPage(context, intent);
				}
				break;
			case R.id.password_setting_rellayout:
				if (MyApplication.statusBean.isLogin) {
					intent.setClass(context, SafeSettingActivity.class);
					startActivity(intent);
				} else {
					openLoginPage(context, intent);
				}
				break;
			case R.id.safe_setting_rellayout:
				if (MyApplication.statusBean.isLogin) {
					intent.setClass(context, AnQuanSettingActivity.class);
					startActivity(intent);
				} else {
					openLoginPage(context, intent);
				}
				break;
			case R.id.yishengka_message_rellayout:
				if (MyApplication.statusBean.isLogin) {
					intent.setClass(context, MessagesActivity.class);
					startActivity(intent);
				} else {
					openLoginPage(context, intent);
				}
				break;
			case R.id.yishengka_get_card_rellayout:
				// The card request is the only row not gated on login; confirming runs
				// GoToCardInputPwdListener with this activity, and cancelling just dismisses the
				// dialog.
				final AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage("您将申领一张易生通卡，以便使用当面付功能");
				builder.setTitle("提示");

				builder.setPositiveButton("确定", new GoToCardInputPwdListener(this));

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				Dialog alertDialog = builder.build();
				alertDialog.show();
				break;
			case R.id.yishengka_problem:
				if (MyApplication.statusBean.isLogin) {
					intent.setClass(context, UsuallyProblemActivity.class);
					startActivity(intent);
				} else {
					openLoginPage(context, intent);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the caller's Intent, redirecting it to LoginActivity and tagging it with
	 * login=yianquan.
	 */
	private void openLoginPage(Context v, Intent intent) {
		intent.setClass(v, LoginActivity.class);
		intent.putExtra("login", "yianquan");
		startActivity(intent);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yianquan);

		context = this;
		handler = new BindTelHandler(this);

		try {
			payWayLayout = (RelativeLayout) findViewById(R.id.setting_pay_way_rellayout);
			passwordSettingLayout = (RelativeLayout) findViewById(R.id.password_setting_rellayout);
			safeSettingLayout = (RelativeLayout) findViewById(R.id.safe_setting_rellayout);
			messageLayout = (RelativeLayout) findViewById(R.id.yishengka_message_rellayout);
			getCardLayout = (RelativeLayout) findViewById(R.id.yishengka_get_card_rellayout);
			problemLayout = (RelativeLayout) findViewById(R.id.yishengka_problem);

			loggedInLayout = (RelativeLayout) findViewById(R.id.yianquan_login_page_has_login_lir);
			// The header gets this listener too, but no case in onClick matches its id, so its
			// clicks fall through to default and do nothing.
			loggedInLayout.setOnClickListener(this);
			accountNameText = (TextView) findViewById(R.id.yianquan_login_page_logined_account_name_txt);

			// Shows the card row only when older is "1"; otherwise the row keeps the visibility
			// from the layout until onResume sets it.
			if (MyApplication.statusBean.older.equals("1")) {
				getCardLayout.setVisibility(View.VISIBLE);
			}

			// 点击事件
			payWayLayout.setOnClickListener(this);
			passwordSettingLayout.setOnClickListener(this);
			safeSettingLayout.setOnClickListener(this);
			messageLayout.setOnClickListener(this);
			getCardLayout.setOnClickListener(this);
			problemLayout.setOnClickListener(this);

			// Posts code 300042 to BindTelHandler as an empty message, so whatever that handler
			// does for it runs through its message queue rather than inline here.
			handler.sendEmptyMessage(300042);
			// Runs after the static header views above are assigned, which it depends on.
			updateLoginStatus();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the fixed pageName so each page end pairs with the page start recorded in onResume.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
		// Also logs an event named by the easypaysafe string resource on every resume.
		MobclickAgent.onEvent(context,
				getResources().getString(R.string.easypaysafe));

		// older 为“1”时显示“易生通卡申领”
		if (!TextUtils.isEmpty(MyApplication.statusBean.older)) {
			// A null or empty older leaves the row's visibility as it was; any non-empty value
			// other than "1" hides it, so a change to older while the page is away takes effect on
			// return.
			if (MyApplication.statusBean.older.equals("1")) {
				getCardLayout.setVisibility(View.VISIBLE);
			} else {
				getCardLayout.setVisibility(View.GONE);
			}
		}

	}
}
