/*
 * Converts a fixed 14sp to pixels with the display's font scaling and truncates the result; at a
 * scale of 2.0 this gives 28 px.
 */
package com.evdalix.yishengka.contact;

import android.content.Context;
import android.util.TypedValue;

public final class SpUtils {
	public static int spToPx(Context context) {
		float tmp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    	return (int) tmp;
	}
}
