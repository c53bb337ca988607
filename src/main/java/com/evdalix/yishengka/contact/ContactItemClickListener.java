/*
 * Returns the tapped contact's phone number to the calling activity in the extra "phoneNum" with
 * result code 7, then closes the picker.
 */
package com.evdalix.yishengka.contact;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final FindContactActivity activity;

	ContactItemClickListener(FindContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// A click that arrives before any contacts are loaded is ignored, and the picker stays
		// open.
		if (activity.contacts != null && activity.contacts.size() > 0) {
			ContactInfo contactInfo= (ContactInfo)activity.contacts.get(position);
			Log.i("loginid", contactInfo.toString());
			Intent intent = new Intent();
			intent.putExtra("phoneNum", contactInfo.getPhoneNum());
			activity.setResult(7, intent);
			activity.finish();
		}
	}
}
