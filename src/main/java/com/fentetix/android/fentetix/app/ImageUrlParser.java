/*
 * Turns a photo JSON object into a PhotoSet with absolute URLs. parseImageInfo reads id, path and
 * status, collects one URL per size from realPath through parseUrlsBySize and findUrlBySize, and
 * prefixes relative paths with the image host. When path is missing, the URL for the requested
 * size is used as the original URL.
 */
package com.fentetix.android.fentetix.app;

import com.fentetix.android.fentetix.data.PhotoSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片地址解析。照片 JSON：{"id", "path", "status", "realPath":[{"size", "url"}, ...]}，
 * size 为 TINY、HEAD、MAIN、LARGE（小、中、大、原图）。
 */
public class ImageUrlParser {
	/** 渠道号，随请求头 cnl 发送 */
	public static String channel = null;

	/** 相对路径所在的图片服务器 */
	private static final String IMAGE_HOST = "http://upload.example:5583";

	/**
	 * Order matches the PhotoSet size slots: index i of parseUrlsBySize's result holds the URL for
	 * SIZE_NAMES[i].
	 */
	private static final String[] SIZE_NAMES = { "TINY", "HEAD", "MAIN", "LARGE" };

	public static PhotoSet parseImageInfo(JSONObject photo, int sizeKey) {
		PhotoSet photoSet = new PhotoSet();
		photoSet.setId(photo.optString("id", null));
		String path = photo.optString("path", null);
		photoSet.setOriginalUrl(path == null ? null : toAbsoluteUrl(path));
		// The status field is stored through setMediumUrl and defaults to "0" when missing.
		photoSet.setMediumUrl(photo.optString("status", "0"));
		JSONArray realPath = photo.optJSONArray("realPath");
		if (realPath != null) {
			String[] urls = parseUrlsBySize(realPath);
			for (int i = 0; i < urls.length; i++) {
				// Sizes that are missing stay null instead of being turned into a bare host
				// address.
				urls[i] = urls[i] == null ? null : toAbsoluteUrl(urls[i]);
			}
			photoSet.setSizeUrls(urls);
		}
		if (photoSet.getOriginalUrl() == null) {
			// Runs after setSizeUrls, so the requested size's URL is available as the fallback.
			photoSet.setOriginalUrl(photoSet.getUrlForSize(sizeKey));
		}
		return photoSet;
	}

	/**
	 * 按 PhotoSet 的顺序（小、中、大、原图）取出各尺寸地址，缺少的为 null
	 */
	public static String[] parseUrlsBySize(JSONArray urls) {
		String[] result = new String[SIZE_NAMES.length];
		for (int i = 0; i < SIZE_NAMES.length; i++) {
			result[i] = findUrlBySize(urls, SIZE_NAMES[i]);
		}
		return result;
	}

	public static String findUrlBySize(JSONArray urls, String size) {
		for (int i = 0; i < urls.length(); i++) {
			JSONObject item = urls.optJSONObject(i);
			// The match ignores case, the first matching entry wins, and array elements that
			// aren't objects are skipped.
			if (item != null && size.equalsIgnoreCase(item.optString("size"))) {
				return item.optString("url", null);
			}
		}
		return null;
	}

	public static String toAbsoluteUrl(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// For example, "a/b.jpg" and "/a/b.jpg" both become the host followed by "/a/b.jpg". The
		// path must not be null, which is why parseImageInfo checks for null first.
		return IMAGE_HOST + (path.startsWith("/") ? "" : "/") + path;
	}
}
