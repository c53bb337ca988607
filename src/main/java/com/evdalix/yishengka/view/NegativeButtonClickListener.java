/*
 * Passes the negative button's View click on to the builder's DialogInterface listener, with the
 * dialog and BUTTON_NEGATIVE. The listener is read from the builder at click time, and closing the
 * dialog is left to that listener.
 */
package com.evdalix.yishengka.view;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonClickListener implements android.view.View.OnClickListener {
	
	NegativeButtonClickListener(AlertDialogBuilder alertDialogBuilder,
			StyledDialog styledDialog) {
				super();
				this.builder = alertDialogBuilder;
				this.dialog = styledDialog;
	}

	final AlertDialogBuilder builder;

	private final StyledDialog dialog;

	@Override
	public final void onClick(View view) {
		builder.negativeListener.onClick(this.dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
