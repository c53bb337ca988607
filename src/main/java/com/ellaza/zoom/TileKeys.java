/*
 * Builds a slash-separated key for a nonnegative coordinate pair at a zoom level. Per-level span
 * tables pick the tile index, and from level 5 up nested folder parts are added before it.
 */
package com.ellaza.zoom;

public final class TileKeys {
	private static int[] xSpans = {4500000, 2000000, 1000000, 500000, 250000,
			100000, 50000, 25000, 10000, 5000, 2500, 1000, 500, 250, 100};
	private static int[] ySpans = {3600000, 1600000, 800000, 400000, 200000,
			80000, 40000, 20000, 8000, 4000, 2000, 800, 400, 200, 80};

	public static String formatKey(int m, int n, int level) {
		String key = null;
		// A negative m or n gives null, and a level outside 0 to 14 makes the table lookup throw.
		if (m >= 0 && n >= 0) {
			key = String.valueOf(level);
			final int xSpan = xSpans[level];
			final int ySpan = ySpans[level];
			int x = (m / xSpan);
			int y = (n / ySpan);
			if (level >= 5) {
				int xInternal = 1000;
				int yInternal = 800;
				key += "/" + (m * 100L) / xInternal / 100000 + "_"
						+ (n * 100L) / yInternal / 100000;
				if (level >= 8) {
					xInternal = 100;
					yInternal = 80;
					key += "/" + (m * 100L) / xInternal / 100000 % 10 + "_"
							+ (n * 100L) / yInternal / 100000 % 10;
					if (level >= 11) {
						xInternal = 10;
						yInternal = 8;
						key += "/" + (m * 100L) / xInternal / 100000 % 10 + "_"
								+ (n * 100L) / yInternal / 100000 % 10;
					}
				}
				// Keeps only the tile's position inside the innermost folder: at level 5 the
				// divisor is 1000*100000/100000/100 = 10.
				x %= xInternal * 100000 / xSpan / 100;
				y %= yInternal * 100000 / ySpan / 100;
			}
			key += "/" + x + "_" + y;
		}
		return key;
	}
}
