/*
 * Binds MessageListItemBean entries to rows showing title, content and creation date, each row
 * with a delete button. All the buttons share the one click listener the page supplies, so the
 * clicked view alone tells the listener which message was meant. Rows are recycled through a
 * MessagesViewHolder kept in the view tag.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.MessageListItemBean;

import java.util.ArrayList;

/**
 * 消息列表的Adapter
 */
public final class MessagesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Elements must be MessageListItemBean, because getView casts each one.
	 */
	private ArrayList items;
	// 删除按钮的监听（消息页面）
	private View.OnClickListener deleteListener;

	public MessagesAdapter(Context context, ArrayList data, Handler handler, View.OnClickListener listener) {
		this.items = data;
		this.inflater = LayoutInflater.from(context);
		this.deleteListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessagesViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.messages_list_item, null);
			viewHolder = new MessagesViewHolder(this);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.messages_list_item_title_txt);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.messages_list_item_content_txt);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.messages_list_item_date_txt);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.messages_list_item_delete_msg_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessagesViewHolder) convertView.getTag();
		}
		MessageListItemBean bean = (MessageListItemBean) items.get(position);
		viewHolder.titleText.setText(bean.title);
		viewHolder.contentText.setText(bean.content);
		viewHolder.dateText.setText(bean.createdate);
		// 删除时由页面从tag取消息Id
		viewHolder.deleteButton.setTag(bean.id);
		// Both tag and listener are set on every bind. Otherwise a recycled row's button would
		// still carry the id of the message it showed before.
		viewHolder.deleteButton.setOnClickListener(deleteListener);
		return convertView;
	}

}
