/*
 * When the card-transfer popup closes, puts the title bar's right button back to its add look and
 * clears the activity's dialogShowing flag, matching CardTransferHandler's hide branch.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class CardTransferDismissListener implements PopupWindow.OnDismissListener {

	final CardTransferActivity activity;
	CardTransferDismissListener(CardTransferActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() {
		
		this.activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
		this.activity.rightButton.setText(R.string.add_str);
    	this.activity.dialogShowing = false;
	}

}
