/*
 * Parcel creator for MessageItem: createFromParcel hands the parcel to MessageItem's Parcel
 * constructor, which does all the reading, and newArray allocates an empty typed array.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

class MessageItemCreator implements Parcelable.Creator {
	public MessageItem createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	public MessageItem[] newArray(int size) {
		return newMessageItemArray(size);
	}

	public MessageItem fromParcel(Parcel source) {
		return new MessageItem(source);
	}

	public MessageItem[] newMessageItemArray(int size) {
		return new MessageItem[size];
	}
}
