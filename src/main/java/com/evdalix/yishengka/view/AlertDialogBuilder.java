/*
 * Collects a title, a message and up to two button labels with click listeners through chained
 * setters. build then inflates dialog_normal_layout into a new StyledDialog and fills it from
 * those fields. The setters only store values, so every setter call must come before build, and
 * each build call makes a fresh dialog from the current fields. Button clicks go through
 * PositiveButtonClickListener and NegativeButtonClickListener. These read the listener fields back
 * from this builder when the click happens, which is why those two fields are package-private.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public final class AlertDialogBuilder {
	DialogInterface.OnClickListener negativeListener;
	private String negativeText;
	private String message;
	DialogInterface.OnClickListener positiveListener;
	private String positiveText;
	private String title;
	private View customView;
	private Context context;

	public AlertDialogBuilder(Context context) {
		super();
		this.context = context;
	}

	public final StyledDialog build() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		final StyledDialog dialog = new StyledDialog(context);  
		// Inflated with a null parent, so the size comes from the LayoutParams given to
		// addContentView below, not from the XML root.
		View layout = inflater.inflate(R.layout.dialog_normal_layout, null);  
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));  

		TextView titleText = (TextView) layout.findViewById(R.id.title);
		titleText.setText(title);
		
		// A null label hides the button completely. A label with a null listener leaves the button
		// visible, but no click handler is set on it here.
		if (positiveText != null) {  
            ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);  
            
            if (positiveListener != null) {  
            	((Button) layout.findViewById(R.id.positiveButton))  .setOnClickListener(new PositiveButtonClickListener(this,dialog));  
            }  
        } else {  
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);  
        }  

        if (negativeText != null) {  
            ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);  
            if (negativeListener != null) {  
            	((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonClickListener(this,dialog));  
            }  
        } else {  
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);  
        }  

        // The message wins: when it is set, customView is ignored. When both are null, the message
        // TextView keeps whatever text the layout gives it.
        if (message != null) {  
            ((TextView) layout.findViewById(R.id.message)).setText(message);  
        } else if (customView != null) {  
            ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();  
            ((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  
        }
        
		dialog.setContentView(layout);
		return dialog;
	}

	public final AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * A null text hides the negative button in build, even if a listener is given.
	 */
	public final AlertDialogBuilder setNegativeButton(String text,
			android.content.DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(String text,
			android.content.DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
}
