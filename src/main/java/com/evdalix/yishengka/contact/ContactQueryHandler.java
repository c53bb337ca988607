/*
 * Receives the asynchronous phone-number query result, builds the activity's contact list and id
 * map, and attaches a new ContactAdapter to its list view. The query returns one row per phone
 * number, so only the first row seen for each contact id is kept. A null or empty cursor shows a
 * dialog about the contacts permission instead.
 */
package com.evdalix.yishengka.contact;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

final class ContactQueryHandler extends AsyncQueryHandler {
	final FindContactActivity activity;

	public ContactQueryHandler(FindContactActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			ContactInfo contactInfo = null;
			String phoneNumber;
			String displayName;
			String sort_key;
			String lookupKey;
			Long photoId;
			int contactId;
			// New collections replace any from an earlier query, so a reload never appends
			// duplicates.
			activity.contactMap  = new HashMap();
			activity.contacts = new ArrayList();
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				
				// The column indexes follow the projection order in loadContacts; index 0, the row
				// _ID, is not read.
				displayName = cursor.getString(1);
				phoneNumber = cursor.getString(2);
				sort_key = cursor.getString(3);
				contactId = cursor.getInt(4);
				photoId = cursor.getLong(5);
				lookupKey = cursor.getString(6);

				// A contact with id 12 and two numbers gives two rows; the first row in sort order
				// is kept and the second is skipped.
				if (!activity.contactMap.containsKey(contactId)) {
					contactInfo = new ContactInfo();
					contactInfo.setDisplayName(displayName);
					contactInfo.setPhoneNum(phoneNumber);
					contactInfo.setSortKey(sort_key);
					contactInfo.setContactId(contactId);
					contactInfo.setPhotoId(photoId);
					contactInfo.setLookUpKey(lookupKey);
					activity.contacts.add(contactInfo);
					activity.contactMap.put(contactId, contactInfo);
				}
			}
			
			if(activity.contacts.size()>0){
				if (activity.contacts != null && activity.contacts.size() > 0) {
					activity.adapter = new ContactAdapter(activity.contacts);
					activity.listView.setAdapter(activity.adapter);
				}
			}
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this.activity).setMessage("星河钱包app需要开启读取联系人权限!").setPositiveButton("设置", new SettingsClickListener(this)).setNegativeButton("取消", null).create();
			dialog.show();
		}
	}
}
