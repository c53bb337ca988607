/*
 * When the detail popup closes, hides the list activity's right button again and puts back the
 * card bill title.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class CardBillListDismissListener implements PopupWindow.OnDismissListener{
	final CardBillListActivity activity;
	CardBillListDismissListener(CardBillListActivity a){
		activity = a;
	}
	@Override
	public final void onDismiss() {
		activity.rightButton.setVisibility(View.INVISIBLE);
		activity.titleText.setText(R.string.card_bill_str);
	}
}
