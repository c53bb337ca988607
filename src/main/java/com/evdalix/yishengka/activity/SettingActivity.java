/*
 * Shows the settings screen and sends every row, title-button and popup-button click through one
 * onClick switch. The rows open a version dialog, a clear-cache or rating confirmation, the
 * feedback page, a delayed update check, the about page, a phone dialer and sign-out, plus a login
 * popup whose commit button is handled by the same switch. onCreate must run first because it
 * builds the handler, the download-progress notification, the views and the popup, and every click
 * path uses those fields. Network replies such as MemberApi.authorize go back through the
 * SettingUpdateHandler built with this activity, and analytics page timing is bracketed by
 * onResume and onPause under the class tag.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.ActivityUtils;
import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ImageDownloader;
import com.evdalix.yishengka.view.LoginPopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于用户的基本设置信息，比如：版本 清理缓存 反馈 关于我们 退出等操作
 */
public class SettingActivity extends Activity implements OnClickListener
{
	public static String forceVersion = null;
	public static boolean isFirstLaunch = true;
	
	private TextView titleText;
	private Button leftButton;
	Button rightButton;
	
	Context context;
	// 定义清理缓存、版本、反馈、评价、关于我们、热线和检查更新的按钮
	private RelativeLayout versionLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout rateLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout hotLineLayout;
	private RelativeLayout checkUpdateLayout;
	Button quitButton;
	
	// 定义消息处理器
	SettingUpdateHandler handler;
	// 定义更新检查对象
	ImageDownloader updateChecker;
	// 定义下载文件的父文件夹的相对路径
	String downloadFolder = "\\ysktempfile\\";
	// 定义下载文件的名称
	String apkFileName = "EXAMPLECARD_NEW.apk";
	// 定义文件的保存路径
	String savePath = "";
	private EditText accountEdit;
	private EditText passwordEdit;
	private String username;
	private String password;
	/**
	 * Time of the previous login commit tap in milliseconds; it starts at 0, so the first tap
	 * always passes the five-second throttle.
	 */
	private long lastClickTime;
	
	/**
	 * Set to true just before MemberApi.authorize is called; while it stays true, further commits
	 * only repeat the wait toast instead of sending another request.
	 */
	boolean loggingIn;
	
	// 定义登录弹出框
	LoginPopupWindow loginPopup;
	
	// 定义登录弹出框的内容View
	private View loginView;
	ProgressBar progressBar;
	boolean isPopupShowing;
	String updateInfo;
	
	private CheckBox autoLoginCheckBox;
	
	// 自定的标识符
	private final String tag = "SettingActivity";
	// 定义下载进度通知
	private Notification downloadNotification = null;
	// 定义通知管理器
	private NotificationManager notificationManager = null;
	// 定义在通知中显示的进度
	private int downloadProgress = 0;
	// 定义下载的状态
	private int updateState = 1;
	// 定义重新尝试更新的次数
	private int retryCount = 0;
	
