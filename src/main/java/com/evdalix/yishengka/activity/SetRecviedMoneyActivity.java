/*
 * Lets the user enter an amount to receive, checks that it lies between 2 and 5000 yuan inclusive,
 * and returns it to the calling activity. The confirm button runs validateAmount, which shows a
 * centered toast for each rejected case. On success the text is sent back under the extra "money"
 * with result code 1 and the screen finishes.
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

public class SetRecviedMoneyActivity extends Activity implements View.OnClickListener {

    //标题
    private TextView titleView;
    //左按钮
    private Button leftButton;

    //右按钮
    private Button rightButton;

    //确认按钮
    private Button  confirmButton;

    //编辑框
    private EditText amountEdit;

    //上下文
    private Context context;

    //金额字符串
    private String amountText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_money_btn:
                boolean isCheckedMoney = validateAmount();
                if (isCheckedMoney) {

                    Intent intent = new Intent();
                    // The text goes back as typed, not the parsed number, so "02.50" is returned
                    // unchanged.
                    intent.putExtra("money", amountText);
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_set_recvied_money);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        //上下文
        context = this;

        titleView = (TextView) findViewById(R.id.title_text);
        //获取左按钮
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        // The title bar shows only the left button.
        rightButton.setVisibility(View.GONE);

        titleView.setText("设置金额");

        // 左按钮背景
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
        // 关闭按钮
        leftButton.setOnClickListener(new SetRecviedMoneyCloseListener(this));

        //编辑框
        amountEdit = (EditText)findViewById(R.id.set_money_edit);
        //确认按钮
        confirmButton = (Button)findViewById(R.id.set_money_btn);

        // The amount field starts empty each time the screen is created.
        amountEdit.setText(null);

        //为确认按钮添加点击事件
        confirmButton.setOnClickListener(this);
    }

    /**
     * Sets amountText as a side effect; onClick sends that value back only after a true result.
     */
    private boolean validateAmount() {
        amountText = amountEdit.getText().toString();
        boolean isCheckedAmount;//判断帐户金额。

        //如果不为空
        if (null != amountText && !TextUtils.isEmpty(amountText) &&
                !"".equals(amountText)) {
            if ( ! ".".equals(amountText)) {

                // Text that fails to parse, such as "1.2.3", keeps 0 and is then rejected by the
                // minimum check below.
                double amountTextChanged = 0;

                //转换金额，失败时按0处理
                try {
                    amountTextChanged = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                //小于两元。
                if (amountTextChanged < 2) {
                    CommonUtils2.showCenterToast(context,
                            "转账的最小金额为2元，请正确填写！");
                    isCheckedAmount = false;


                } else if (amountTextChanged > 5000) {
                    CommonUtils2.showCenterToast(context,
                            "转账的最大金额为5000元，请正确填写！");
                    isCheckedAmount = false;
                } else {
                    isCheckedAmount = true;
                }

            } else {
                CommonUtils2.showCenterToast(context, "请正确输入收款金额");
                isCheckedAmount = false;
            }
        } else {
            CommonUtils2.showCenterToast(context, "请输入收款金额");
            isCheckedAmount = false;
        }
        return isCheckedAmount ;
    }
}
