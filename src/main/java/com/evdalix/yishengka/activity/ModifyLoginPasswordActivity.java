/*
 * Lets the user set a new login password for the account whose loginId arrives in the launching
 * intent. onCreate wires the title back button and the confirm button to onClick and prepares one
 * ResetLoginPasswordParametersBean. onClick checks the two entries locally and, only when they
 * pass, fills that bean and sends it through MemberCenterRequests.resetLoginPassword, with a
 * ModifyLoginPasswordHandler as the response listener. Failed checks show a centered toast and
 * send nothing.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ResetLoginPasswordParametersBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录密码设置页面
 */
public class ModifyLoginPasswordActivity extends Activity implements View.OnClickListener {
    private final String tag = "ModifyLoginPasswordActivity";

    Context context;
    private TextView titleText;
    private Button leftButton;
    private Button confirmButton;

    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private ModifyLoginPasswordHandler responseListener;

    private String newPassword;
    private String confirmPassword;
    private String loginId;

    private ResetLoginPasswordParametersBean resetParams;

    @Override
    public void onClick(View view) {
        try {
            //通用检测
            boolean commonDetect = false;
            // commonDetect starts false on every click, so only the success branch inside the
            // confirm case can enable the request.
            switch (view.getId()) {
                case R.id.left_btn:
                    finish();
                    break;

                case R.id.confirm:
                    //点击确认按钮，修改登录密码
                    //输入数据检测、新密码和确认密码一致、密码长度
                    newPassword = newPasswordEdit.getText().toString();
                    confirmPassword = confirmPasswordEdit.getText().toString();
                    // Both fields must be non-empty. Length is checked before equality, so "abc12"
                    // against "abc99" reports the six-character minimum, while "abc123" against
                    // "abc124" reports the mismatch.
                    if (newPassword != null && !TextUtils.isEmpty(newPassword)
                            && !TextUtils.isEmpty(confirmPassword)) {
                        //输入数据不为空，确认密码是否一致
                        if (newPassword.length() < 6) {
                            CommonUtils2.showCenterToast(context, R.string.password_exceed6_des_str);
                            commonDetect = false;
                        } else if (!newPassword.equals(confirmPassword)) {
                            CommonUtils2.showCenterToast(context, R.string.register_confirm_password_error_des_str);
                            commonDetect = false;
                        } else {
                            commonDetect = true;
                        }
                    } else {
                        CommonUtils2.showCenterToast(context, R.string.password_notnull_des_str);
                        commonDetect = false;
                    }

                    // The same bean from onCreate is reused on every confirm. Its loginId and
                    // password are overwritten each time before the request is sent.
                    if (commonDetect) {
                        //重置登录密码
                        resetParams.loginId = loginId;
                        resetParams.setPwd(newPassword);
                        MemberCenterRequests.resetLoginPassword(context, responseListener, resetParams);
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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_modify_login_password);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        try {
            titleText = (TextView) findViewById(R.id.title_text);
            leftButton = (Button) findViewById(R.id.left_btn);

            titleText.setText(R.string.yianquan_set_login_pwd_str);
            leftButton.setOnClickListener(this);
            leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

            context = this;
            responseListener = new ModifyLoginPasswordHandler(this);

            resetParams = new ResetLoginPasswordParametersBean();

            Intent intent = getIntent();
            // Without extras, loginId is left null, and that null is what onClick later copies
            // into the request bean.
            if (intent.getExtras() != null) {
                loginId = intent.getExtras().getString("loginId");
            }
            newPasswordEdit = (EditText) findViewById(R.id.modify_login_password_new_password_edt);
            confirmPasswordEdit = (EditText) findViewById(R.id.modify_login_password_confirm_password_edt);
            confirmButton = (Button) findViewById(R.id.confirm);
            // The confirm listener is attached last inside the try, so if any earlier view lookup
            // throws, the button stays inert and the error is only logged.
            confirmButton.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //umeng统计
    @Override
    public void onPause() {
        super.onPause();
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
