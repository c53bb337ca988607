/*
 * Shows the login screen, prefilled with the stored login username, and sends taps from one click
 * listener to password recovery, registration, back, or a login commit. The commit is not carried
 * out inline. It is posted as message 1 to a LoginHandler built with this activity. The password
 * field's editor action goes to an AccountEditorActionListener, which is also given this activity.
 * Registration is started for a result so that one result code can close this screen as well. Page
 * start and end are reported to the analytics agent on resume and pause.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class LoginActivity extends Activity implements OnClickListener {

	/**
	 * Built with this activity when the field is initialized; the commit click only posts to it,
	 * and whatever the commit does happens when it handles message 1, after the click has
	 * returned.
	 */
	LoginHandler handler = new LoginHandler(this);
	private final int messageCommit = 1;
	private final int messageFailed = 2;
	private final String tag = "LoginActivity";

	/**
	 * Passed to startActivityForResult for registration and matched again in onActivityResult, so
	 * both places must use this same value.
	 */
	private final int requestCodeRegister = 3;

	/**
	 * 
	 * 名称findPasswordText 注释 登录页面的找回密码按钮
	 */
	private TextView findPasswordText;

	/**
	 * 
	 * 名称registerButton 注释 用户登录注册button
	 */
	private Button registerButton;

	/**
	 * 
	 * 名称commitButton 注释 用户登录提交信息button
	 */
	private Button commitButton;

	/**
	 * 
	 * 名称leftButton 注释 标题栏左侧返回button
	 */
	private Button leftButton;

	/**
	 * 
	 * 名称titleText；注释标题栏标题
	 */
	private TextView titleText;

	/**
	 * 
	 * 名称logoImage ImageView 注释 登录页面logo图片
	 */
	private ImageView logoImage;

	/**
	 * 
	 * 名称accountEdit EditText 注释 登录页面用户的登录账号
	 */
	EditText accountEdit;

	/**
	 * 
	 * 名称passwordEdit EditText 注释 登录页面用户登录密码
	 */
	EditText passwordEdit;

	/**
	 * 
	 * 名称userInfoLayout RelativeLayout 注释 登录页面 用户输入登录账号密码 整体布局
	 */
	private RelativeLayout userInfoLayout;

	/**
	 * 
	 * 名称commitInfoLayout RelativeLayout 注释 登录页面 提交信息布局
	 */
	private RelativeLayout commitInfoLayout;

	/**
	 * 
	 * 名称loggedInLayout LinearLayout 注释 已登录页面布局
	 */
	private LinearLayout loggedInLayout;

	/**
	 * 
	 * 名称progressBar 注释 显示进度条
	 */
	ProgressBar progressBar;

	/**
	 * 
	 * 名称loggedAccountNameText TextView 注释 登录成功的账号
	 */
	private TextView loggedAccountNameText;

	/**
	 * 
	 * 名称pendingAccount String 注释 用户输入的登录账号
	 */
	String pendingAccount;

	/**
	 * 
	 * 名称pendingPassword String 注释 用户输入的登录密码
	 */
	String pendingPassword;

	/**
	 * 
	 * 名称isLoggedIn boolean 注释 用户是否已经登录
	 */
	boolean isLoggedIn;

	/**
	 * 
	 * 名称loginExtra String 注释 传递跳转到登录页面来源标识
	 */
	String loginExtra;

	/**
	 * Set to this activity in onCreate; the register branch and the analytics calls in onPause and
	 * onResume read it, so they rely on that assignment being reached.
	 */
	Context context;

	// 判断是否为19位数字且以2902210开头的卡号
	static boolean isCardNumber(String number) {
		// The regex must match the whole string, so any non-digit fails; after that, exactly 19
		// characters and the fixed prefix are required. Example: the prefix followed by 12 digits
		// is 19 characters and passes, but with 11 digits it is 18 and fails. An empty string
		// passes the regex but fails the length check.
		return Pattern.compile("[0-9]*").matcher(number).matches()
				&& number.length() == 19 && number.startsWith("2902210");
	}

	@Override
	public void onClick(View view) {
		// Any exception from a branch is printed and swallowed, so a failed navigation leaves the
		// user on this page.
		try {
			switch (view.getId()) {
			case R.id.login_page_find_password_txt:// 登录页面找回密码
				Intent intent = new Intent();
				intent.setClass(this, FindLoginPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.login_page_resg_btn:// 登录页面注册按钮
				Intent intentRegister = new Intent();
				intentRegister.setClass(context,
						RegisterAccountActivity.class);
				startActivityForResult(intentRegister, requestCodeRegister);
				break;
			case R.id.left_btn:
				finish();
				break;
			case R.id.login_page_commit_btn:// 用户登录提交信息
				handler.sendEmptyMessage(messageCommit);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LoginActivity() {
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set; setFeatureInt then inflates the shared title layout into the custom
		// title area.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		// All view lookups and listener setup share one try block, so the first failure skips
		// every later step, including the username prefill.
		try {
			titleText = (TextView) findViewById(R.id.title_text);// 页面标题
			leftButton = (Button) findViewById(R.id.left_btn);// 页面返回按钮
			titleText.setText(R.string.login_str);
			leftButton.setOnClickListener(this);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			loginExtra = getIntent().getStringExtra("login");// 来自哪个页面
			context = this;
			logoImage = (ImageView) findViewById(R.id.login_page_logo_img);
			accountEdit = (EditText) findViewById(R.id.login_page_account_edt);
			passwordEdit = (EditText) findViewById(R.id.login_page_account_password_edt);
			findPasswordText = (TextView) findViewById(R.id.login_page_find_password_txt);
			registerButton = (Button) findViewById(R.id.login_page_resg_btn);
			commitButton = (Button) findViewById(R.id.login_page_commit_btn);
			userInfoLayout = (RelativeLayout) findViewById(R.id.login_input_user_info_tll);
			commitInfoLayout = (RelativeLayout) findViewById(R.id.login_page_info_commit);
			loggedInLayout = (LinearLayout) findViewById(R.id.login_page_has_login_lir);
			loggedAccountNameText = (TextView) findViewById(R.id.login_page_logined_account_name_txt);
			progressBar = (ProgressBar) findViewById(R.id.my_progressbar);
			// The account and password fields get this listener but have no case in onClick, so
			// their taps fall through to default.
			accountEdit.setOnClickListener(this);
			passwordEdit.setOnClickListener(this);
			findPasswordText.setOnClickListener(this);
			registerButton.setOnClickListener(this);
			commitButton.setOnClickListener(this);
			passwordEdit
					.setOnEditorActionListener(new AccountEditorActionListener(
							this));
			String username = AppPreferences.getLoginUsername(context);
			accountEdit.setText(username);
			// Places the cursor after the prefilled username, for example at index 5 for a
			// five-character name.
			accountEdit.setSelection(username.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this page only when registration returns result code 100000004; any other code,
		// or any other request, leaves the login page open.
		if (requestCode == requestCodeRegister) {
			if (resultCode == 100000004) {
				this.finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(context);
	}

}
