/*
 * Runs the app's main tabbed screen. onCreate builds a custom title bar, four tabs that each host
 * another activity through an Intent, three bottom radio buttons that switch tabs, pre-draw
 * listeners for layout sizing, and a notification laid out for download progress. Clicks on the
 * title buttons and on the login popup's buttons go to onClick, which starts other activities,
 * posts messages to the static handler, or calls MemberApi.authorize once the input passes its
 * checks. The title buttons, radio buttons and handler are static and are reassigned on every
 * onCreate. Back presses are consumed in dispatchKeyEvent, and both finish and onDestroy clear
 * MyApplication.statusBean.
 */
package com.evdalix.yishengka.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主界面Activity
 */
public class RootBindingActivity extends TabActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, like the other title and radio buttons, so each onCreate overwrites it with the
     * newest instance's view; in onCreate it is labelled as the settings button and opens
     * SettingActivity through onClick.
     */
    static Button leftButton;
    /**
     * First set to a standalone TabHost so a pre-draw listener can be attached to it, then
     * replaced in onCreate by the activity's own getTabHost(), which holds the four tabs.
     */
    TabHost tabHost;
    /**
     * 底部导航
     */
    static RadioButton homeRadioButton, merchantRadioButton, safetyRadioButton;

    /**
     * 展示意生卡界面Intent
     */
    private Intent yishengkaIntent;
    /**
     * 展示意商户界面Intent
     */
    private Intent yishanghuIntent;
    /**
     * 展示意安全界面Intent
     */
    private Intent yianquanIntent;
    /**
     * 展示意支付Intent
     */
    private Intent yizhifuIntent;
    /**
     * 屏幕高度
     */
    public static int screenHeight;
    /**
     * 屏幕宽度
     */
    public static int screenWidth;

    public static int homeStatusFlag = 0;

    public static int safetyStatusFlag = 0;

    public static int merchantStatusFlag = 0;

    private TextView titleText;
    Context context;
    /**
     * 底部导航组件
     */
    RadioGroup radioGroup;
    /**
     * 界面消息处理
     */
    public static RootBindingHandler handler;
    /**
     * While true, a back key down and a right-button press on a non-merchant tab send message
     * 1000000002 to handler instead of doing their usual action.
     */
    private boolean isLoggedIn;
    /**
     * isLoggingIn is set to true just before MemberApi.authorize is called; while it stays true,
     * later login clicks only show the waiting toast.
     */
    boolean isVisible, isLoggingIn;
    boolean isStarted = false, isLoaded = false, isInitialized = false;

    /**
     * 商户地图检索
     */
    static Button rightSearchButton;

    static Button rightButton;
    /**
     * Time of the last back key down, used for the three-second double-press window in
     * dispatchKeyEvent.
     */
    private long lastBackPressTime;
    private int backPressCount = 1;
    public static Class pendingClass;
    private int clickCount = 0;
    int retryLimit = 3;
    /**
     * Time of the last login-button click, throttled or not, checked against a five-second window
     * in onClick.
     */
    private long lastCommitTime;
    CardPopupWindow loginPopup;
    EditText accountEdit, passwordEdit;
    Button registerButton, loginButton;
    View loginView;
    private String accountNumber, accountPassword;

    /**
     * 初始化登录弹窗
     */
    void initLoginPopup() {
        // Builds the login popup and wires its buttons to this activity's onClick. It reads
        // screenWidth and screenHeight, so it must run after onCreate has measured the display.
        loginPopup = new CardPopupWindow(this, R.layout.login_view_with_dialog);
        loginPopup.setOnDismissListener(new RootBindingPopupDismissListener(this));
        loginPopup.setOutsideTouchable(false);
        loginView = loginPopup.getPopupView();
        // Padding scales with the screen. For a 1080x1920 display it is 108 on the left and right,
        // 1920/7 = 274 on top after integer division, and 1920/6 = 320 on the bottom.
        loginView.setPadding(screenWidth / 10, screenHeight / 7, screenWidth / 10, screenHeight / 6);
        accountEdit = (EditText) loginView.findViewById(R.id.login_account_edt);
        passwordEdit = (EditText) loginView.findViewById(R.id.login_account_password_edt);
        registerButton = (Button) loginView.findViewById(R.id.login_resg_btn);
        loginButton = (Button) loginView.findViewById(R.id.login_commit_btn);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // 填入上次登录的账号
        String savedAccount = AppPreferences.getSavedAccount(context);
        accountEdit.setText(savedAccount);
        // Puts the cursor after the prefilled account. This uses savedAccount.length(), so the
        // saved account must not be null.
        accountEdit.setSelection(savedAccount.length());
    }

    /**
     * 准备安装包文件，已存在则重新创建
     */
    void createApkFile() {
        // The file goes in a ysktemp folder on external storage when the state is "mounted", and
        // in the app's private files directory otherwise.
        File dir;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory() + "/ysktemp/");
        } else {
            dir = getFilesDir().getAbsoluteFile();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        apkFile = new File(dir, "yishengka.apk");
        // An existing yishengka.apk is deleted and recreated empty. If it does not exist, only
        // apkFile is set here and nothing is created on disk. An IOException is only printed.
        if (apkFile.exists()) {
            apkFile.delete();
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Resolves the default home-screen activity. This runs on every key event, before the key
        // code is checked.
        ResolveInfo mainResolveInfo = getPackageManager().
                resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
        // Both the down and up events of the back key return true, so the system never handles
        // back here. Other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && isLoggedIn) {
                handler.sendEmptyMessage(1000000002);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: presses at 0 ms and 2500 ms send the app to the home screen on the
                // second press, while presses at 0 ms and 4000 ms show the toast twice.
                // lastBackPressTime is updated on every press, so each toast press starts a new
                // window.
                long nowTime = System.currentTimeMillis();
                // 回到桌面，后台运行
                if (nowTime - lastBackPressTime < 3000) {
                    Log.i("开始在后台运行", "true");
                    ActivityInfo ai = mainResolveInfo.activityInfo;
                    // Launches the resolved home activity in a new task. The app stays running
                    // behind it and this activity is not finished.
                    Intent backGround = new Intent(Intent.ACTION_MAIN);
                    backGround.addCategory(Intent.CATEGORY_LAUNCHER);
                    backGround.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backGround.setComponent(new ComponentName(ai.packageName, ai.name));
                    startActivity(backGround);
                } else {
                    // 提示点击两次返回键退出
                    CommonUtils2.showCenterToast(context,
                            "再次点击返回键退出");
                }
                lastBackPressTime = nowTime;
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void finish() {
        // Clears the shared login status before the activity closes. onDestroy does the same.
        MyApplication.statusBean.clearStatus();
        super.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button does any work. The callback for the button being unchecked
        // skips everything, which is why each case resets the icons of all three buttons.
        if (isChecked) {
            try {

                switch (buttonView.getId()) {

                    // Shows the yishengka tab, turns the right button into a login button and
                    // hides the search button.
                    case R.id.radio_button0:
                        tabHost.setCurrentTabByTag("yishengka_tab");
                        titleText.setText(R.string.yishengka_str);
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setBackgroundResource(R.drawable.login_btn_bg);
                        rightButton.setText(R.string.login_str);
                        rightSearchButton.setVisibility(View.GONE);
                        homeRadioButton.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                this.getResources()
                                        .getDrawable(
                                                R.drawable.yi_shengka_checked),
                                null, null);
                        merchantRadioButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        this.getResources().getDrawable(
                                                R.drawable.yi_shanghu_unchecked),
                                        null, null);
                        safetyRadioButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        this.getResources().getDrawable(
                                                R.drawable.yi_safity_unchecked),
                                        null, null);

                        break;
                    // Shows the merchant tab, turns the right button into a map button and shows
                    // the search button. The right button's visibility is not changed in this
                    // case.
                    case R.id.radio_button1:
                        // 设置tab的切换
                        tabHost.setCurrentTabByTag("yishanghu_tab");
                        titleText.setText(R.string.yishanghu_str);
                        rightButton.setBackgroundResource(R.drawable.map_icon);
                        rightButton.setText(R.string.map_str);
                        rightSearchButton.setVisibility(View.VISIBLE);
                        homeRadioButton.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                this.getResources().getDrawable(
                                        R.drawable.yi_shengka_unchecked), null,
                                null);
                        merchantRadioButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        this.getResources().getDrawable(
                                                R.drawable.yi_shanghu_checked),
                                        null, null);
                        safetyRadioButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        this.getResources().getDrawable(
                                                R.drawable.yi_safity_unchecked),
                                        null, null);
                        break;
                // radio_button3 selects the "yianquan_tab" tab. The "yizhifu_tab" tab added in
                // onCreate has no case here.
                case R.id.radio_button3:
                    tabHost.setCurrentTabByTag("yianquan_tab");
                    titleText.setText(R.string.yianquan_str);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setBackgroundResource(R.drawable.login_btn_bg);
                    rightButton.setText(R.string.login_str);
                    rightSearchButton.setVisibility(View.GONE);
                    homeRadioButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            this.getResources().getDrawable(
                                    R.drawable.yi_shengka_unchecked), null,
                            null);
                    merchantRadioButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    this.getResources().getDrawable(
                                            R.drawable.yi_shanghu_unchecked),
                                    null, null);
                    safetyRadioButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    this.getResources().getDrawable(
                                            R.drawable.yi_safity_checked),
                                    null, null);

                    break;
                default:
                    break;

            }
            } catch (Exception e) {
                // Any exception while switching tabs is only printed, so the tab, title and icons
                // can be left partly updated.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {

                case R.id.login_resg_btn:
                    Intent intent = new Intent();
                    intent.setClass(context, RegisterAccountActivity.class);
                    startActivity(intent);
                    // Opens registration and also posts message 1000000002, the same message used
                    // for a logged-in back press.
                    handler.sendEmptyMessage(1000000002);
                    break;
                case R.id.login_commit_btn:
                    // The account is trimmed but the password is not, so spaces in a password are
                    // kept.
                    accountNumber = accountEdit.getText().toString().trim();
                    accountPassword = passwordEdit.getText().toString();
                    // Example: clicks at 0 s, 3 s and 7 s. The first proceeds. The second is
                    // throttled and moves lastCommitTime to 3 s, so the third, only 4 s later, is
                    // throttled too.
                    long nowTime = System.currentTimeMillis();
                    // 防止连续点
                    if ((nowTime - lastCommitTime) > 5 * 1000) {
                        if (accountNumber == null
                                || TextUtils.isEmpty(accountNumber)) {
                            CommonUtils2.showCenterToast(context,
                                    R.string.username_error_des_str);
                        } else if (accountPassword == null
                                || TextUtils.isEmpty(accountPassword)) {
                            CommonUtils2.showCenterToast(context,
                                    R.string.password_error_des_str);
                        } else {
                            boolean flag = false;
                            String yishengkaCardId = accountNumber;
                            // 易生卡卡号：19位数字，以2902210开头
                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher matcher = pattern
                                    .matcher(yishengkaCardId);
                            if (matcher.matches()
                                    && yishengkaCardId.length() == 19
                                    && yishengkaCardId
                                    .startsWith("2902210")) {
                                flag = true;
                            }

                            if (flag) {
                                CommonUtils2
                                        .showCenterToast(context,
                                                "不能使用易生卡卡号登录");
                            } else if (CommonUtils2
                                    .isNetworkConnected(context) && !isLoggingIn) {
                                isLoggingIn = true;
                                MemberApi.authorize(context, handler, accountNumber, accountPassword);
                                CommonUtils2
                                        .showCenterToast(context,
                                                "登录中，请稍候......");
                            } else {
                                if (isLoggingIn) {
                                    CommonUtils2
                                            .showCenterToast(context,
                                                    "登录中，请稍候......");
                                } else
                                    CommonUtils2
                                            .showCenterToast(context,
                                                    R.string.network_error_des_str);
                            }
                        }
                    } else {
                        CommonUtils2
                                .showCenterToast(context,
                                        R.string.public_much_operate_prompt_str);
                    }
                    lastCommitTime = nowTime;

                    break;
                case R.id.left_btn:
                    // 跳转到设置界面
                    Intent intentSetting = new Intent();
                    intentSetting.setClass(this, SettingActivity.class);
                    startActivity(intentSetting);
                    break;
                case R.id.right_btn:
                    // On the merchant tab, the right button posts 100000001 to YiShangHuActivity's
                    // static messageHandler. On the other tabs, it either posts to handler when
                    // logged in or opens LoginActivity.
                    if ((tabHost.getCurrentTabTag().contains("yishanghu_tab"))) {
                        YiShangHuActivity.messageHandler
                                .sendEmptyMessage(100000001);

                    } else { // 跳转到登录界面
                        if (isLoggedIn) {
                            handler.sendEmptyMessage(1000000002);
                        } else {
                            intentSetting = new Intent();
                            intentSetting.setClass(this,
                                    LoginActivity.class);
                            startActivity(intentSetting);
                        }
                    }
                    break;

                case R.id.right_search_btn:

                    // 跳转到商户检索
                    ActivityUtils.openActivity(context,
                            MerchantSearchAcitvity.class);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any exception from a click is only printed, and the click is otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * 创建Tab
     */
    private TabHost.TabSpec createTabSpec(String tabTag, int textViewId,
                                          Intent intent) {
        // Every tab gets the same buttom_white drawable as its indicator icon, plus a label taken
        // from the given string resource.
        Drawable tabDrawable = getResources().getDrawable(R.drawable.buttom_white);
        return tabHost
                .newTabSpec(tabTag)
                .setIndicator(getString(textViewId),
                        tabDrawable)
                .setContent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // is set after it, as the Window API requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_root_binding);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_root);
        /*
         * 设置窗口标题和标题栏按钮
		 */
        try {
            // Registers with ActivityLifecycleRegistry. onResume reports to it and onDestroy
            // unregisters.
            ActivityLifecycleRegistry.getInstance(this).register(this);
            titleText = ((TextView) findViewById(R.id.title_text));

            titleText.setText(R.string.yishengka_str);
            context = this;
            radioGroup = (RadioGroup) findViewById(R.id.main_radio);
            // The static handler is bound to this instance. Earlier instances' messages go to
            // whichever handler was created last.
            handler = new RootBindingHandler(RootBindingActivity.this);
            leftButton = (Button) findViewById(R.id.left_btn);
            leftButton.setText(R.string.setting_str);
            rightButton = (Button) findViewById(R.id.right_btn);
            // The right button is made visible when not logged in. When logged in, it keeps
            // whatever visibility the layout gives it.
            if (!MyApplication.statusBean.isLogin)
                rightButton.setVisibility(View.VISIBLE);
            rightSearchButton = (Button) findViewById(R.id.right_search_btn);
            rightSearchButton.setVisibility(View.GONE);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            rightSearchButton.setOnClickListener(this);
            // 获取屏幕宽高
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // Stores the display size in static fields that initLoginPopup later uses for popup
            // padding.
            screenHeight = display.getHeight();
            screenWidth = display.getWidth();

            tabHost = new TabHost(RootBindingActivity.this);
            // 动态获取标题、底部导航高度
            // 设置标题栏高度
            View titleBar = findViewById(R.id.titlebar);
            ViewTreeObserver vto = titleBar.getViewTreeObserver();
            // Each listener receives this activity and, where given, the view it measures, so
            // sizes can be adjusted before the first draw.
            vto.addOnPreDrawListener(new RootBindingViewHeightListener(this, titleBar));
            // 设置主的面板高度
            View tabContent = findViewById(R.id.tabhost_content);
            vto = tabContent.getViewTreeObserver();
            vto.addOnPreDrawListener(new RootBindingTabsPreDrawListener(this, tabContent));
            vto = tabHost.getViewTreeObserver();
            vto.addOnPreDrawListener(new RootBindingListHeightListener(this));
            vto = radioGroup.getViewTreeObserver();
            vto.addOnPreDrawListener(new RootBindingPreDrawListener(this));
            // 预先初始化四个意表界面的Intent
            yishengkaIntent = new Intent(RootBindingActivity.this,
                    YiShengKaActivity.class);
            yishanghuIntent = new Intent(RootBindingActivity.this,
                    YiShangHuActivity.class);
            yianquanIntent = new Intent(RootBindingActivity.this,
                    YiAnQuanActivity.class);
            yizhifuIntent = new Intent(RootBindingActivity.this,
                    YiZhiFuActivity.class);

            homeRadioButton = (RadioButton) findViewById(R.id.radio_button0);
            merchantRadioButton = (RadioButton) findViewById(R.id.radio_button1);
            safetyRadioButton = (RadioButton) findViewById(R.id.radio_button3);
            homeRadioButton.setOnCheckedChangeListener(this);
            merchantRadioButton.setOnCheckedChangeListener(this);
            safetyRadioButton.setOnCheckedChangeListener(this);

            // From here on, tabHost is the activity's own TabHost. The tags added below must match
            // those used in onCheckedChanged and onClick.
            tabHost = getTabHost();
            tabHost.addTab(createTabSpec("yishengka_tab",
                    R.string.yishengka_str, yishengkaIntent));
            tabHost.addTab(createTabSpec("yishanghu_tab",
                    R.string.yishanghu_str, yishanghuIntent));
            tabHost.addTab(createTabSpec("yizhifu_tab",
                    R.string.yizhifu_str, yizhifuIntent));
            tabHost.addTab(createTabSpec("yianquan_tab",
                    R.string.yianquan_str, yianquanIntent));

            // Runs only if every step above succeeds, because any exception jumps to the catch and
            // skips the rest of the setup.
            AppPreferences.markAppSigned(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built outside the try, so the notification is prepared even if the view setup failed.
        // The progress bar has a maximum of 100 and starts at 0, and the text shows
        // downloadProgress followed by a percent sign, which is 0 at this point.
        downloadNotification = new Notification(R.drawable.app_icon,
                "下载进度", System.currentTimeMillis());
        downloadNotification.contentView = new RemoteViews(this
                .getApplication().getPackageName(),
                R.layout.update_app_notification_view);
        downloadNotification.contentView.setProgressBar(
                R.id.content_view_progress, 100, 0, false);
        downloadNotification.contentView.setTextViewText(
                R.id.content_view_text1, "进度" + downloadProgress + "%");
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // 获得notification的管理者
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }


    @Override
    protected void onDestroy() {
        MyApplication.statusBean.clearStatus();
        // Unregisters after super.onDestroy. It uses context, which is set only if onCreate
        // reached that assignment.
        super.onDestroy();
        ActivityLifecycleRegistry.getInstance(context).unregister(this);
    }

    //跳转界面时，加载跳转动画
    @Override
    protected void onPause() {
        // A custom transition is applied only when both animation ids are non-zero, and
        // Counters.reset() is called right after it is used.
        if (Counters.enterAnim != 0 && Counters.exitAnim != 0) {
            super.overridePendingTransition(Counters.enterAnim, Counters.exitAnim);
            Counters.reset();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume to the registry that onCreate registered this activity with.
        ActivityLifecycleRegistry.getInstance(context).activityResumed(this);
    }


    private final String TAG = "RootTabActivity";
    /**
     * Created in onCreate with a RemoteViews progress layout.
     */
    Notification downloadNotification = null;
    /**
     * Obtained from the system service at the end of onCreate.
     */
    NotificationManager notificationManager = null;
    int downloadProgress = 0;
    private boolean isDownloading = false;
    PendingIntent pendingIntent;
    /**
     * Set by createApkFile to yishengka.apk in the chosen directory.
     */
    File apkFile;

}
