/*
 * Keeps bitmaps in memory by string key, with a byte budget of a quarter of the VM's maximum heap.
 * The map is in access order, so get and put both mark an entry as recent. put adjusts a running
 * byte total and then trims, evicting and recycling the least recently used entries until the
 * total fits the budget. Errors in put are printed rather than thrown.
 */
package com.fentetix.android.fentetix.activity.imageloader;

import android.graphics.Bitmap;

import com.fentetix.android.fentetix.util.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {

	/**
	 * The third argument, true, makes iteration start at the least recently used entry, which
	 * trimToSize relies on.
	 */
	private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));// Last argument true for LRU ordering
	private long currentSize = 0;
	private long maxSize;

	public MemoryCache() {
		// 使用最大可用内存值的1/4作为缓存的大小。
		Logger.logTag("MemoryCache", "MemoryCache maxMem == " + (Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0) + "MB");
		maxSize = 1000000;
		// Overrides the fixed value above. For example, a 64 MB heap gives a 16 MB budget.
		setMaxSize(Runtime.getRuntime().maxMemory() / 4);// 获取最大可用内存
	}

	public void setMaxSize(long new_size) {
		maxSize = new_size;
		Logger.logTag("MemoryCache", "MemoryCache will use up to " + maxSize / 1024.0 / 1024.0 + "MB");
	}

	public Bitmap get(String id) {
		Bitmap ret = null;
		try {
			if (!cache.containsKey(id)) {
				ret = null;
			} else {
				ret = (Bitmap) cache.get(id);
			}
		} catch (NullPointerException ex) {
		}

		return ret;
	}

	public void put(String id, Bitmap bitmap) {
		try {
			// Replacing a key subtracts the old bitmap's bytes first, so they are not counted
			// twice.
			if (cache.containsKey(id)) {
				currentSize -= sizeOf((Bitmap) cache.get(id));
			}
			cache.put(id, bitmap);
			currentSize += sizeOf(bitmap);
			trimToSize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	private void trimToSize() {
		Logger.logTag("MemoryCache", "cache size=" + (currentSize / 1024.0 / 1024.0) + "MB  length=" + cache.size());
		if (currentSize > maxSize) {
			// evict least recently used entries until the size is within the limit
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Bitmap> entry = iter.next();
				Bitmap b1 = entry.getValue();
				currentSize -= sizeOf(b1);
				iter.remove();
				if (null != b1 && !b1.isRecycled()) {
					// Evicted bitmaps are recycled, so a caller still holding one must check
					// isRecycled. ImageLoader does this on every hit.
					b1.recycle();
				}
				if (currentSize <= maxSize) {
					break;
				}
			}
			Logger.logTag("MemoryCache", "Clean cache. New size " + (currentSize / 1024.0 / 1024.0 + "MB"));
		}
	}

	long sizeOf(Bitmap bitmap) {
		if (null == bitmap) {
			return 0;
		}
		// Bytes per row times the row count. For example, 100x100 at ARGB_8888 gives 400 * 100 =
		// 40000 bytes.
		return (bitmap.getRowBytes() * bitmap.getHeight());
	}
}
