/*
 * A plain Dialog themed with R.style.Dialog, which AlertDialogBuilder fills with its inflated
 * layout.
 */
package com.evdalix.yishengka.view;

import android.app.Dialog;
import android.content.Context;

import com.evdalix.yishengka.R;

public final class StyledDialog extends Dialog {
	public StyledDialog(Context context) {
	    super(context, R.style.Dialog);
	}
}
