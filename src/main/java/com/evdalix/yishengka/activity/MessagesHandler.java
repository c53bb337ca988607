/*
 * Shows the result of loading the message list, or network and status errors, on MessagesActivity.
 * Each case reads the activity's fields, and the toast cases read msg.obj as text.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MessagesAdapter;
import com.evdalix.yishengka.util.CommonUtils2;

final class MessagesHandler extends Handler {

	final MessagesActivity activity;
	MessagesHandler(MessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Builds a fresh MessagesAdapter from the static messageList only when it has entries.
			// With no entries it shows a no-data toast and leaves the list view unchanged.
			if (msg.what == 5000049) {

				activity.progressBar.setVisibility(View.GONE);
				if (MessagesActivity.messageList.size() > 0) {
					activity.messageAdapter = new MessagesAdapter(activity.context,
							MessagesActivity.messageList, activity.callback, activity);
					activity.messageListView.setAdapter(activity.messageAdapter);
				} else {
					CommonUtils2.showCenterToast(activity.context,
							R.string.public_no_datas_prompt_for_messages_str);
				}
			} else if (msg.what == 5000050) {
				activity.progressBar.setVisibility(View.GONE);
				// msg.obj must be non-null here. A null obj throws from toString and ends up in
				// the catch below.
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
			} else if (msg.what == 5000051) {
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
			} else if (msg.what == 5000052) {
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
			} else if (msg.what == 10000003) {
				activity.progressBar.setVisibility(View.GONE);
				CommonUtils2.showCenterToast(activity.context,
						R.string.network_error_try_again_des_str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
