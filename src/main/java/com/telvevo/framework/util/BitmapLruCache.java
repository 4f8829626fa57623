package com.telvevo.framework.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * Memory cache sized in kilobytes, so maxSize must also be given in KB.
 */
class BitmapLruCache extends LruCache<String, BitmapDrawable> {
	final ImageCache cache;

	BitmapLruCache(ImageCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	/**
	 * Adds the bitmap of the removed entry to the cache's reuse pool.
	 */
	@Override
	protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		addToReusePool(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, BitmapDrawable value) {
		return computeSize(key, value);
	}

	protected void addToReusePool(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		// Runs on eviction, removal and replacement alike, so every displaced bitmap enters the
		// reuse pool.
		cache.reusableBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
	}

	/**
	 * Measure item size in kilobytes rather than units which is more practical for a bitmap
	 * cache
	 */
	protected int computeSize(String key, BitmapDrawable value) {
		int bitmapSize = value.getBitmap().getByteCount() / 1024;
		// Bitmaps under 1 KB count as 1, so no entry is free.
		return bitmapSize == 0 ? 1 : bitmapSize;
	}
}
