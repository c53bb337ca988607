/*
 * Handles the face-to-face payment screen's card flow: a card number message starts a balance
 * query, a card detail message reveals the payment and input areas, and a network failure shows a
 * toast. No exception is caught here.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;

final class PayFace2FaceHandler extends Handler {

	final PayFace2Face activity;
	PayFace2FaceHandler(PayFace2Face activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 5000095) {
			String card = (String) msg.obj;
			// activity.receiver is passed as the target that the balance query reports to, with an
			// empty string as the last argument.
			MemberCenterRequests.queryYiAnQuanBalance(activity.context, activity.receiver, card, "");
		} else if (msg.what == 5000096) {
			CommonUtils2.showCenterToast(activity.context, R.string.network_error_des_str);
		} else if (msg.what == 5000103) {
			activity.progressBar.setVisibility(View.GONE);
			CardDetailBean cardDetailBean = (CardDetailBean) msg.obj;
			StringBuilder cardTitleBuffer = new StringBuilder("");
			// Takes the last four characters of asn, so "1234567890" gives "7890". An asn shorter
			// than four characters makes substring throw, and this handler has no catch.
			cardTitleBuffer.append(cardDetailBean.asn.substring(cardDetailBean.asn.length() - 4));
			// spareBalance is kept in activity.label for later use by the activity.
			activity.label = cardDetailBean.spareBalance;
			activity.payContent.setVisibility(View.VISIBLE);
			activity.inputLayout.setVisibility(View.VISIBLE);
		}

	}
}
