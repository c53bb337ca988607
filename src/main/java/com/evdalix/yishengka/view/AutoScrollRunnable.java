/*
 * Shows the next line of its AutoScrollTextView, then reposts itself after INTERVAL until the view
 * removes it.
 */
package com.evdalix.yishengka.view;

final class AutoScrollRunnable implements Runnable {
	AutoScrollRunnable(AutoScrollTextView textView) {
		super();
		this.textView = textView;
	}

	final AutoScrollTextView textView;

	@Override
	public final void run() {
		textView.showNext();
		textView.postDelayed(this, AutoScrollTextView.INTERVAL);
	}
}
