/*
 * Shows the chosen index letter in the hint for one second and scrolls the list to the first
 * contact whose sort initial equals that letter.
 */
package com.evdalix.yishengka.contact;

import android.view.View;

final class LetterChangedListener implements OnLetterChangedListener {
	final FindContactActivity activity;

	LetterChangedListener(FindContactActivity activity_arg) {
		activity = activity_arg;
	}

	@Override
	public final void onLetterChanged(String letter) {
		activity.letterHint.setVisibility(View.VISIBLE);
		activity.letterHint.setText(letter);
		// Cancels the pending hide, so rapid changes keep the hint visible until one second after
		// the last one.
		activity.handler.removeCallbacksAndMessages(null);
		activity.handler.postDelayed(new ClearHintRunnable(activity), 1000L);
		if (activity.contacts != null && activity.contacts.size() > 0) {
			int size = activity.contacts.size();
			int m = 0;
			while (true) {
				// When no contact matches, the scroll position stays as it was.
				if (m < size) {
					ContactInfo contactInfo = (ContactInfo) activity.contacts.get(m);
					String clientLetter = contactInfo.getSortLetter().substring(0, 1);
					if (clientLetter.equals(letter)) {
						activity.listView.setSelection(m);// 将listView滚动到对应的条目上
						break;
					}
					m++;
				} else {
					break;
				}
			}
		}
	}
}
