/*
 * Updates the bound-card list screen from background results. A query success builds a
 * BankCardAdapter over a copy of the returned list, passes this handler to the adapter, and
 * installs it on the activity's static list view. A delete success relaunches the list activity to
 * reload it, shows a toast and finishes the current instance. A delete failure shows a toast and
 * refreshes the existing adapter.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.BankCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除数据后的消息管理器，刷新界面
 */
final class BindCardListDeleteHandler extends Handler {

    final BindCardListActivity activity;

    BindCardListDeleteHandler(BindCardListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case R.string.yicard_msg_query_success: {  //已绑定的银行卡
                // The new ArrayList copies the posted list, so the adapter does not share that
                // list object with the sender.
                activity.bankCardAdapter = new BankCardAdapter(activity.context, new ArrayList((List) message.obj), this);
                BindCardListActivity.bankCardListView.setAdapter(activity.bankCardAdapter);
                break;
            }
            case R.string.yicard_msg_delete_success: {  //删除成功
                // Both delete branches use activity.bankCardAdapter, so a query success must have
                // set it before any delete message arrives.
                Intent intent = new Intent(activity.context, BindCardListActivity.class);
                activity.startActivity(intent);
                Toast.makeText(activity.context, "删除成功", Toast.LENGTH_LONG).show();
                activity.finish();
                activity.bankCardAdapter.notifyDataSetChanged();
                break;
            }
            case R.string.yicard_msg_delete_fail: {  //删除失败
                Toast.makeText(activity.context, "删除失败", Toast.LENGTH_LONG).show();
                activity.bankCardAdapter.notifyDataSetChanged();
                break;
            }

        }
    }
}
