/*
 * Models one recommended user built from a server JSON object. Scalar fields are read with the
 * org.json opt getters, and shared favors are grouped per category through FavorData.joinFavors.
 * Shared friends become a list of strings, and ImageUrlParser parses the head photo at the current
 * configured size key. The object moves between components as a Parcelable, so writeToParcel and
 * RecommendDataCreator.fromParcel must keep the same field order and types. friendList and
 * hobbyList are filled only by setters or by unparcelling, never by the JSON constructor.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.app.ImageUrlParser;
import com.fentetix.android.fentetix.util.Logger;

public class RecommendData implements Parcelable {

	private String userId;

	private String signature;

	private String nick;

	private String realName;

	private int age;

	private int gender;

	private PhotoSet headPhoto;

	private String school;

	private String department;

	private String education;

	private String city;

	/**
	 * Raw lists; they are unparcelled with the class loaders of FriendData and HobbyData.
	 */
	private List friendList;

	private List hobbyList;

	private ArrayList shareFriends;

	private int shareFriCounts;

	private int shareFavorCounts;

	private String distance;

	private FavorData favors;

	private int count;
	
	/**
	 * The -1 remains only for instances made with the no-arg constructor, including unparcelled
	 * ones, because vip is not parcelled. The JSON constructor sets 0 when isVip is missing.
	 */
	private int vip = -1;

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public RecommendData() {
	}

	/**
	 * Missing keys fall back to org.json defaults: an empty string for the optString fields and 0
	 * for the optInt fields, never null.
	 */
	public RecommendData(JSONObject obj) {
		userId = obj.optString("userId");
		age = obj.optInt("age");
		gender = obj.optInt("gender");
		nick = obj.optString("nick");
		realName = obj.optString("realName");
		shareFriCounts = obj.optInt("shareFriCounts");
		shareFavorCounts = obj.optInt("shareFavorCounts");
		distance = obj.optString("dis");
		count = obj.optInt("nums");
		vip = obj.optInt("isVip");
		education = obj.optString("education");
		department = obj.optString("department");
		// Each category key is joined on its own. A category whose array is missing or empty stays
		// null in FavorData, and favors itself stays null when shareFavors is absent.
		JSONObject favorJson = obj.optJSONObject("shareFavors");
		if (favorJson != null) {
			FavorData favorData = new FavorData();
			favorData.setBook(FavorData.joinFavors(favorJson.optJSONArray("book")));
			favorData.setMovie(FavorData.joinFavors(favorJson.optJSONArray("movie")));
			favorData.setMusic(FavorData.joinFavors(favorJson.optJSONArray("music")));
			favorData.setGame(FavorData.joinFavors(favorJson.optJSONArray("game")));
			favorData.setCartoon(FavorData.joinFavors(favorJson.optJSONArray("cartoon")));
			favorData.setSport(FavorData.joinFavors(favorJson.optJSONArray("sport")));
			favorData.setInterest(FavorData.joinFavors(favorJson.optJSONArray("interest")));
			favors = favorData;
		}
		JSONArray friendsJson = obj.optJSONArray("shareFriends");
		// shareFriends stays null, not an empty list, when the array is missing or empty, so
		// callers must check for null.
		if (friendsJson != null && friendsJson.length() > 0) {
			Logger.logTag("Recommend", "friends = " + friendsJson.toString());
			shareFriends = new ArrayList();
			for (int i = 0; i < friendsJson.length(); i++) {
				String friend = friendsJson.optString(i);
				if (friend != null) {
					shareFriends.add(friend);
				}
			}
		}
		// The size key is read at the moment this constructor runs.
		JSONObject headPhotoJson = obj.optJSONObject("headPhoto");
		if (headPhotoJson != null) {
			headPhoto = ImageUrlParser.parseImageInfo(headPhotoJson, ImageSizeConfig.currentSizeKey);
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getShareFriCounts() {
		return shareFriCounts;
	}

	public void setShareFriCounts(int shareFriCounts) {
		this.shareFriCounts = shareFriCounts;
	}

	public int getShareFavorCounts() {
		return shareFavorCounts;
	}

	public void setShareFavorCounts(int shareFavorCounts) {
		this.shareFavorCounts = shareFavorCounts;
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

	public int getCount() {
		return count;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setHobbyList(List hobbyList) {
		this.hobbyList = hobbyList;
	}

	public void setFriendList(List friendList) {
		this.friendList = friendList;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getNickname() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public ArrayList getShareFriends() {
		return shareFriends;
	}

	public void setShareFriends(ArrayList shareFriends) {
		this.shareFriends = shareFriends;
	}

	public PhotoSet getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(PhotoSet headPhoto) {
		this.headPhoto = headPhoto;
	}

	public FavorData getFavors() {
		return favors;
	}

	public int describeContents() {
		return 0;
	}
	
	public int getVip() {
		return vip;
	}

	/**
	 * Writes seventeen values in a fixed order that RecommendDataCreator.fromParcel reads back one
	 * for one. Inserting or reordering a write without the matching read shifts every later field.
	 * favors, count and vip are not written, so after a round trip they are null, 0 and -1.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(city);
		dest.writeInt(age);
		dest.writeString(distance);
		dest.writeList(friendList);
		dest.writeInt(shareFriCounts);
		dest.writeList(hobbyList);
		dest.writeInt(shareFavorCounts);
		dest.writeString(school);
		dest.writeString(userId);
		dest.writeString(signature);
		dest.writeInt(gender);
		dest.writeString(nick);
		dest.writeString(realName);
		dest.writeList(shareFriends);
		// headPhoto goes through Java serialization, which relies on PhotoSet implementing
		// Serializable.
		dest.writeSerializable(headPhoto);
		dest.writeString(education);
		dest.writeString(department);
	}
	
	/**
	 * Parcelable looks up this field by name; it delegates to RecommendDataCreator.
	 */
	public static final Creator CREATOR = new RecommendDataCreator();
}
