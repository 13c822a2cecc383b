/*
 * Parcelable value with no state: writeToParcel writes nothing and CREATOR rebuilds a fresh empty
 * instance, so a parcel round trip carries only the type.
 */
package com.mivorio.dev700274.app812674;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
	// Parcelable
	@Override
	public final int describeContents() { return 0; }
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>()
	{
		@Override
		public final AudioItem createFromParcel(Parcel source) { return new AudioItem(); }

		@Override
		public final AudioItem[] newArray(int size) { return new AudioItem[size]; }
	};

	/**
	 * Private, so CREATOR is the only way to build one.
	 */
	private AudioItem()
	{
	}
}
