/*
 * Wraps a full-window Dialog built from masker_base, with a hint TextView that setMessage can
 * replace. show and dismiss are passed straight to the wrapped dialog.
 */
package com.evdalix.yishengka.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public final class MaskDialog {
	private Dialog dialog;
	private Resources resources;
	private TextView messageView;

	public MaskDialog(Activity activity) {
		dialog = new Dialog(activity, R.style.masker_base_style);
		// The back key cannot cancel it unless setCancelable(true) is called later.
		dialog.setCancelable(false);
		RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.masker_base, null);
		messageView = (TextView) relativeLayout.findViewById(R.id.masker_base_tv_hint);
		resources = activity.getResources();
		// -1 is MATCH_PARENT in both directions, so the overlay fills the dialog window.
		dialog.setContentView(relativeLayout, new LinearLayout.LayoutParams(-1, -1));
		dialog.setFeatureDrawableAlpha(0, 0);
	}

	public final void dismiss() {
		dialog.dismiss();
	}

	public final MaskDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public final MaskDialog setMessage(String message) {
		// Null or empty messages are ignored, leaving the previous hint on screen.
		if (!TextUtils.isEmpty(message))
			messageView.setText(message);
		return this;
	}

	public final void show() {
		dialog.show();
	}
}
