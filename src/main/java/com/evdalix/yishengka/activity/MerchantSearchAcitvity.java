/*
 * Shows a search page where the user types a merchant keyword or picks one from a history list
 * read from AppPreferences as a comma-separated string. onCreate builds the custom title bar,
 * attaches the editor, back and history-item listeners, and fills the list. startResultActivity is
 * the hand-off point that passes the chosen keyword to MerchantSearchResultActivity and closes
 * this page. context is set in onCreate and is used by startResultActivity and the analytics
 * calls, so those rely on onCreate having run first.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.ActivityUtils;
import com.evdalix.yishengka.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 商户搜索页面有两部分，第一部分为搜索关键字部分，第二部分为关键字历史记录部分
 */
public class MerchantSearchAcitvity extends Activity {
    private final String tag = "MerchantSearchAcitvity";

    private TextView titleText;
    private Button leftButton;
    private Button rightButton;

    Context context;

    EditText keywordEdit;
    String keyword;

    private TextView historyPrompt;
    private ListView historyList;
    String historyText;
    String[] historyItems;

    /**
     * The keyword goes into the extras under the key "keyword". Calling finish() right after
     * startActivity removes this page from the back stack, so going back from the result page does
     * not return here.
     */
    public final void startResultActivity(String keyword) {
        Intent intent = new Intent();
        intent.setClass(context, MerchantSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        intent.putExtras(bundle);
        startActivity(intent);
        //关闭搜索页面
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the press (ACTION_DOWN) of the back key is handled here. Returning true marks it
        // consumed, so the default back handling in super does not also run.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityUtils.afterFinish(this);
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_merchant_search);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        titleText = (TextView) findViewById(R.id.title_text);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);

        titleText.setText(R.string.public_merchant_search_str);
        leftButton.setOnClickListener(new MerchantSearchBackClickListener(this));
        rightButton.setVisibility(View.INVISIBLE);

        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

        //绑定输入完成的监听事件
        keywordEdit = (EditText) findViewById(R.id.merchant_search_keyword);
        keywordEdit.setOnEditorActionListener(new MerchantSearchEditorActionListener(this));

        historyPrompt = (TextView) findViewById(R.id.merchant_search_keyword_history_prompt);
        historyList = (ListView) findViewById(R.id.merchant_search_keyword_history_listview);
        historyList.setOnItemClickListener(new MerchantSearchItemClickListener(this));

        context = this;

        //读取历史关键词
        historyText = AppPreferences.getSearchKeywordAttr(context);
        // isEmpty is true for both null and "", so a history that was never saved shows the
        // no-history prompt and leaves the list without an adapter.
        if (TextUtils.isEmpty(historyText)) {
            //没有搜索记录
            historyPrompt.setText(R.string.public_search_no_history_str);
        } else {
            //读取历史记录
            historyItems = AppPreferences.getSearchKeywordAttr(context).split(",");

            // Each split item becomes one row, and this ArrayAdapter constructor needs the root of
            // public_textview to be a TextView. split drops trailing empty strings, so "a,b,"
            // gives two rows while "a,,b" gives three, one of them empty.
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.public_textview, historyItems);
            historyList.setAdapter(adapter);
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
