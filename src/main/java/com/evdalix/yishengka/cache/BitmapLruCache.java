/*
 * Caps an LRU cache by the total bytes of its bitmaps instead of by entry count.
 */
package com.evdalix.yishengka.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

	BitmapLruCache(BitmapCache cache, int size) {
		super(size);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// A bitmap with a 400-byte row stride over 100 rows counts as 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
