/*
 * A screen for choosing which card pays a prepaid call order. onCreate wires the title bar buttons
 * and builds a popup where a card number can be typed. It then starts a card list query through
 * MemberCenterRequests and posts a message to show the progress bar. Tapping a listed card, or
 * confirming the popup, writes the card number into PrepaidCallsActivity.paymentParams.asn. It
 * then passes telno, asn, par and sell to ChargeController.createOrder along with this activity's
 * handler. Card data and request parameters sit in static fields, so they outlive any one instance
 * and are shared with other code.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.BindCardAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.ChargeController;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SetPayCardActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * These are handler message ids. Id 1 is posted 400 ms after the popup opens, and id 0 is
     * posted 200 ms after it is closed with the right button.
     */
    private int showMessageId = 1 ;
    private int hideMessageId = 0 ;

    /**
     * Because this is static, it is shared across instances and is not cleared when the activity
     * finishes.
     */
    public static BindCardAdapter cardAdapter ;

    //标题
    private TextView titleView;
    //左按钮
    private Button leftButton;

    //右按钮
    Button rightButton;

    //绑定卡列表
    ListView cardListView ;

    //无登陆时，提示登陆的文字
    TextView noLoginText ;

    //卡片数据源
    public static ArrayList cardItems ;
    /**
     * onItemClick indexes this list by the tapped row position, so its order and size must match
     * the rows the list view shows.
     */
    public static ArrayList cardItemList ;

    //添加卡的对话框
    private CardPopupWindow addCardDialog;
    //是否显示添加卡对话框
    boolean isDialogShowing ;

    /**
     * These carry the same values as hideMessageId and showMessageId, so the handler sees message
     * 0 or 1 either way.
     */
    private final int zeroCode = 0 ;
    private final int oneCode = 1 ;

    //卡编号
    String[] cardCodes =
            {"505", "506", "003", "612", "603", "602", "701", "002", "001",
                    "007", "006", "308", "307", "409", "408", "605", "311",
                    "606", "312", "604", "202", "203", "607", "703", "702",
                    "608", "021", "503", "502", "504", "501", "508", "507",
                    "509", "304", "306", "513", "512", "009", "010", "112",
                    "111", "609", "610", "114", "113"
            };

    //卡输入框
    private EditText cardNumberEdit;

    //提交按钮
    private Button commitButton;

    //等待进度条
    ProgressBar progressBar;

    //卡参数
    public static HashMap cardParams;

    //消息处理器
    SetPayCardMessageHandler handler ;

    //上下文
    Context context;

    //上次点击时间
    private long lastClickTime = 0;

    //是否正在创建订单
    boolean isCreatingOrder;

    //统计码
    private final String pageName = "SetPayCardActivity" ;

    //额外参数
    public static HashMap extraParams;



    /**
     * The whole switch runs only while MyApplication.statusBean is non-null; otherwise every click
     * is ignored. Any exception thrown inside is printed and swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            if (MyApplication.statusBean != null)
                switch (v.getId()) {

                    //右按钮：添加卡
                    case R.id.right_btn:
                        // The right button toggles the popup, and isDialogShowing records which
                        // state it is in.
                        if (!isDialogShowing) {
                            // The popup is anchored to the card list view and shown at the bottom,
                            // centred horizontally.
                            addCardDialog.showAtLocation((View) findViewById(R.id.set_pay_card_bind_card_listview),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            isDialogShowing = true;
                            handler.sendEmptyMessageDelayed(showMessageId, 400);

                        } else if (isDialogShowing) {
                            isDialogShowing = false;
                            addCardDialog.dismiss();
                            //延时200毫秒隐藏等待框
                            handler.sendEmptyMessageDelayed(hideMessageId, 200);

                        }
                        break;

                    //左按钮：返回
                    case R.id.left_btn:
                        finish();
                        break;

                    //按确定为已有卡付费
                    case R.id.card_balance_dialog_commit_info_btn:
                        // This confirm path only checks that the text is non-empty. Unlike the
                        // add-card path, it has no digit check and no click throttle.
                        PrepaidCallsActivity.paymentParams.asn = cardNumberEdit.getText().toString();
                        boolean isCheckedCardnumber = false;

                        if (!TextUtils.isEmpty(PrepaidCallsActivity.paymentParams.asn))
                            isCheckedCardnumber = true;

                        if (isCheckedCardnumber) {
                            ChargeController.createOrder(context, handler, PrepaidCallsActivity.paymentParams.telno,
                                    PrepaidCallsActivity.paymentParams.asn, PrepaidCallsActivity.paymentParams.par,
                                    PrepaidCallsActivity.paymentParams.sell);
                        }
                        break;

                    //按确定添加卡
                    case R.id.set_pay_card_dialog_commit_info_btn:
                        String asn = cardNumberEdit.getText().toString();
                        long clickTime = System.currentTimeMillis();

                        // Both lastClickTime and clickTime are milliseconds. With lastClickTime
                        // still at its initial 0, any current time passes the check.
                        if (clickTime - lastClickTime > 5000) {

                            // Together these conditions accept only non-empty digit strings. For
                            // example, "123" passes, while "" and "12a" show the error toast.
                            if (CommonUtils2.isDigitsOrEmpty(asn) && (!TextUtils.isEmpty(asn))) {

                                // Records a Umeng event whose id comes from a string resource.
                                MobclickAgent.onEvent(context, getResources().getString(R.string.easypay));

                                PrepaidCallsActivity.paymentParams.asn = asn;
                                // Message 0 is posted before the order request is sent.
                                handler.sendEmptyMessage(zeroCode);

                                ChargeController.createOrder(context, handler, PrepaidCallsActivity.paymentParams.telno,
                                        PrepaidCallsActivity.paymentParams.asn, PrepaidCallsActivity.paymentParams.par,
                                        PrepaidCallsActivity.paymentParams.sell);

                                // The popup is closed only after createOrder has been called.
                                // Closing it triggers the SetPayCardDismissListener set in
                                // onCreate.
                                addCardDialog.dismiss();
                            } else {
                                CommonUtils2.showCenterToast(context,
                                        R.string.public_error_card_number_str);
                            }

                        } else {
                            CommonUtils2.showCenterToast(context,
                                    R.string.public_much_operate_prompt_str);
                        }

                        break;
                    default:
                        // Any other view id that reaches this listener posts message 1.
                        handler.sendEmptyMessage(oneCode);
                        break;
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws. setFeatureInt
        // then replaces the title area with the title_root layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_set_pay_card);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        try {
            //标题
            titleView = (TextView) findViewById(R.id.title_text);
            //左按钮
            leftButton = (Button) findViewById(R.id.left_btn);
            //右按钮
            rightButton = (Button) findViewById(R.id.right_btn);
            //先加载控件
            titleView.setText(R.string.prepaid_call_title_str);
            // Both title buttons share this activity's onClick, which switches on the view id.
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            //背景
            rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
            rightButton.setText(R.string.add_str);
            leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

            //列表
            cardListView = (ListView) findViewById(R.id.set_pay_card_bind_card_listview);
            // Row taps go to onItemClick, which starts an order for that card.
            cardListView.setOnItemClickListener(this);

            //未登录时提示用户登录
            noLoginText = (TextView) findViewById(R.id.set_pay_card_no_login_txt);

            //添加卡对话框
            addCardDialog = new CardPopupWindow(this, R.layout.set_pay_card_add_card_dialog);
            // The dismiss listener is given this activity, so it can act on it when the popup
            // closes.
            addCardDialog.setOnDismissListener(new SetPayCardDismissListener(this));
            addCardDialog.setOutsideTouchable(false);

            // The card number field and the commit button belong to the popup's own layout, so
            // they are looked up there rather than in the activity's content view.
            View layout = addCardDialog.getLayoutView();

            cardNumberEdit = (EditText) layout.findViewById(R.id.set_pay_card_dialog_input_card_number_edt);

            //按钮
            commitButton = (Button)layout.findViewById(R.id.set_pay_card_dialog_commit_info_btn);

            // The progress bar, by contrast, is part of the activity's own layout.
            progressBar = (ProgressBar)findViewById(R.id.set_pay_card_progressbar);

            // The popup's commit button also goes through onClick and is matched there by
            // set_pay_card_dialog_commit_info_btn.
            commitButton.setOnClickListener(this);

            //获取上下文
            context = this;

            //创建消息处理器
            handler = new SetPayCardMessageHandler(this);

            //发起一个获取卡列表的请求
            MemberCenterRequests.queryCardListPage(context, handler, SetPayCardActivity.cardParams, 300028);

            //发起一个显示progressBar的请求
            handler.sendEmptyMessage(zeroCode);

        } catch (Exception e) {
            // A failure anywhere in this setup is printed and swallowed. Fields assigned after the
            // failing line then stay null.
            e.printStackTrace();
        }
    }

    /**
     * The list view calls this with the tapped row's position, which indexes cardItemList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // isCreatingOrder is set on the first tap, so a later tap while it is true only shows a
        // "creating order, please wait" toast.
        if (!isCreatingOrder) {
            //设置状态为正在创建订单
            isCreatingOrder = true;

            // The chosen card's cardno becomes the asn sent with the order.
            PrepaidCallsActivity.paymentParams.asn = ((ListCardItemBean)cardItemList.get(position)).cardno;
            // As in the popup path, message 0 is posted before createOrder.
            handler.sendEmptyMessage(zeroCode);

            ChargeController.createOrder(context, handler, PrepaidCallsActivity.paymentParams.telno,
                    PrepaidCallsActivity.paymentParams.asn, PrepaidCallsActivity.paymentParams.par,
                    PrepaidCallsActivity.paymentParams.sell);
        } else {
            CommonUtils2.showCenterToast(context, "正在创建订单，请稍候...");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This closes the Umeng page span that onResume opens under the same pageName. Both calls
        // must use the same name for the page to be counted.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This starts the page span and session tracking each time the screen comes to the front.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }





}
