/*
 * Asks for a resident ID number during the card payment password reset, checks its format, and
 * passes it on to CardFindPasswordActivity3. The card number received as cardNo is forwarded as
 * cardNo1, and an unbinding mode of 101 is turned into 102 so the next screen reads its card
 * number from cardNo1. Empty input and input failing the format check each show a toast and stay
 * on this screen. MobclickAgent page tracking runs on pause and resume.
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
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardFindPasswordInputIDActivity extends Activity implements
        View.OnClickListener {

    private Context context;

    private TextView titleText;
    private Button leftButton, nextButton;
    private EditText idCardEdit;

    private String cardNo;

    /**
     * Incoming unbinding extra, 0 when absent; only 101 is acted on.
     */
    private int unbindingMode;

    private final String className = "CardFindPasswordInputIDActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.common_input_idcard);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_root);
        titleText = (TextView) findViewById(R.id.title_text);
        leftButton = (Button) findViewById(R.id.left_btn);
        titleText.setText(R.string.yianquan_find_card_pwd);
        leftButton.setOnClickListener(this);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

        idCardEdit = (EditText) findViewById(R.id.common_input_idcard_edt);
        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);

        this.context = this;

        Intent intent = getIntent();
        cardNo = intent.getStringExtra("cardNo");
        unbindingMode = intent.getIntExtra("unbinding", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                String idCardNo = idCardEdit.getText().toString().trim();
                if (TextUtils.isEmpty(idCardNo)) {
                    CommonUtils2.showCenterToast(context,
                            R.string.idcard_input_des_str);
                } else {
                    // Accepts exactly 15 characters (14 digits plus one digit or letter) or 18 (17
                    // digits plus one digit or letter), since matches() needs the whole string:
                    // 12345678901234567X passes, while the 13-digit 1234567890123 fails.
                    Pattern p = Pattern
                            .compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
                    Matcher m = p.matcher(idCardNo);
                    if (m.matches()) {
                        // The incoming intent is reused, so its other extras travel on; the type1
                        // line writes back the value the intent already held.
                        Intent intent = getIntent();
                        intent.setClass(this, CardFindPasswordActivity3.class);
                        intent.putExtra("type1", intent.getStringExtra("type1"));
                        intent.putExtra("cardNo1", cardNo);
                        intent.putExtra("IDCard", idCardNo);
                        // Mode 101 becomes 102 so CardFindPasswordActivity3 takes its card number
                        // from cardNo1; other modes pass through unchanged, which makes that
                        // screen read from its static card lists.
                        if (unbindingMode == 101) {
                            intent.putExtra("unbinding", 102);
                        }
                        startActivity(intent);
                    } else {
                        CommonUtils2.showCenterToast(context,
                                R.string.idcard_input_error_des_str);
                    }
                }
                break;
            case R.id.left_btn:
                finish();
                break;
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
