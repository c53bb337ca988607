/*
 * Shows a loading dialog with no frame and a transparent background, plus an optional message read
 * from the "message" argument. onCreate reads the argument, onCreateDialog stops outside touches
 * from cancelling the dialog, and onCreateView reveals the message text only when it is non-empty.
 */
package com.evdalix.yishengka.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class LoadingDialog extends DialogFragment {
	private String message;

	public LoadingDialog() {

	}

	public static LoadingDialog newInstance() {
		LoadingDialog loadingDialog = new LoadingDialog();
		Bundle args = new Bundle();
		// The factory stores a null message, so dialogs built through it keep the text view as the
		// layout defines it.
		args.putString("message", null);
		loadingDialog.setArguments(args);
		return loadingDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			message = getArguments().getString("message");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(false);
		setStyle(STYLE_NO_FRAME, 0);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loading, container, false);

		TextView textView = (TextView) view.findViewById(R.id.txt_message);

		// A null or empty message leaves the text view untouched, including its visibility.
		if (!TextUtils.isEmpty(message)) {
			textView.setText(message);
			textView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
