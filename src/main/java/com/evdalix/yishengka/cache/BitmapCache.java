/*
 * Process-wide image cache for Volley's ImageLoader. Each bitmap that is put is passed to
 * ImageLoader.saveBitmap and then kept in an in-memory LRU cache, and lookups are answered from
 * that cache.
 */
package com.evdalix.yishengka.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.evdalix.yishengka.util.ImageLoader;

public final class BitmapCache implements ImageCache {
	
	private static BitmapCache instance;
	
	private static LruCache lruCache;
	
	private BitmapCache(){
		// The cast binds before the division, so a maximum heap of 268435456 bytes gives a cache
		// size of 33554432.
		int cacheSize = (int)Runtime.getRuntime().maxMemory()/8;
		lruCache = new BitmapLruCache(this, cacheSize);
	}
	
	public static BitmapCache getInstance(){
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	@Override
	public Bitmap getBitmap(String key) {
		return (Bitmap)lruCache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
		ImageLoader.saveBitmap(key, value);
		lruCache.put(key, value);
	}

}
