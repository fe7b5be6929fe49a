package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder for a name string and a type string; neither is validated.
 * Written name first, then type, as HobbyDataCreator reads them.
 */
public class HobbyData implements Parcelable {

	private String name;

	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(type);
	}

	public static final Creator CREATOR = new HobbyDataCreator();
}
