/*
 * Shows three security questions on first login, takes an answer for each and submits them
 * together as one comma-separated string. onCreate gets the questions and their indexes from
 * CommonUtils.buildProblems. onClick pairs those indexes with the typed answers and calls
 * AccountRequests.changeSecurityQuestion with resultCallback. dispatchKeyEvent takes over the back
 * key: one press only warns, and a second press within 3000 ms sends the user to the home screen
 * instead of closing this screen.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SetPwdProblemForFirstLoginActivity extends Activity implements View.OnClickListener {

    //下一步
    private Button nextButton ;

    //问题
    private TextView problemView1;
    private TextView problemView2;
    private TextView problemView3;

    //答案
    private EditText answerEdit1;
    private EditText answerEdit2;
    private EditText answerEdit3;

    //答案字符串
    private String answerText1 ;
    private String answerText2 ;
    private String answerText3 ;

    //返回结果回调
    private SetPwdProblemMessageHandler resultCallback = new SetPwdProblemMessageHandler(this);

    //上下文
    Context context;

    //标题
    private TextView titleView;
    //左按钮
    private Button leftButton;

    private HashMap problemData ;

    //问题索引
    private int[] problemIndexes;

    /**
     * Time in milliseconds of the last back press that only warned; it starts at 0, so the first
     * press always falls outside the window and just warns.
     */
    private long lastBackPressTime;

    //累计答案
    private String answerSummary;

    private final String tag = "SetPwdProblemForFirstLoginActivity";

    /**
     *  返回按键在一个指定的时间内切换程序到后台运行，3000毫秒
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //查找桌面程序
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the activity that handles the home intent, whose package and class are started
        // directly when the double press completes.
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //只处理按下事件，否则同一次按键的抬起事件会立即切到后台
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            long currentTime = System.currentTimeMillis();
            /**
             * 如果在指定时间内，则执行监听事件，否则，更新最后点击返回键的时间
             */
            if (currentTime - lastBackPressTime < 3000) {

                Log.i("开始在后台运行", "true");

                String packageName = resolveInfo.activityInfo.packageName ;
                String className = resolveInfo.activityInfo.name ;

                Intent intentHome = new Intent(Intent.ACTION_MAIN);
                intentHome.addCategory(Intent.CATEGORY_LAUNCHER);
                // Starting the home activity in a new task moves this app to the background
                // without finishing this activity.
                intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentHome.setComponent(new ComponentName(packageName, className));
                startActivity(intentHome);

            } else {
                CommonUtils2.showCenterToast(context, "再次点击返回键退出程序");
                lastBackPressTime = currentTime;
            }
            // Consuming every back event stops the default handling, which would finish the
            // activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {

        boolean isWriteAnswer = false;

        try {
            switch (v.getId()) {
                case R.id.next:
                    getIntent().setClass(context, GestureEditActivity.class);
                    Bundle extras = getIntent().getExtras();

                    answerText1 = answerEdit1.getText().toString();
                    answerText2 = answerEdit2.getText().toString();
                    answerText3 = answerEdit3.getText().toString();

                    // TextUtils.isEmpty counts only null and zero-length text as empty, so an
                    // answer of only spaces passes.
                    if (!TextUtils.isEmpty(answerText1) && !TextUtils.isEmpty(answerText2) &&
                            !TextUtils.isEmpty(answerText3))
                        isWriteAnswer = true;

                    if (!isWriteAnswer) {
                        CommonUtils2.showCenterToast(context,
                                R.string.pwd_protect_problem_input_hint);
                    }

                    if (isWriteAnswer) {
                        // Alternates index and answer: indexes {2, 5, 7} with answers a, b, c give
                        // "2,a,5,b,7,c".
                        answerSummary =
                                problemIndexes[0] + "," +answerEdit1.getText().toString() + "," +
                                        problemIndexes[1] + "," +answerEdit2.getText().toString() + "," +
                                        problemIndexes[2] + "," +answerEdit3.getText().toString();

                        //提交密保问题和答案
                        AccountRequests.changeSecurityQuestion(context, answerSummary, resultCallback);

                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set with
        // setFeatureInt afterwards; the window rejects the request once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.new_account_for_pwd_problem);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        try {
            //标题
            titleView = (TextView) findViewById(R.id.title_text);
            //左按钮
            leftButton = (Button) findViewById(R.id.left_btn);

            //先加载控件
            titleView.setText(R.string.set_pwd_protect_problem_title_str);

            // With the return button hidden, the back key handled above is the only way off this
            // screen.
            leftButton.setVisibility(Button.GONE);

            leftButton.setOnClickListener(this);

            //左按钮背景
            leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

            //问题
            problemView1 = (TextView) findViewById(R.id.register_page_problem1_edt);
            problemView2 = (TextView) findViewById(R.id.register_page_problem2_edt);
            problemView3 = (TextView) findViewById(R.id.register_page_problem3_edt);

            //答案
            answerEdit1 = (EditText) findViewById(R.id.register_page_answer1_edt);
            answerEdit2 = (EditText) findViewById(R.id.register_page_answer2_edt);
            answerEdit3 = (EditText) findViewById(R.id.register_page_answer3_edt);

            //下一步按钮
            nextButton = (Button) findViewById(R.id.next);
            nextButton.setOnClickListener(this);

            //上下文
            context = this;
            //结果显示回调
            resultCallback = new SetPwdProblemMessageHandler(this);

            //创建密保问题
            problemData = CommonUtils.buildProblems();

            String[] problemStr = (String[]) problemData.get("problemsStr");
            // Both arrays come from one map under two keys; a questions array shorter than three
            // ends setup in the catch below and leaves the question views unfilled.
            problemIndexes = (int[]) problemData.get("problemsIndex");

            problemView1.setText(problemStr[0]);
            problemView2.setText(problemStr[1]);
            problemView3.setText(problemStr[2]);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart use the same tag so Umeng can pair this page's visits.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(context);
    }

}
