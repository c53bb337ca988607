/*
 * Holds a mutable pair of int coordinates that can be read, changed in place and printed as text.
 */
package com.ellaza.zoom;

public final class Point {
	private int x;
	private int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return this.x;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final int getY() {
		return this.y;
	}

	public final void setY(int y) {
		this.y = y;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints y first, so Point(3, 7) gives "7,3".
		builder.append(this.y).append(",").append(this.x);
		return builder.toString();
	}

}
