/*
 * Holds the URLs of one image in several sizes plus an id, and resolves a URL for a requested size
 * constant, falling back to the original. Equality and hashing use only id and defaultUrl, so two
 * sets that differ only in their other URLs count as equal in sets and maps.
 */
package com.fentetix.android.fentetix.data;

import java.io.Serializable;

public class PhotoSet implements Serializable {

	private String defaultUrl;
	private String originalUrl;
	private String mediumUrl;
	private String[] sizeUrls;	// 包含各尺寸的url；（Small, Medium, Large, Original）

	private String id;

	/**
	 * The switch in getUrlForSize matches the literals 100 to 103, not these fields, so
	 * reassigning these fields changes nothing there.
	 */
	public static int SIZE_SMALL = 100;
	public static int SIZE_MEDIUM = 101;
	public static int SIZE_LARGE = 102;
	public static int SIZE_ORIGINAL = 103;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime
				* result
				+ ((defaultUrl == null) ? 0 : defaultUrl.hashCode()
						);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PhotoSet other = (PhotoSet) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (defaultUrl == null) {
			if (other.defaultUrl != null) {
				return false;
			}
		} else if (!defaultUrl.equals(other.defaultUrl)) {
			return false;
		}
		return true;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public String getMediumUrl() {
		return mediumUrl;
	}

	public void setMediumUrl(String mediumUrl) {
		this.mediumUrl = mediumUrl;
	}
	
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
	
	public String getOriginalUrl() {
		return this.originalUrl;
	}
	
	/**
	 * Looks up sizeUrls by index: Small 0, Medium 1, Large 2, Original 3, so the array needs an
	 * entry at the requested index. Example: size 101 returns sizeUrls[1]. If that entry is null,
	 * the array is unset or the size is unknown, originalUrl is returned instead.
	 */
	public String getUrlForSize(int size) {
		String url = null;
		/* 如果sizeUrls数组已经初始化 */
		if (sizeUrls != null && sizeUrls.length >= 0) {
			switch (size) {
				case 100:// SIZE_SMALL
					url = sizeUrls[0];
					break;
				case 101:// SIZE_MEDIUM
					url = sizeUrls[1];
					break;
				case 102:// SIZE_LARGE
					url = sizeUrls[2];
					break;
				case 103:// SIZE_ORIGINAL
					url = sizeUrls[3];
					break;
				default:
					break;
			}
		}
		if (url != null) {
			return url;
		} else {
			return getOriginalUrl();
		}
	}
	
	public void setSizeUrls(String[] sizeUrls) {
		this.sizeUrls = sizeUrls;
	}
}
