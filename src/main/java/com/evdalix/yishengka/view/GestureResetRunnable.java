/*
 * Clears a GesturePathView: it empties the entered password and the connections, redraws, puts
 * every point back to state 0, and sets drawing back to true at the end.
 */
package com.evdalix.yishengka.view;

import com.evdalix.yishengka.bean.GesturePoint;

import java.util.Iterator;

final class GestureResetRunnable implements Runnable {
	
	GestureResetRunnable(GesturePathView pathView){
		path = pathView;
	}

	@Override
	public final void run() {
		path.passwordBuilder = new StringBuilder();
		path.connections.clear();
		path.redraw();
		for(Iterator iter = path.points.iterator();iter.hasNext();){
			GesturePoint point = (GesturePoint) iter.next();
			point.setPointState(0);
		}
		path.invalidate();
		path.drawing = true;
	}

	final GesturePathView path;
}
