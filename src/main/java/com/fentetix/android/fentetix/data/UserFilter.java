/*
 * Holds the gender, age range and distance preferences used to filter users, plus a modified flag.
 * Every setter raises the flag. The JSON constructor fills the fields directly, so a freshly
 * loaded filter reports unmodified. Callers clear the flag with setModified(false).
 */
package com.fentetix.android.fentetix.data;

import org.json.JSONObject;

public class UserFilter {
	/*
	 * 过滤参数：
	 * 性别、年龄、距离
	 */
	
	private int gender;	// 性别过滤
	private int minAge;	// 年龄偏好的最小值
	private int maxAge;	// 年龄偏好的最大值
	private int distance;	// 距离偏好的最大值
	
	/**
	 * True once any setter has run since construction or since the last setModified(false).
	 */
	private boolean modified = false;	// 记录可过滤参数是否已经更改
	
	public UserFilter() {
		modified = false;
	}
	
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
		this.modified = true;
	}
	public int getMinAge() {
		return minAge;
	}
	public void setMinAge(int minAge) {
		this.minAge = minAge;
		this.modified = true;
	}
	public int getMaxAge() {
		return maxAge;
	}
	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
		this.modified = true;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
		this.modified = true;
	}

	public boolean getModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public UserFilter(JSONObject object) {
		modified = false;
		// Missing keys yield 0 from optInt.
		gender = object.optInt("xGender");
		distance = object.optInt("distance");
		minAge = object.optInt("ageMin");
		maxAge = object.optInt("ageMax");
	}
}
