package com.fentetix.android.fentetix.activity.imageloader;

import android.content.Context;
import android.os.Environment;

import com.fentetix.android.fentetix.util.DeviceUtil;

import java.io.File;

/**
 * This class is used to cache for file
 */
public class DiskCache {

	private File cacheDir;

	/**
	 * The constructor of DiskCache, specify where to save cache image
	 * 
	 * @param context
	 */
	public DiskCache(Context context) {
		final String state = Environment.getExternalStorageState();
		// if media is mounted
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = DeviceUtil.getLazyDirectory();
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * get the cache file for the given key, named by the key's hash code
	 * 
	 * @param key
	 * @return
	 */
	public File getFile(String key) {
		// Named by the key's hash code, so two keys with equal hashes share one file.
		final String filename = String.valueOf(key.hashCode());
		File f = new File(cacheDir, filename);
		return f;
	}

}
