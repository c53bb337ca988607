/*
 * Defines fourteen fixed zoom levels, 0 to 13, each with an integer scale built once in a static
 * table. Levels are looked up by number and stepped through with next and previous, which return
 * null past either end.
 */
package com.ellaza.zoom;

import com.ellaza.android.maps.ScaleTable;

public final class ZoomLevel {
	private static final ZoomLevel[] LEVELS = new ZoomLevel[14];

	static {
		// Level 0 gets scale 20. Each following scale is the previous one times the ratio of
		// ScaleTable.getScale(i) to getScale(i + 1), truncated to int.
		int scale = 20;
		for (int i = 0; i <= 13; i++) {
			LEVELS[i] = new ZoomLevel(i, scale);
			scale = (int) ((float) scale
					* ScaleTable.getScale(i) / ScaleTable
						.getScale(i + 1));
		}
	}

	private final int level;
	private final int scale;

	private ZoomLevel(int level, int scale) {
		this.level = level;
		this.scale = scale;
	}

	public static ZoomLevel fromLevel(int level) {
		if (level < 0 || level > 13) {
			return null;
		}
		return LEVELS[level];
	}

	/**
	 * Divides the argument's scale by this level's scale, so a level compared with itself gives 1.
	 */
	public final float scaleRatio(ZoomLevel zoomLevel) {
		return (float) zoomLevel.scale / (float) this.scale;
	}

	public final int getLevel() {
		return level;
	}

	public final ZoomLevel next() {
		return fromLevel(level + 1);
	}
	
    public final boolean isHigherThan(ZoomLevel zoomLevel) {
        return this.level > zoomLevel.level;
    }
    
	public final ZoomLevel previous() {
		return fromLevel(level - 1);
	}

	@Override
	public final String toString() {
		return super.toString();
	}

}
