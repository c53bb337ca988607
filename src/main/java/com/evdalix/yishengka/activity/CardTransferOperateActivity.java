/*
 * Shows one step of a card-to-card transfer, chosen from the extras action, inputType, type, index
 * and type1: action 2 asks for the target holder name, card number and amount, and action 3 asks
 * for the source card's password. refreshView fills the screen from the current intent, picks
 * cards by index from list fields of CardServerActivity and CardTransferActivity, and writes the
 * target or source card into the static transferInfo. The action 2 commit validates the input,
 * stores the amount as typed and opens CardTInputPwActivity. The action 3 commit multiplies that
 * amount by 100 and posts the transfer through MemberCenterRequests with a
 * CardTransferOperateHandler, while onActivityResult relays some child result codes back to the
 * caller.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.bean.TransferFiledInfoBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class CardTransferOperateActivity extends Activity implements View.OnClickListener {
    private TextView      cardNumberText;
    private TextView      cardTypeText;
    private TextView      cardBalanceText;
    private TextView      expiredDateText;
    private TextView      promptText;
    private TextView      noticeText;
    Context               context;
    private EditText      nameEdit;
    private EditText      cardNoEdit;
    private EditText      passwordEdit;
    private Button        commitButton;
    private ListCardItemBean selectedCard           = null;
    private int              action;
    private int              type;
    private int              inputType;
    private int              index;
    private String           cardNoInput;
    private String           nameInput;
    private String           amountInput;
    private String           passwordInput;
    private final int        requestCode            = 10001;
    private String           typeName;
    private TextView         titleText;
    private Button           leftButton;
    private Button           rightButton;
    /**
     * Built in onCreate and passed to transferMoney as the handler for the transfer request.
     */
    private CardTransferOperateHandler handler;
    /**
     * Time of the last action 3 commit tap, stored whether or not that tap was accepted; taps
     * within 5000 ms of it are refused.
     */
    private long             lastClickTime;
    /**
     * Static, so the target, source, amount and password written here are shared by every instance
     * of this screen and kept after finish() until overwritten; a new bean is created only when
     * the class loads.
     */
    public static TransferFiledInfoBean transferInfo = new TransferFiledInfoBean();
    private final String     tag = "CardTransferOperateActivity";
    private LinearLayout     cardInfoLayout;
    
    /**
     * Reads the step settings from the current intent into fields and configures the views, so
     * onNewIntent can run it again after setIntent. Only the three action and inputType pairs
     * below change the screen; any other combination leaves the layout as inflated.
     */
    private void refreshView() {
        //获取输入信息
        Intent intent = getIntent();
        // When the intent has no extras the fields keep their previous values (all 0 on first use,
        // which matches no branch below).
        Bundle bundle = null;
        if (intent.getExtras() != null) {
            bundle = intent.getExtras();
            action = bundle.getInt("action");
            type = bundle.getInt("type");
            index = bundle.getInt("index");
            inputType = bundle.getInt("inputType");
            typeName = bundle.getString("type1");
        }

        // 判断是输入对方卡号还是从已绑定卡中选择对方卡号
        if (action == 2 && inputType == 6) {
            // 从已绑定卡中选择对方卡号
            if("cardBag".equals(typeName)) {
                // index points into the list the caller came from: the bound cards of
                // CardServerActivity when type1 is "cardBag", otherwise
                // CardTransferActivity.cardList.
                selectedCard = (ListCardItemBean) CardServerActivity.bindCards.get(index);
            } else {
                selectedCard = (ListCardItemBean) CardTransferActivity.cardList.get(index);
            }
            cardNumberText.setText(selectedCard.cardno);
            cardTypeText.setText(selectedCard.cardtypetext);
            cardBalanceText.setText(selectedCard.cardBalance);
            expiredDateText.setText(selectedCard.expireddate);
            promptText.setText(R.string.card_transfer_operate_transfer_amount_desc_str);
            noticeText.setText(R.string.card_transfer_operate_transfer_amount_prompt_desc_str);
            passwordEdit.setHint(R.string.card_transfer_operate_transfer_amount_hidden_prompt_desc_str);
            commitButton.setText(R.string.next_step_str);
            // The chosen card becomes the transfer target; its number and holder name are what the
            // action 3 step later sends.
            transferInfo.targetAsn = selectedCard.cardno;
            transferInfo.targetName = selectedCard.name;
        } else if (action == 2 &&inputType == 7) {
         // 输入对方卡号
            transferInfo.targetAsn = bundle.getString("cardNumIn");
            transferInfo.targetName = bundle.getString("cardNameIn");
            // On this path only the number view is filled; the type, balance and expiry views keep
            // their layout text.
            cardNumberText.setText(transferInfo.targetAsn);
            promptText.setText(R.string.card_transfer_operate_transfer_amount_desc_str);
            noticeText.setText(R.string.card_transfer_operate_transfer_amount_prompt_desc_str);
            passwordEdit.setHint(R.string.card_transfer_operate_transfer_amount_hidden_prompt_desc_str);
            commitButton.setText(R.string.next_step_str);
        } else if (action == 3) {
            // action 3 with inputType 6 is the password step for the source card: type 4 takes it
            // from CardTransferActivity.cardList and type 5 from orderList, both by index.
            if (inputType == 6) {
                // 输入卡密码
                ListCardItemBean cardItemBean = null;
                if (type == 4) {
                    cardItemBean = (ListCardItemBean) CardTransferActivity.cardList.get(index);
                } else if (type == 5){
                    cardItemBean = (ListCardItemBean) CardTransferActivity.orderList.get(index);
                }
                cardNumberText.setText(cardItemBean.cardno);
                cardTypeText.setText(cardItemBean.cardtypetext);
                cardBalanceText.setText(cardItemBean.cardBalance);
                expiredDateText.setText(cardItemBean.expireddate);
                promptText.setText(R.string.card_transfer_operate_card_password_desc_str);
                // The notice appends transferInfo.amount as the action 2 step stored it.
                noticeText.setText(getResources().getString(R.string.card_transfer_operate_card_password_prompt_desc_str) + transferInfo.amount);
                passwordEdit.setHint("");
                commitButton.setText(R.string.confirm_str);
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setKeyListener(new PasswordKeyListener(this));
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Caps the password at 6 characters; setFilters replaces any filters the field had
                // before.
                InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                passwordEdit.setFilters(filters);
                // The source card number is recorded for the request built in onClick.
                transferInfo.srcAsn = cardItemBean.cardno;
            }
        }
    }
    
    /**
     * 把金额单位从分转到元
     */
    private static void convertAmountToYuan() {
        // Divides the stored amount by 100 as a float and writes back its string form, so "250"
        // becomes "2.5"; an empty or null amount is left unchanged, and a non-numeric one throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(transferInfo.amount)) {
            float amount = Float.parseFloat(transferInfo.amount) / 100;
            transferInfo.amount = amount + "";
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both press and release, but only the press finishes the
        // screen; every other key goes to the default dispatch.
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(transferInfo.amount)) {
                    convertAmountToYuan();
                }
                finish();
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are relayed: a child returning requestCode 3 is passed up as 9,
        // and one returning 8 (as the result screen's right button does) as 10, and this screen
        // finishes either way. Other codes leave it open.
        if (resultCode == RESULT_OK) {
            Intent myIntent = new Intent();
            int tmpRequestCode = data.getIntExtra("requestCode", 0);
            switch (tmpRequestCode) {
            case 3:
                myIntent.putExtra("requestCode", 9);
                setResult(RESULT_OK, myIntent);
                finish();
                break;
            case 8:
                myIntent.putExtra("requestCode", 10);
                setResult(RESULT_OK, myIntent);
                finish();
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Any exception in a tap, such as a float parse failure, is caught and printed, so the tap
        // simply does nothing further.
        try {
            switch (v.getId()) {
            // The left title button closes the screen the same way the back key does.
            case R.id.left_btn:
                if (TextUtils.isEmpty(transferInfo.amount)) {
                    convertAmountToYuan();
                }
                finish();
                break;
            case R.id.card_transfer_operate_commit_info_btn:
                if (action == 2) {
                    // 输入对方卡号
                    amountInput = passwordEdit.getText().toString().trim();
                    cardNoInput = cardNoEdit.getText().toString().trim();
                    nameInput = nameEdit.getText().toString().trim();
                    // The checks run in order, and only the first failure shows a toast.
                    boolean correct = true;
                    if (TextUtils.isEmpty(nameInput) || nameInput == null) {
                        correct = false;
                        CommonUtils2.showCenterToast(context, R.string.public_error_card_name_str);
                    } else if (TextUtils.isEmpty(cardNoInput) || cardNoInput == null) {
                        correct = false;
                        CommonUtils2.showCenterToast(context, R.string.public_error_card_number_str);
                    }else if(19 != cardNoInput.length()){
                    	correct = false;
                    	CommonUtils2.showCenterToast(context, R.string.public_error_card_number_str);
                    }
                    else if (!Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$").matcher(amountInput).matches()){
                            correct = false;
                            CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_transfer_amount_error_desc_str);
                    } else if (Float.parseFloat(amountInput) < 2) {
                        correct = false;
                        CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_transfer_amount_error_desc_str);
                    }
                    if (correct) {
                        // The stored amount is what the action 3 step shows in its notice and
                        // later sends.
                        transferInfo.amount = amountInput.replace(",", "");
                        Intent intent = new Intent();
                        intent.setClass(CardTransferOperateActivity.this, CardTInputPwActivity.class);
                        intent.putExtra("balance", transferInfo.amount);
                        intent.putExtra("cardNo", cardNoInput);
                        intent.putExtra("name", nameInput);
                        intent.putExtra("", selectedCard);
                        // Started without a request code, so this start never feeds
                        // onActivityResult.
                        startActivity(intent);
                    }
                } else if (action == 3) {
                    // 输入卡密码
                    passwordInput = passwordEdit.getText().toString().trim();
                    long current = System.currentTimeMillis();
                    // A tap within 5000 ms of the previous one is refused, and lastClickTime is
                    // updated below even then, so repeated fast taps keep the button blocked until
                    // 5 seconds pass with no tap.
                    if (current - lastClickTime > 5000) {
                        if (passwordInput.length() > 0) {
                            MobclickAgent.onEvent(context, getResources().getString(R.string.cardtransfer));
                            // addCard and description are sent as empty strings.
                            transferInfo.addCard = "";
                            transferInfo.srcPassword = passwordInput;
                            transferInfo.description = "";
                            
                            // The stored amount is multiplied by 100 and rounded to a whole
                            // number, so "2.5" becomes "250" and "2.01" becomes "201" despite
                            // float error.
                            String amount = Math.round(Float.parseFloat(transferInfo.amount) * 100) + "";
                            // The toast is shown before the request is posted; the outcome is left
                            // to the handler.
                            CommonUtils2.showCenterToast(context, R.string.public_deal_request_operation_prompt_str);
                            MemberCenterRequests.transferMoney(context, handler, transferInfo.srcAsn, transferInfo.srcPassword, transferInfo.targetAsn, amount, transferInfo.targetName, transferInfo.addCard, transferInfo.description);
                        } else {
                            CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_card_password_error_desc_str);
                        }
                    } else {
                        CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
                    }
                    lastClickTime = current;
                }
                break;
            default:
                break;
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_CUSTOM_TITLE must be requested before setContentView and the title layout set
        // after it, or the window calls fail.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.card_transfer_operate);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
        try {
            context = this;
            // The handler and views are set up before refreshView, which writes into them; an
            // exception anywhere in this block is printed and leaves the screen partly set up.
            handler = new CardTransferOperateHandler(this);
            titleText = (TextView) findViewById(R.id.title_text);
            leftButton = (Button) findViewById(R.id.left_btn);
            rightButton = (Button) findViewById(R.id.right_btn);
            titleText.setText(R.string.card_transfer_title_str);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            // The right title button is hidden, and its taps fall through to the default case of
            // onClick.
            rightButton.setVisibility(View.INVISIBLE);
            leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
            cardNumberText = (TextView) findViewById(R.id.card_transfer_operate_card_number_txt);
            cardTypeText = (TextView) findViewById(R.id.card_transfer_operate_card_type_txt);
            cardBalanceText = (TextView) findViewById(R.id.card_transfer_operate_card_balance_txt);
            expiredDateText = (TextView) findViewById(R.id.card_transfer_operate_card_exprieddate_txt);
            promptText = (TextView) findViewById(R.id.card_transfer_operate_prompt_for_input_txt);
            noticeText = (TextView) findViewById(R.id.card_transfer_operate_notice_for_input_txt);
            passwordEdit = (EditText) findViewById(R.id.card_transfer_operate_input_card_password_edt);
            passwordEdit.setText("");
            commitButton = (Button) findViewById(R.id.card_transfer_operate_commit_info_btn);
            cardInfoLayout = (LinearLayout)findViewById(R.id.card_transfer_operate_card_info_lir);
            cardNoEdit = (EditText) findViewById(R.id.card_transfer_operate_prompt_card_edit);
            nameEdit = (EditText) findViewById(R.id.card_transfer_operate_prompt_name_edit);
            commitButton.setOnClickListener(this);
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //必须存储新的intent，否则当重新进入本activity后getIntent还是旧的intent
        setIntent(intent);
        refreshView();
    }
    
    
    @Override
    public void onPause() {
        super.onPause();
        // Umeng page and session tracking use the tag and are paired with the calls in onResume.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(context);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(context);
    }
}
