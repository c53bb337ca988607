/*
 * Holds the views of one message row, including its delete button, so recycled rows are rebound
 * without repeated lookups.
 */
package com.evdalix.yishengka.adapter;

import android.widget.Button;
import android.widget.TextView;

final class MessagesViewHolder {
	TextView titleText, contentText, dateText;
	Button deleteButton;
	final MessagesAdapter adapter;

	MessagesViewHolder(MessagesAdapter messagesAdapter) {

		adapter = messagesAdapter;
	}

}
