/*
 * Rebuilds FriendData from a parcel by reading name, then remark, matching
 * FriendData.writeToParcel. createFromParcel and newArray just delegate to fromParcel and
 * newFriendArray.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

class FriendDataCreator implements Parcelable.Creator {
	public FriendData createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	public FriendData[] newArray(int size) {
		return newFriendArray(size);
	}

	public FriendData fromParcel(Parcel source) {
		FriendData friendData = new FriendData();
		friendData.setName(source.readString());
		friendData.setRemark(source.readString());
		return friendData;
	}

	public FriendData[] newFriendArray(int size) {
		return new FriendData[size];
	}
}
