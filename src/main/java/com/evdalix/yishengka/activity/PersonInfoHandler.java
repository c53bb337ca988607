/*
 * Fills the personal info screen from a profile map, or shows an error. The loading dialog is
 * dismissed first for every message, whatever its code.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.HashMap;

final class PersonInfoHandler extends Handler {

	final PersonInfoActivity activity;
	PersonInfoHandler(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 101:
			// Every field goes through "" + map.get, so a missing key shows as "null" instead of
			// throwing.
			HashMap map = (HashMap) msg.obj;
			if (map != null) {
				activity.comboView.setText("" + map.get("medicalpackagename"));
				activity.nameView.setText("" + map.get("customername"));
				activity.companyNameView.setText("" + map.get("company"));
				activity.phoneView.setText("" + map.get("phoneno"));
				activity.birthdayView.setText("" + map.get("customerbirthday"));
				activity.documentTypeView.setText("" + map.get("customerIdentitytype"));
				// Because of the concatenation, userId is never null at this point.
				activity.userId = "" + map.get("customerIdentityno");
				// 证件号只显示前三位和后四位
				if (activity.userId != null && activity.userId.length() > 7) {
					int star = 3;
					int end = activity.userId.length() - 4;
					activity.idNoView.setText(activity.userId.replace(activity.userId.substring(star, end), "**********"));
				}
				activity.sexView.setText("" + map.get("customergender"));
				activity.physicalStatusView.setText("" + map.get("medicalstatus"));
				activity.vipView.setText("" + map.get("vip"));
			}
			break;
		case 102:
			// Shows the text carried in msg.obj and then closes the screen.
			String string = (String) msg.obj;
			CommonUtils2.showCenterToast(activity.context, string);
			activity.finish();
			break;
		case 10000003:
			CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
			break;
		}
	}
}
