// 替身：ellaza 地图库的 com.ellaza.android.maps.ScaleTable（各缩放级别的比例尺）。
// 级别 0～14，每升一级比例尺减半。
package com.ellaza.android.maps;

public class ScaleTable {
	public static int getScale(int level) {
		return 1 << (14 - level);
	}
}
