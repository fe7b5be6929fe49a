/*
 * Rebuilds RecommendData from a parcel through its no-arg constructor and setters. It reads values
 * in exactly the order RecommendData.writeToParcel writes them.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

class RecommendDataCreator implements Parcelable.Creator {
	public RecommendData createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	public RecommendData[] newArray(int size) {
		return newRecommendDataArray(size);
	}

	/**
	 * The suppression covers the raw lists returned by readArrayList. Each list read passes a
	 * class loader so that parcelled elements such as FriendData and HobbyData can be recreated.
	 */
	@SuppressWarnings("unchecked")
	public RecommendData fromParcel(Parcel source) {
		RecommendData recommendData = new RecommendData();
		recommendData.setCity(source.readString());
		recommendData.setAge(source.readInt());
		recommendData.setDistance(source.readString());
		recommendData.setFriendList(source.readArrayList(FriendData.class.getClassLoader()));
		recommendData.setShareFriCounts(source.readInt());
		recommendData.setHobbyList(source.readArrayList(HobbyData.class.getClassLoader()));
		recommendData.setShareFavorCounts(source.readInt());
		recommendData.setSchool(source.readString());
		recommendData.setUserId(source.readString());
		recommendData.setSignature(source.readString());
		recommendData.setGender(source.readInt());
		recommendData.setNick(source.readString());
		recommendData.setRealName(source.readString());
		recommendData.setShareFriends(source.readArrayList(String.class.getClassLoader()));
		// readSerializable gives back null when null was written, so headPhoto may stay null.
		recommendData.setHeadPhoto((PhotoSet) source.readSerializable());
		recommendData.setEducation(source.readString());
		recommendData.setDepartment(source.readString());
		return recommendData;
	}

	public RecommendData[] newRecommendDataArray(int size) {
		return new RecommendData[size];
	}
}
