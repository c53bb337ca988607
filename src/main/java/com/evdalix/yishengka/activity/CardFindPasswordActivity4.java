/*
 * Final step of the card payment password reset: the user re-enters the password chosen on
 * CardFindPasswordActivity3, and if it equals the cardPwd extra the reset request is sent through
 * MemberCenterRequests. Whether an IDCard extra is present decides which of the two request
 * methods is called, and FindPasswordFourthHandler, created in onCreate, is passed in to receive
 * the response. All request data is read from the intent at click time rather than kept in fields.
 * MobclickAgent page tracking runs on pause and resume.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

public class CardFindPasswordActivity4 extends Activity implements
        View.OnClickListener {

    Context context;
    /**
     * Passed to both MemberCenterRequests calls as the receiver of the request result; it is bound
     * to this activity in onCreate.
     */
    private FindPasswordFourthHandler handler;

    private TextView titleText;

    private Button leftButton, nextButton;

    private SecurityPasswordEditText passwordEdit;

    private final String className = "CardFindPasswordActivity4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.common_input_card_pwd2);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_root);
        titleText = (TextView) findViewById(R.id.title_text);
        leftButton = (Button) findViewById(R.id.left_btn);

        titleText.setText(R.string.yianquan_find_card_pwd);
        leftButton.setOnClickListener(this);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

        passwordEdit = (SecurityPasswordEditText) findViewById(R.id.password);
        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);
        this.context = this;
        handler = new FindPasswordFourthHandler(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.bt_next:
                    // oldPwd holds the password typed on the previous screen, not an existing one;
                    // vCode is null unless an earlier screen put it into the chain of reused
                    // intents.
                    String oldPwd = getIntent().getStringExtra("cardPwd");
                    String cardNumber = getIntent().getStringExtra("cardNo");
                    String idCard = getIntent().getStringExtra("IDCard");
                    String vCode = getIntent().getStringExtra("vCode");
                    // A mismatch shows the confirm-password error and sends nothing, so a request
                    // goes out only when both entries are identical.
                    if (passwordEdit.getPassword().equals(oldPwd)) {
                        if (passwordEdit != null) {
                            // IDCard is null when no screen in the chain supplied it, which
                            // selects the request without an ID number; otherwise the ID number is
                            // sent along with card number, password and vCode.
                            if (idCard == null) {
                                MemberCenterRequests.findUnrealCardPassword(
                                        context, handler, cardNumber,
                                        oldPwd, vCode);
                            } else {
                                MemberCenterRequests.findRealCardPassword(
                                        context, handler, idCard,
                                        cardNumber, oldPwd,
                                        vCode);
                            }
                        } else {
                            CommonUtils2.showCenterToast(context,
                                    R.string.card_password_error_des_str);
                        }
                    } else {
                        CommonUtils2.showCenterToast(context,
                                R.string.register_confirm_password_error_des_str);
                    }
                    break;
                case R.id.left_btn:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(className);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(className);
        MobclickAgent.onResume(context);
    }
}
