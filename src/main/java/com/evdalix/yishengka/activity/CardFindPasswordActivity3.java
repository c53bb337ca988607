/*
 * Third step of the card payment password reset: it works out which card is being reset, shows a
 * prompt with that card's last four digits, and takes a new six-character password. The card
 * number comes from the intent's unbinding mode or, failing that, from a static card list indexed
 * by selectedIndex, so selectedIndex must be set before this screen starts. On a valid entry the
 * incoming intent is reused and forwarded to CardFindPasswordActivity4 with the card number,
 * prompt and password added, and the back button just finishes. Page analytics are reported
 * through MobclickAgent on pause and resume.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

public class CardFindPasswordActivity3 extends Activity implements
        View.OnClickListener {

    Context context;
    private FindPasswordThirdHandler handler;

    private TextView titleText, cardNoText;
    private String cardNo, cardNo1, sourceType, idCard, cardNumber,
            cardNoHint;
    /**
     * Index into CardServerActivity.bindCards or CardFindPasswordActivity.cardItems, written from
     * outside this class; being static, it holds whatever value any screen set last.
     */
    public static int selectedIndex;

    private Button leftButton, nextButton;

    CardDialog dialog;

    private SecurityPasswordEditText passwordEdit;

    boolean isPending;

    /**
     * Value of the unbinding extra, 0 when absent; 101 and 102 choose which extra holds the card
     * number.
     */
    private int unbindingMode;

    private final String className = "CardFindPasswordActivity3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.common_input_card_pwd1);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_root);
        titleText = (TextView) findViewById(R.id.title_text);
        leftButton = (Button) findViewById(R.id.left_btn);

        titleText.setText(R.string.yianquan_find_card_pwd);
        leftButton.setOnClickListener(this);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

        Intent intent = getIntent();
        cardNo = intent.getStringExtra("cardNo");
        cardNo1 = intent.getStringExtra("cardNo1");
        unbindingMode = intent.getIntExtra("unbinding", 0);
        sourceType = intent.getStringExtra("type1");
        idCard = intent.getStringExtra("IDCard");
        // Mode 101 takes cardNo and 102 takes cardNo1, which CardFindPasswordInputIDActivity sets
        // when it turns 101 into 102. Any other value, including the default 0, reads the card
        // from a list chosen by the type1 extra.
        if (unbindingMode == 101) {
            cardNumber = cardNo;
        } else if (unbindingMode == 102) {
            cardNumber = cardNo1;
        } else {
            if ("cardBag".equals(sourceType)) {
                cardNumber = ((ListCardItemBean) CardServerActivity.bindCards.get(selectedIndex)).cardno;
            } else {
                cardNumber = ((ListCardItemBean) CardFindPasswordActivity.cardItems.get(
                        selectedIndex)).cardno;
            }
        }
        // Needs a card number of at least four characters; for example, 6222001234567890 puts 7890
        // into the prompt, which is also forwarded as cardNoStr.
        cardNoHint = "请设置尾号" + cardNumber.substring(cardNumber.length() - 4)
                + "新的6位数的支付密码";

        cardNoText = (TextView) findViewById(R.id.txt_cardno);
        passwordEdit = (SecurityPasswordEditText) findViewById(R.id.password);
        nextButton = (Button) findViewById(R.id.bt_next);
        cardNoText.setText(cardNoHint);
        nextButton.setOnClickListener(this);
        this.context = this;
        handler = new FindPasswordThirdHandler(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.bt_next:
                    // Only the length is checked here, so any six characters pass; a null
                    // passwordEdit counts as invalid.
                    boolean pwd = passwordEdit != null
                            && (passwordEdit.getPassword().length() == 6);

                    if (pwd) {

                        // Reusing the incoming intent keeps extras such as unbinding, type1 and
                        // any vCode, while cardNo is overwritten with the resolved card number.
                        Intent forth = getIntent();
                        forth.setClass(this,
                                CardFindPasswordActivity4.class);
                        forth.putExtra("IDCard", idCard);
                        forth.putExtra("cardNo", cardNumber);
                        forth.putExtra("cardNoStr", cardNoHint);
                        forth.putExtra("cardPwd", passwordEdit.getPassword());
                        startActivity(forth);
                    } else {
                        CommonUtils2.showCenterToast(context,
                                R.string.card_password_error_des_str);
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
