/*
 * Hosts four tab pages, each backed by its own activity, and switches between them from a bottom
 * radio group, rewiring one shared title bar (title text, left, right, search and add buttons, tab
 * icons) for whichever page is shown. Views, screen size and the message handler sit in public or
 * package static fields, so they can be reached without an instance of this activity. Login runs
 * through a popup: initLoginPopup builds its fields, and the login click checks the input before
 * MemberApi.authorize reports back through the handler. The back key needs two presses within
 * three seconds to bring up the home screen. onCreate also prepares a download-progress
 * notification.
 */
package com.evdalix.yishengka.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.anim.Counters;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.manager.ActivityLifecycleRegistry;
import com.evdalix.yishengka.util.ActivityUtils;
import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;

import java.util.regex.Pattern;

/**
 * One instance serves as the click listener for the title buttons and the login popup buttons, and
 * as the check listener for all four tab radios.
 */
public class RootTabActivity extends TabActivity implements View.OnClickListener,
CompoundButton.OnCheckedChangeListener {
	/**
	 * Set to true on the first pre-draw pass over the tab content view in onCreate; nothing in
	 * this class sets it back.
	 */
	boolean resumed = false;
	boolean dataLoaded = false;
	boolean tabsReady = false;
	private int pageState = 1;
	private int lastState = 0;
	int maxCount = 3;
	private final String TAG = "RootTabActivity";
	TabHost tabHost;
	public static int pendingTab;
	Context context;
	/**
	 * Read before every draw of the radio group: 2 or 3 makes that radio checked, which switches
	 * the tab; any other value changes nothing.
	 */
	public static int selectedIndex;
	/**
	 * Captured once in onCreate from the default display. The login popup pads itself by these
	 * values: on a 720x1280 screen that is 72 left and right, 1280/7 = 182 on top and 1280/6 = 213
	 * at the bottom.
	 */
	public static int screenHeight, screenWidth;
	static int tabHostHeight, viewHeight;
	/**
	 * Shared by all tabs; onCheckedChanged changes their visibility, background, text and
	 * sometimes their click listener each time the tab changes.
	 */
	static Button leftButton, rightButton, searchButton, addCardButton;
	private TextView titleText;
	private Intent homeIntent, merchantIntent, safetyIntent, cardIntent;
	public static RadioGroup radioGroup;
	/**
	 * Created in onCreate and passed to MemberApi.authorize, so login results come back here;
	 * other paths send it message 1000000002.
	 */
	public static RootTabHandler handler;
	static RadioButton homeRadio, merchantRadio, safetyRadio, cardRadio;
	public static RelativeLayout titleLayout;
	public static Class tabClass;
	/**
	 * Time of the last back-key press, compared with the next press to detect a double press.
	 */
	private long lastBackPressTime;

	/**
	 * Every tab uses the same indicator drawable and starts the given intent's activity as its
	 * content.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int labelId, Intent contentIntent) {
		return tabHost
				.newTabSpec(tag)
				.setIndicator(getString(labelId),
						getResources().getDrawable(R.drawable.buttom_white))
				.setContent(contentIntent);
	}

	/**
	 * Depends on titleLayout and both buttons having been found in onCreate. A null statusBean
	 * counts as logged out, so the title bar is shown.
	 */
	static void refreshLoginState() {
		if (MyApplication.statusBean != null
				&& MyApplication.statusBean.isLogin) {
			titleLayout.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			leftButton.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
		}
	}

	/** 创建登录弹窗并填入上次登录的账号 */
	static void initLoginPopup(RootTabActivity activity) {
		activity.loginPopup = new CardPopupWindow(activity,
				R.layout.login_view_with_dialog);
		activity.loginPopup.setOnDismissListener(new RootTabPopupDismissListener(
				activity));
		activity.loginPopup.setOutsideTouchable(false);
		activity.loginView = activity.loginPopup.getLayoutView();
		activity.loginView.setPadding(screenWidth / 10, screenHeight / 7,
				screenWidth / 10, screenHeight / 6);
		activity.accountEdit = (EditText) activity.loginView
				.findViewById(R.id.login_account_edt);
		activity.passwordEdit = (EditText) activity.loginView
				.findViewById(R.id.login_account_password_edt);
		activity.registerButton = (Button) activity.loginView
				.findViewById(R.id.login_resg_btn);
		activity.loginButton = (Button) activity.loginView
				.findViewById(R.id.login_commit_btn);
		activity.registerButton.setOnClickListener(activity);
		activity.loginButton.setOnClickListener(activity);
		String lastAccount = AppPreferences.getLastAccount(activity.context);
		activity.accountEdit.setText(lastAccount);
		activity.accountEdit.setSelection(lastAccount.length());
	}

	/**
	 * 返回键：3秒内连续按两次时回到桌面，否则提示再次点击退出。
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The home activity is resolved for every key event, before the key code is checked.
		Intent intentAppHome = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolve = getPackageManager().resolveActivity(
				intentAppHome, 0);
		boolean isHome = false;
		// Back is consumed on both down and up (true is returned), so the default dispatch never
		// sees it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			isHome = true;

			// While loggedIn is true, a back press only sends the handler message and leaves
			// lastBackPressTime unchanged.
			if (event.getAction() == KeyEvent.ACTION_DOWN && loggedIn) {
				handler.sendEmptyMessage(1000000002);
				return isHome;
			}

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				long currentTime = System.currentTimeMillis();
				// Example: presses at 0 ms and 2500 ms launch home, because 2500 < 3000; presses
				// at 0 ms and 3500 ms show the toast again. The timestamp is updated in both
				// branches.
				if (currentTime - lastBackPressTime < 3 * 1000) {
					// The intent targets the resolved home activity by package and class name.
					// NEW_TASK opens it in its own task, and this activity is not finished.
					ActivityInfo currentActivity = resolve.activityInfo;

					// 指定到哪个组件
					Intent home = new Intent(Intent.ACTION_MAIN);
					home.addCategory(Intent.CATEGORY_LAUNCHER);
					home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					home.setComponent(new ComponentName(
							currentActivity.packageName, currentActivity.name));
					// 启动intent
					startActivity(home);
				} else {
					CommonUtils2.showCenterToast(context, "再次点击返回键退出");
				}
				lastBackPressTime = currentTime;
			}
			return isHome;
		}
		// Keys other than back go through normal dispatch.
		isHome = super.dispatchKeyEvent(event);
		return isHome;
	}

	@Override
	public void finish() {
		// Shared login status is cleared here and again in onDestroy.
		MyApplication.statusBean.clearStatus();
		super.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked radio acts. The radio being unchecked also calls back, with
		// false, and is ignored.
		if (isChecked) {
			try {
				switch (buttonView.getId()) {
				case R.id.radio_button0:
					// The title bar follows the same login rule as refreshLoginState. The right
					// button becomes a login button whose listener replaces this activity's own.
					tabHost.setCurrentTabByTag("yishengka_tab");
					titleText.setText(R.string.yishengka_str);
					if (MyApplication.statusBean != null
							&& MyApplication.statusBean.isLogin) {
						titleLayout.setVisibility(View.GONE);
						rightButton.setVisibility(View.GONE);
						leftButton.setVisibility(View.GONE);
					} else {
						titleLayout.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.VISIBLE);
						leftButton.setVisibility(View.VISIBLE);
					}
					rightButton.setBackgroundResource(R.drawable.login_btn_bg);
					rightButton.setText(R.string.login_str);
					rightButton
							.setOnClickListener(new RootTabLoginClickListener(
									this));
					searchButton.setVisibility(View.GONE);
					addCardButton.setVisibility(View.GONE);
					// All four icons are set on every switch, so only the selected tab shows its
					// checked drawable.
					homeRadio
							.setCompoundDrawablesWithIntrinsicBounds(null,
									getResources().getDrawable(
											R.drawable.shouye_red), null, null);
					merchantRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shanghu_unchecked),
									null, null);
					cardRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shengka_unchecked),
									null, null);
					safetyRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_safity_unchecked),
									null, null);
					break;
				case R.id.radio_button1:
					// The left button is hidden, while the right button shows the map label and
					// the search button is shown.
					tabHost.setCurrentTabByTag("yishanghu_tab");
					titleLayout.setVisibility(View.VISIBLE);
					titleText.setText(R.string.yishanghu_str);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setVisibility(View.GONE);
					rightButton
							.setBackgroundResource(R.drawable.map_icon);
					rightButton.setText(R.string.map_str);
					searchButton.setVisibility(View.VISIBLE);
					addCardButton.setVisibility(View.GONE);
					homeRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.shouye_gray), null, null);
					merchantRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shanghu_checked),
									null, null);
					cardRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shengka_unchecked),
									null, null);
					safetyRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_safity_unchecked),
									null, null);
					break;
				case R.id.radio_button2:
					tabHost.setCurrentTabByTag("yizhifu_tab");
					titleLayout.setVisibility(View.VISIBLE);
					titleText.setText("我的预付费卡");
					rightButton.setVisibility(View.GONE);
					leftButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					addCardButton.setVisibility(View.VISIBLE);
					addCardButton
							.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
					// Cards are reloaded each time this tab is selected, and the add button gets a
					// card-binding listener.
					BindCardListActivity.loadCards();
					addCardButton.setOnClickListener(new RootTabCardBindingClickListener(this));
					homeRadio
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							getResources().getDrawable(
									R.drawable.shouye_gray), null, null);
					merchantRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shanghu_unchecked),
									null, null);
					cardRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shengka_checked),
									null, null);
					safetyRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_safity_unchecked),
									null, null);
					break;
				case R.id.radio_button3:
					// The right button becomes a settings button, and the page's login status is
					// refreshed on every selection.
					tabHost.setCurrentTabByTag("yianquan_tab");
					titleLayout.setVisibility(View.VISIBLE);
					titleText.setText("我的");
					rightButton.setBackgroundResource(R.drawable.setting_btn_bg);
					rightButton.setText(R.string.setting_str);
					rightButton.setVisibility(View.VISIBLE);
					addCardButton.setVisibility(View.GONE);
					leftButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					rightButton
					.setOnClickListener(new RootTabSettingClickListener(
							this));
					YiAnQuanActivity.updateLoginStatus();
					homeRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.shouye_gray), null, null);
					merchantRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shanghu_unchecked),
									null, null);
					cardRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_shengka_unchecked),
									null, null);
					safetyRadio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.yi_safity_checked),
									null, null);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Filled by initLoginPopup; they are null until that has run.
	 */
	View loginView;
	EditText accountEdit, passwordEdit;
	Button registerButton, loginButton;
	private String accountText, passwordText;
	CardPopupWindow loginPopup;
	/**
	 * Time of the last login-button click, used for a five-second throttle.
	 */
	private long lastLoginClickTime;

	boolean popupShowing;
	/**
	 * Set when an authorize request is sent. While it is true, further login clicks only repeat
	 * the waiting toast.
	 */
	boolean loggingIn;

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.login_resg_btn:
				// Opens registration, then sends the same handler message used by the back key.
				Intent registerIntent = new Intent();
				registerIntent.setClass(context, RegisterAccountActivity.class);
				startActivity(registerIntent);
				handler.sendEmptyMessage(1000000002);
				break;
			case R.id.login_commit_btn:
				// The account is trimmed but the password is not, so spaces in the password count.
				accountText = accountEdit.getText().toString().trim();
				passwordText = passwordEdit.getText().toString();
				long currentTime = System.currentTimeMillis();
				// The timestamp is updated even when a click is rejected. Clicks at 0 and 3000 ms
				// leave the second rejected, so the next accepted click must come after 8000 ms.
				if (currentTime - lastLoginClickTime > 5000) {
					if (accountText != null && !TextUtils.isEmpty(accountText)) {
						if (passwordText != null
								&& !TextUtils.isEmpty(passwordText)) {
							String account = accountText;
							// 19位、以2902210开头的纯数字为卡号，不允许用来登录
							if (Pattern.compile("[0-9]*").matcher(account)
									.matches()
									&& account.length() == 19
									&& account.startsWith("2902210")) {
								CommonUtils2.showCenterToast(context,
										"不能使用易生卡卡号登录");
							} else if (CommonUtils2.isNetworkAvailable(context)
									&& !loggingIn) {
								loggingIn = true;
								MemberApi.authorize(context, handler,
										accountText, passwordText);
								CommonUtils2.showCenterToast(context,
										"登录中，请稍候......");
							} else if (loggingIn) {
								CommonUtils2.showCenterToast(context,
										"登录中，请稍候......");
							} else {
								CommonUtils2.showCenterToast(context,
										R.string.network_error_des_str);
							}
						} else {
							CommonUtils2.showCenterToast(context,
									R.string.password_error_des_str);
						}
					} else {
						CommonUtils2.showCenterToast(context,
								R.string.username_error_des_str);
					}
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.public_much_operate_prompt_str);
				}
				lastLoginClickTime = currentTime;
				break;
			case R.id.left_btn:
				// The left button opens the settings screen.
				Intent intent = new Intent();
				intent.setClass(RootTabActivity.this, SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.right_btn:
				// On the merchant tab, message 100000001 goes to the merchant page's handler. On
				// other tabs the login screen opens, unless loggedIn is true.
				String tag = tabHost.getCurrentTabTag();
				if (tag.contains("yishanghu_tab")) {
					YiShangHuActivity.messageHandler
							.sendEmptyMessage(100000001);
				} else {
					if (loggedIn) {
						handler.sendEmptyMessage(1000000002);
						return;
					}
					Intent intent1 = new Intent();
					intent1.setClass(RootTabActivity.this, LoginActivity.class);
					startActivity(intent1);
				}
				break;
			case R.id.right_search_btn:
				// Opens merchant search.
				ActivityUtils.startActivity(context, MerchantSearchAcitvity.class);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean loggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tabs);
		try
		{
			// Registered here and removed in onDestroy; onResume reports each resume to the same
			// registry.
			ActivityLifecycleRegistry.getInstance(this).addActivity(this);

			context = this;

			titleLayout = (RelativeLayout) findViewById(R.id.title_roottab);
			titleText = (TextView) findViewById(R.id.title_text);

			radioGroup = (RadioGroup) findViewById(R.id.main_radio);

			titleText.setText(R.string.yishengka_str);
			handler = new RootTabHandler(this);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			addCardButton = (Button) findViewById(R.id.right_btn_add);

			searchButton = (Button) findViewById(R.id.right_search_btn);
			searchButton.setVisibility(View.GONE);

			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);

			searchButton.setOnClickListener(this);

			// The pixel size of the default display, kept for the login popup padding.
			Display display = getWindowManager().getDefaultDisplay();
			screenHeight = display.getHeight();
			screenWidth = display.getWidth();

			// This standalone TabHost is later replaced by getTabHost(), and the tabs are added to
			// that one.
			tabHost = new TabHost(this);

			final View main = findViewById(R.id.tabhost_content);
			main.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {

							if (main != null && !resumed) {

								resumed = true;
							}
							return true;
						}
					});

			tabHost.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							return true;
						}
					});

			// Runs before every draw, so setting selectedIndex elsewhere selects tab 2 or 3 on the
			// next frame through onCheckedChanged.
			radioGroup.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {

							if (radioGroup != null) {

								if (selectedIndex == 2)
									radioGroup.check(R.id.radio_button2);
								else if (selectedIndex == 3)
									radioGroup.check(R.id.radio_button3);
							}
							return true;
						}
					});

			// One intent per tab activity; each is started as that tab's content.
			homeIntent = new Intent(this, YiShengKaActivity.class);
			merchantIntent = new Intent(this, YiShangHuActivity.class);
			safetyIntent = new Intent(this, YiAnQuanActivity.class);
			cardIntent = new Intent(this, BindCardListActivity.class);
			
			//获取圆点RadioButton
			homeRadio = (RadioButton) findViewById(R.id.radio_button0);
			merchantRadio = (RadioButton) findViewById(R.id.radio_button1);
			cardRadio = (RadioButton) findViewById(R.id.radio_button2);
			safetyRadio =(RadioButton) findViewById(R.id.radio_button3);

			// Each radio gets its own listener, so onCheckedChanged is called for both the checked
			// and the unchecked radio.
			homeRadio.setOnCheckedChangeListener(this);
			merchantRadio.setOnCheckedChangeListener(this);
			cardRadio.setOnCheckedChangeListener(this);
			safetyRadio.setOnCheckedChangeListener(this);
			
			// The tags given here must match those used in onCheckedChanged and the right-button
			// check in onClick.
			tabHost = getTabHost();
			tabHost.addTab(createTabSpec("yishengka_tab",
					R.string.yishengka_str, homeIntent));
			tabHost.addTab(createTabSpec("yishanghu_tab",
					R.string.yishanghu_str, merchantIntent));
			tabHost.addTab(createTabSpec("yizhifu_tab",
					R.string.yizhifu_str, cardIntent));
			tabHost.addTab(createTabSpec("yianquan_tab",
					R.string.yianquan_str, safetyIntent));

			AppPreferences.markAppSigned(context);
		}
		catch (Exception e)
		{
			// A failure in setup is only printed; the notification code below still runs.
			e.printStackTrace();
		}

		// The progress bar has a maximum of 100 and starts at 0. With downloadProgress at 0 the
		// text reads "进度0%". FLAG_AUTO_CANCEL removes the notification when it is tapped.
		downloadNotification = new Notification(R.drawable.app_icon, "下载进度",
				System.currentTimeMillis());

		downloadNotification.contentView = new RemoteViews(
				getApplication().getPackageName(),
				R.layout.update_app_notification_view);

		downloadNotification.contentView.setProgressBar(
				R.id.content_view_progress, 100, 0, false);
		downloadNotification.contentView.setTextViewText(
				R.id.content_view_text1, "进度" + downloadProgress + "%");

		downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		tabHost.addTab(createTabSpec("yishengka_tab",
				R.string.yishengka_str, homeIntent));

		// Applies the current login state to the title bar once at startup.
		refreshLoginState();

	}

	@Override
	protected void onDestroy() {
		// Clears shared login status before teardown, then unregisters using the context saved in
		// onCreate.
		MyApplication.statusBean.clearStatus();
		super.onDestroy();
		ActivityLifecycleRegistry.getInstance(context).removeActivity(this);
	}

	@Override
	protected void onPause() {
		// A transition is applied only when both animation ids are nonzero, and reset() makes it
		// apply once.
		if(Counters.enterAnim != 0 && Counters.exitAnim != 0) {
			overridePendingTransition(Counters.enterAnim, Counters.exitAnim);
			Counters.reset();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityLifecycleRegistry.getInstance(context).resumeActivity(this);
	}

	/** 下载进度通知 */
	private Notification downloadNotification = null;

	private NotificationManager notificationManager = null;

	/** 下载进度百分比 */
	private int downloadProgress = 0;

	private boolean downloadActive = false;

}