	/**
	 * Starts the given activity with an explicit intent from the stored context, so it depends on
	 * onCreate having set context.
	 */
	void openActivity(Class pClass)
	{
		Intent intent = new Intent();
		intent.setClass(context, pClass);
		startActivity(intent);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only a back-key ACTION_DOWN is intercepted: the activity finishes,
		// ActivityUtils.afterFinish runs, and true is returned so the framework does not also
		// handle the key; ACTION_UP and all other keys go to the superclass.
		boolean flag = false;
		// 当为返回键的时候，则执行相关的操作任务
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			finish();
			// 赋值为真
			flag = true;
			ActivityUtils.afterFinish(this);
			return flag;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onClick(View v)
	{
		// Any exception thrown by a click path is printed and dropped, so the screen stays open
		// rather than crashing.
		try
		{
			// 根据不同的id来执行不同的业务流程
			switch (v.getId())
			{
				// 触发返回事件
				case R.id.left_btn:
					// 结束当前的activity
					finish();
					ActivityUtils.afterFinish(this);
					break;
				// 版本键被触发
				case R.id.setting_version_rellayout:
					// The dialog text is a fixed prefix followed by the version name from
					// CommonUtils2, and its single button is handled by
					// SettingDismissDialogListener.
					String getVersion = "示例支付" + CommonUtils2.getVersionName(this);
					new AlertDialog.Builder(this).setTitle("提示").setMessage(getVersion).setPositiveButton("确定", new SettingDismissDialogListener(this)).show();
					break;
				// 清理缓存键被触发
				case R.id.setting_clear_cache_rellayout:
					// The cache is only cleared if the user confirms; the clearing itself happens
					// in SettingClearCacheDialogListener.
					new AlertDialog.Builder(this).setMessage(R.string.setting_whether_clear_cache_str).setPositiveButton("确定", new SettingClearCacheDialogListener(this)).setNegativeButton("取消", new SettingCancelDialogListener(this)).show();
					break;
				// 评价键被触发
				case R.id.setting_rote_rellayout:
					new AlertDialog.Builder(this).setMessage(R.string.setting_whether_rate_str).setPositiveButton("确定", new SettingExitDialogListener(this)).setNegativeButton("取消", new SettingOkDialogListener(this)).show();
					break;
				// 反馈键
				case R.id.setting_feedback_rellayout:
					// Feedback needs a signed-in user; otherwise message 100000001 is posted and
					// the handler decides what to show.
					if (MyApplication.userInfo.isLogin)
					{
						openActivity(FeedBackActivity.class);
					}
					else
					{
						// 设置先登录
						handler.sendEmptyMessage(100000001);
					}
					break;
				case R.id.setting_check_update_rellayout:
					// 检测新版本
					handler.sendEmptyMessageDelayed(5, 300);
					break;
				case R.id.setting_about_rellayout:
					Intent aboutIntent = new Intent();
					aboutIntent.setClass(SettingActivity.this, AboutUsActivity.class);
					startActivity(aboutIntent);
					break;
				case R.id.setting_hot_line_rellayout:
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:4000000000"));
					startActivity(intent);
					break;
				// 退出键
				case R.id.setting_quit_btn:
					// Sign-out runs in a fixed order: log out, hide the quit button, open
					// LoginActivity with extra login=yianquan, clear the saved account, finish,
					// then have YiAnQuanActivity refresh its login display.
					if (MyApplication.userInfo != null)
					{
						MyApplication.userInfo.loginOut();
						quitButton.setVisibility(View.GONE);
						Intent yianquan_intent = new Intent();
						yianquan_intent.setClass(context, LoginActivity.class);
						// 标明是从易安全来的
						yianquan_intent.putExtra("login", "yianquan");
						// 弹出登录界面
						startActivity(yianquan_intent);
						// 清除登录账号本地缓存信息
						AppPreferences.clearInfo(context);
						finish();
						// 当切换了账号的时候就更改ui
						YiAnQuanActivity.updateLoginStatus();
					}
					break;
				case R.id.login_commit_btn:
					username = accountEdit.getText().toString();
					password = passwordEdit.getText().toString();
					long currTime = System.currentTimeMillis();
					// A commit within 5000 ms of the previous tap is refused; taps at 10000 and
					// 13000 differ by 3000, so the second only shows the too-frequent toast, and
					// because the time is stored after every tap, rapid tapping keeps the block
					// going.
					if (currTime - lastClickTime > 5 * 1000)
					{
						// An empty username or password stops here with a toast; neither value is
						// trimmed, so a string of spaces counts as input.
						if (username == null || TextUtils.isEmpty(username))
						{
							CommonUtils2.showCenterToast(context, R.string.username_error_des_str);
						}
						else
						{
							if (password == null || TextUtils.isEmpty(password))
							{
								CommonUtils2.showCenterToast(context, R.string.password_error_des_str);
							}
							else
							{
								// There are three outcomes: connected and idle sends the request,
								// already logging in only repeats the wait toast, and idle but
								// offline shows the network error.
								if (CommonUtils2.isNetworkConnected(context) && !loggingIn)
								{
									loggingIn = true;
									MemberApi.authorize(context, handler, username, password);
									CommonUtils2.showCenterToast(context, "登录中，请稍候......");
								}
								else if (loggingIn)
								{
									CommonUtils2.showCenterToast(context, "登录中，请稍候......");
								}
								else
								{
									CommonUtils2.showCenterToast(context, R.string.network_error_des_str);
								}
								
							}
						}
					}
					else
					{
						CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
					}
					lastClickTime = currTime;
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, and setFeatureInt must
		// come after it, for the title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		// If any setup step throws, the exception is printed and the remaining steps are skipped.
		try
		{
			// 初始化上下文引用
			context = this;
			// 初始化消息处理器
			handler = new SettingUpdateHandler(this);
			// 初始化更新检查对象
			updateChecker = new ImageDownloader(handler);
			// 初始化状态通知信息
			downloadNotification = new Notification(R.drawable.app_icon, "下载进度", System.currentTimeMillis());
			// 初始化RemoteViews属性信息
			downloadNotification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.update_app_notification_view);
			// 设置下载的进度条
			downloadNotification.contentView.setProgressBar(R.id.content_view_progress, 100, 0, false);
			// 设置显示的内容信息
			downloadNotification.contentView.setTextViewText(R.id.content_view_text1, "进度" + downloadProgress + "%");
			// 点击后自动清除
			downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
			// 提供对通知栏以及状态栏的访问
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.setting_str);
			leftButton.setOnClickListener(this);
			rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
			// INVISIBLE hides the right button but keeps its space in the title bar.
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			
			// 初始化清理缓存、版本、反馈、评价、关于我们、热线和检查更新的按钮
			versionLayout = (RelativeLayout) findViewById(R.id.setting_version_rellayout);
			clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_clear_cache_rellayout);
			rateLayout = (RelativeLayout) findViewById(R.id.setting_rote_rellayout);
			feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback_rellayout);
			aboutLayout = (RelativeLayout) findViewById(R.id.setting_about_rellayout);
			hotLineLayout = (RelativeLayout) findViewById(R.id.setting_hot_line_rellayout);
			checkUpdateLayout = (RelativeLayout) findViewById(R.id.setting_check_update_rellayout);
			progressBar = (ProgressBar) findViewById(R.id.my_progressbar);
			quitButton = (Button) findViewById(R.id.setting_quit_btn);
			quitButton.setOnClickListener(this);
			// 如果当前的用户已经登录，则显示按钮
			if (MyApplication.userInfo != null && MyApplication.userInfo.isLogin)
			{
				quitButton.setVisibility(View.VISIBLE);
			}
			else
			{
				quitButton.setVisibility(View.GONE);
			}
			
			autoLoginCheckBox = (CheckBox) findViewById(R.id.checkBox1);
			
			// The checkbox starts from AppPreferences.isPushEnabled, and its later changes are
			// handled by SettingCheckedChangeListener.
			if (AppPreferences.isPushEnabled(context))
			{
				autoLoginCheckBox.setChecked(true);
			}
			else
			{
				autoLoginCheckBox.setChecked(false);
			}
			
			autoLoginCheckBox.setOnCheckedChangeListener(new SettingCheckedChangeListener(this));
			
			// 添加相关的监听对象
			versionLayout.setOnClickListener(this);
			clearCacheLayout.setOnClickListener(this);
			rateLayout.setOnClickListener(this);
			feedbackLayout.setOnClickListener(this);
			aboutLayout.setOnClickListener(this);
			hotLineLayout.setOnClickListener(this);
			checkUpdateLayout.setOnClickListener(this);
			
			loginPopup = new LoginPopupWindow(this);
			loginPopup.setOnDismissListener(new SettingVersionPopupDismissListener(this));
			loginPopup.setOutsideTouchable(false);
			loginView = loginPopup.getContentView();
			// Padding scales with screen width; for 1080 px this gives left 108, top 154, right
			// 108 and bottom 180 using integer division.
			loginView.setPadding(MyApplication.screenWidthPixels / 10, MyApplication.screenWidthPixels / 7, MyApplication.screenWidthPixels / 10, MyApplication.screenWidthPixels / 6);
			accountEdit = (EditText) loginView.findViewById(R.id.login_account_edt);
			passwordEdit = (EditText) loginView.findViewById(R.id.login_account_password_edt);
			// The register and commit buttons share onClick; the register id has no case there, so
			// it falls to default.
			loginView.findViewById(R.id.login_resg_btn).setOnClickListener(this);
			loginView.findViewById(R.id.login_commit_btn).setOnClickListener(this);
			
			// The saved username is filled in with the cursor placed after its last character.
			String str = AppPreferences.getLoginUsername(context);
			accountEdit.setText(str);
			accountEdit.setSelection(str.length());
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/** 监听Pause */
	@Override
	public void onPause()
	{
		super.onPause();
		// Page timing ends before the session pauses, mirroring onResume, which starts the session
		// and then the page.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
	}
	
	/** 监听Resume */
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}
}
