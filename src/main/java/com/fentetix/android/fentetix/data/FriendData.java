/*
 * A parcelable friend entry with a name and a remark. writeToParcel writes them in that order and
 * FriendDataCreator reads them back in the same order, so both sides must change together.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendData implements Parcelable {

	private String name;
	private String remark;

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(remark);
	}
	
	public static final Creator CREATOR = new FriendDataCreator();
}
