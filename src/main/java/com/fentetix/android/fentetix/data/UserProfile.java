/*
 * Models a user's profile parsed from a server JSON object. It is Serializable, so every field
 * type and list element, including PhotoSet and FavorData, must stay serializable. The JSON
 * constructor fills the identity, demographic, location, login and vip fields. It also builds the
 * head photo and the life photo list through ImageUrlParser at the current configured size key.
 * Nickname, motto, hometown, tags, interests, favors, status, level and rank are not read from
 * JSON.
 */
package com.fentetix.android.fentetix.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.app.ImageUrlParser;

public class UserProfile implements Serializable {
	private String userId;

	private String realName;
	private int gender;
	private int age;
	private String department;
	private String introduce;

	private double longitude;
	private double latitude;

	/**
	 * Kept as the raw string from JSON; no parsing into a time value happens here.
	 */
	private String lastLoginTime;

	private String birthday;
	private String hometown;
	private String education;
	private String motto;

	private PhotoSet headPhoto;
	/**
	 * Holds PhotoSet elements built from the lifePhoto entries, in JSON order.
	 */
	private ArrayList lifePhotos;

	private int status;

	private String nickname;

	/* 等级 */
	private int level;

	/* 排名 */
	private int rank;

	private ArrayList tags;

	private ArrayList interests;

	private FavorData favors;
	
	/**
	 * The -1 survives only with the no-arg constructor; parsing JSON sets 0 when isVip is missing.
	 */
	private int vip = -1;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public UserProfile() {
	}

	/**
	 * Missing string keys become empty strings and missing int keys become 0, per the org.json opt
	 * defaults.
	 */
	public UserProfile(JSONObject obj) {
		this.userId = obj.optString("userId");
		this.realName = obj.optString("realName");
		this.gender = obj.optInt("gender");
		this.age = obj.optInt("age");
		this.education = obj.optString("education");
		this.department = obj.optString("department");
		this.introduce = obj.optString("introduce");
		// optDouble yields NaN when the key is missing or not numeric, so a missing location shows
		// up as NaN rather than 0.
		this.longitude = obj.optDouble("longitude");
		this.latitude = obj.optDouble("latitude");
		this.lastLoginTime = obj.optString("lastLoginTime");
		this.vip = obj.optInt("isVip");
		this.birthday = obj.optString("birthday");

		// headPhoto stays null when the JSON has no headPhoto object.
		JSONObject photoJson = obj.optJSONObject("headPhoto");
		if (photoJson != null) {
			headPhoto = ImageUrlParser.parseImageInfo(photoJson,
					ImageSizeConfig.currentSizeKey);
		}

		JSONArray lifePhotoJsons = obj.optJSONArray("lifePhoto");
		// lifePhotos stays null, not empty, when lifePhoto is absent or empty. Entries that are
		// not JSON objects are skipped, so the list can be shorter than the array: [obj, "x", obj]
		// yields two PhotoSets.
		if (lifePhotoJsons != null && lifePhotoJsons.length() > 0) {
			lifePhotos = new ArrayList();
			for (int i = 0; i < lifePhotoJsons.length(); i++) {
				JSONObject picJson = lifePhotoJsons.optJSONObject(i);
				if (picJson != null) {
					lifePhotos.add(ImageUrlParser.parseImageInfo(picJson,
							ImageSizeConfig.currentSizeKey));
				}
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public PhotoSet getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(PhotoSet headPhoto) {
		this.headPhoto = headPhoto;
	}

	public ArrayList getLifePhotos() {
		return lifePhotos;
	}

	public void setLifePhotos(ArrayList lifePhotos) {
		this.lifePhotos = lifePhotos;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public ArrayList getTags() {
		return tags;
	}

	public void setTags(ArrayList tags) {
		this.tags = tags;
	}

	public ArrayList getInterests() {
		return interests;
	}

	public void setInterests(ArrayList interests) {
		this.interests = interests;
	}

	public String getBirthday() {
		return birthday;
	}

	public FavorData getFavors() {
		return favors;
	}

	public void setFavors(FavorData favors) {
		this.favors = favors;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	
	public int getVip() {
		return vip;
	}
	
	public void setVip(int vip) {
		this.vip = vip;
	}
}
