/*
 * Rebuilds HobbyData from a parcel by reading name, then type, through its setters, so the writing
 * side must emit those two strings in that order. createFromParcel and newArray delegate to the
 * helper methods.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

class HobbyDataCreator implements Parcelable.Creator {
	public HobbyData createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	public HobbyData[] newArray(int size) {
		return newHobbyArray(size);
	}

	public HobbyData fromParcel(Parcel source) {
		HobbyData hobbyData = new HobbyData();
		hobbyData.setName(source.readString());
		hobbyData.setType(source.readString());
		return hobbyData;
	}

	public HobbyData[] newHobbyArray(int size) {
		return new HobbyData[size];
	}
}
