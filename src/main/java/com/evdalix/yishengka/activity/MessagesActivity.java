/*
 * Shows the user's message list and lets single messages be deleted, both through
 * AccountRequests.requestMessages with responses delivered to a MessagesHandler. onCreate shows
 * the progress bar and sends a request with code 300025. A click on a view with the delete-button
 * id sends code 300026 with that message's id. onClick serves both the title back button and those
 * delete views, and messageList is static so it is shared by every instance.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MessagesAdapter;
import com.evdalix.yishengka.control.AccountRequests;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MessagesActivity extends Activity implements View.OnClickListener {
    private final String tag = "CardBindingActivity";

    Context context;
    MessagesHandler callback;
    ProgressBar progressBar;
    /**
     * This list is static, so it outlives any one activity and is shared by every instance.
     */
    public static ArrayList messageList;
    private TextView titleText;
    private Button leftButton;
    private Button rightButton;
    ListView messageListView;
    MessagesAdapter messageAdapter;

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.left_btn:
                    finish();
                    break;
                case R.id.messages_list_item_delete_msg_btn:
                    // The delete button's tag must hold the message id. A null tag throws here and
                    // is only logged by the catch, so nothing is sent.
                    String messageId = view.getTag().toString();
                    AccountRequests.requestMessages(context, callback, "", "", "", messageId, 300026);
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
        setContentView(R.layout.activity_messages);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        try {
            titleText = (TextView) findViewById(R.id.title_text);
            leftButton = (Button) findViewById(R.id.left_btn);
            rightButton = (Button) findViewById(R.id.right_btn);

            titleText.setText(R.string.yianquan_message_str);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            rightButton.setVisibility(View.INVISIBLE);

            leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

            context = this;
            // The handler is created before any request, so both the initial load and later
            // deletes report to the same handler.
            callback = new MessagesHandler(this);

            messageListView = (ListView) findViewById(R.id.message_listview);
            progressBar = (ProgressBar) findViewById(R.id.message_progressbar);
            // The progress bar is shown before the request is sent, so loading is visible while
            // the response is pending.
            progressBar.setVisibility(View.VISIBLE);//可见

            AccountRequests.requestMessages(context, callback, "", "", "0", "", 300025);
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
        // Records an analytics event named by the message string resource on every resume, not
        // only on first open.
        MobclickAgent.onEvent(context, (getResources().getString(R.string.message)));
    }
}
