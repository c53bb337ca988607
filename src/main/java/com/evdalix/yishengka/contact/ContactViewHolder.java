/*
 * Holds references to the pinyin, name, craft and avatar views of one contact row.
 */
package com.evdalix.yishengka.contact;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	//打一个标记，内部使用
	TextView pinyinView;
	TextView nameView;
	TextView craftView;
	ImageView avatarView;
}
