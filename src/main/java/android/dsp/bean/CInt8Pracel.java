package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries eight ints across an Android Parcel. writeToParcel writes mInt1 through mInt8 in field
 * order, and CREATOR rebuilds an instance through the private Parcel constructor, which reads them
 * back in that same order.
 */
public class CInt8Pracel implements Parcelable {
	public int mInt1;
	public int mInt2;
	public int mInt3;
	public int mInt4;
	public int mInt5;
	public int mInt6;
	public int mInt7;
	public int mInt8;

	/**
	 * Leaves all eight fields at 0; they are public, so callers fill them directly.
	 */
	public CInt8Pracel() {
		super();
	}

	public CInt8Pracel(int mInt1, int mInt2, int mInt3, int mInt4, int mInt5,
			int mInt6, int mInt7, int mInt8) {
		super();
		this.mInt1 = mInt1;
		this.mInt2 = mInt2;
		this.mInt3 = mInt3;
		this.mInt4 = mInt4;
		this.mInt5 = mInt5;
		this.mInt6 = mInt6;
		this.mInt7 = mInt7;
		this.mInt8 = mInt8;
	}

	/**
	 * The reads mirror writeToParcel one for one; a mismatch in count or order shifts every later
	 * value, so adding a field means editing both methods together.
	 */
	private CInt8Pracel(Parcel src) {
		super();
		mInt1 = src.readInt();
		mInt2 = src.readInt();
		mInt3 = src.readInt();
		mInt4 = src.readInt();
		mInt5 = src.readInt();
		mInt6 = src.readInt();
		mInt7 = src.readInt();
		mInt8 = src.readInt();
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
		dest.writeInt(mInt7);
		dest.writeInt(mInt8);
	}

	/**
	 * Parcel looks this field up by the name CREATOR, so it must stay public and static.
	 */
	public static final Parcelable.Creator<CInt8Pracel> CREATOR = new Parcelable.Creator<CInt8Pracel>() {
		@Override
		public CInt8Pracel createFromParcel(Parcel source) {
			return new CInt8Pracel(source);
		}

		// Allocates a typed array for Parcel when an array of these is read; its elements start as
		// null.
		@Override
		public CInt8Pracel[] newArray(int size) {
			return new CInt8Pracel[size];
		}
	};

	@Override
	public String toString() {
		return "CInt8Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3="
				+ mInt3 + ", mInt4=" + mInt4 + ", mInt5=" + mInt5 + ", mInt6="
				+ mInt6 + ", mInt7=" + mInt7 + ", mInt8=" + mInt8 + "]";
	}

}
