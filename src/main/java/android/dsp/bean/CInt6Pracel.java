/*
 * Carries six ints across an Android Parcel. writeToParcel writes mInt1 through mInt6 in field
 * order, and CREATOR rebuilds an instance through the private Parcel constructor, which reads them
 * back in that same order.
 */
package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt6Pracel implements Parcelable {
	public int mInt1;
	public int mInt2;
	public int mInt3;
	public int mInt4;
	public int mInt5;
	public int mInt6;

	/**
	 * Leaves all six fields at 0; they are public, so callers fill them directly.
	 */
	public CInt6Pracel() {
		super();
	}

	public CInt6Pracel(int mInt1, int mInt2, int mInt3, int mInt4, int mInt5,
			int mInt6) {
		super();
		this.mInt1 = mInt1;
		this.mInt2 = mInt2;
		this.mInt3 = mInt3;
		this.mInt4 = mInt4;
		this.mInt5 = mInt5;
		this.mInt6 = mInt6;
	}

	/**
	 * The reads mirror writeToParcel one for one; a mismatch in count or order shifts every later
	 * value.
	 */
	private CInt6Pracel(Parcel src) {
		super();
		mInt1 = src.readInt();
		mInt2 = src.readInt();
		mInt3 = src.readInt();
		mInt4 = src.readInt();
		mInt5 = src.readInt();
		mInt6 = src.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mInt1);
		dest.writeInt(mInt2);
		dest.writeInt(mInt3);
		dest.writeInt(mInt4);
		dest.writeInt(mInt5);
		dest.writeInt(mInt6);
	}

	/**
	 * Parcel looks this field up by the name CREATOR, so it must stay public and static.
	 */
	public static final Parcelable.Creator<CInt6Pracel> CREATOR = new Parcelable.Creator<CInt6Pracel>() {
		@Override
		public CInt6Pracel createFromParcel(Parcel source) {
			return new CInt6Pracel(source);
		}

		// Allocates a typed array for Parcel when an array of these is read; its elements start as
		// null.
		@Override
		public CInt6Pracel[] newArray(int size) {
			return new CInt6Pracel[size];
		}
	};

	@Override
	public String toString() {
		return "CInt6Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3="
				+ mInt3 + ", mInt4=" + mInt4 + ", mInt5=" + mInt5 + ", mInt6="
				+ mInt6 + "]";
	}

}
