/*
 * Turns the contact list into rows that show the name, the phone number and an avatar that Picasso
 * loads from the contact's lookup URI. A letter header appears only on the first row of each run
 * of adjacent contacts that share a sort initial, so headers group correctly only when the list is
 * ordered by that initial.
 */
package com.evdalix.yishengka.contact;

import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class ContactAdapter extends BaseAdapter {
	
	//存储联系人的数据
	private List contacts;
	
	/**
	 * Keeps the caller's list itself, so the activity and the adapter see the same items; every
	 * element must be a ContactInfo.
	 */
	public ContactAdapter(List contacts) {
		this.contacts = contacts;
	}
	
	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ContactViewHolder();
			// 1、打气筒，view对象
			convertView = View.inflate(parent.getContext(),
					R.layout.invite_friend_item, null);

			// 2、初始化控件，将其赋值给ViewHolder。
			holder.pinyinView = (TextView)convertView.findViewById(R.id.tv_py);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.craftView = (TextView)convertView.findViewById(R.id.tv_craft_desc);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_avatar);
			//将每个条目需要使用的一些控件缓存起来（给孩子打标签），将其依附再view对象上。
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		//根据当前位置获取到相应的ContactInfo
		ContactInfo contactInfo = (ContactInfo)contacts.get(position);
		
		String displayName = contactInfo.getDisplayName();
		String phoneNum = contactInfo.getPhoneNum();
        
		Uri uri = ContactsContract.Contacts.getLookupUri(contactInfo.getContactId(), contactInfo.getLookUpKey());
		String curLetter = null;
		// The header is the first character of the sort letter, shown only when it differs from
		// the previous row's. For rows Anna, Alex and Bob the headers are A, none and B. The
		// comparison is exact, so a and A start separate groups.
		if (position == 0) {
			curLetter = contactInfo.getSortLetter().substring(0, 1);
		}else{
			String preLetter = ((ContactInfo)contacts.get(position-1)).getSortLetter().substring(0, 1);
			if(!contactInfo.getSortLetter().substring(0, 1).equals(preLetter)){
				curLetter = contactInfo.getSortLetter().substring(0, 1);
			}
		}

		// 赋值
		if (curLetter == null) {
			holder.pinyinView.setVisibility(View.GONE);
		} else {
			holder.pinyinView.setVisibility(View.VISIBLE);
			holder.pinyinView.setText(curLetter);
		}
		holder.nameView.setText(displayName);
		holder.craftView.setText(phoneNum);
		// The contact drawable is shown until Picasso finishes loading the photo.
		Picasso.with(parent.getContext()).load(uri).placeholder(R.drawable.contact).into(holder.avatarView);

		return convertView;
	}
}
