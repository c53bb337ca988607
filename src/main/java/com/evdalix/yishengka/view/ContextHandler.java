/*
 * A Handler bound to the creating thread's looper that keeps a Context for subclasses such as
 * CycleViewHandler.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler {
	Context context;
	public ContextHandler(Context context) {
		super();
		this.context=context;
	}
}
