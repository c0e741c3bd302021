package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries five ints across an Android Parcel. writeToParcel writes mInt1 through mInt5 in field
 * order, and CREATOR rebuilds an instance through the private Parcel constructor, which reads them
 * back in that same order.
 */
public class CInt5Pracel implements Parcelable {
	public int mInt1;
	public int mInt2;
	public int mInt3;
	public int mInt4;
	public int mInt5;

	/**
	 * Leaves all five fields at 0; they are public, so callers fill them directly.
	 */
	public CInt5Pracel() {
		super();
	}

	public CInt5Pracel(int mInt1, int mInt2, int mInt3, int mInt4, int mInt5) {
		super();
		this.mInt1 = mInt1;
		this.mInt2 = mInt2;
		this.mInt3 = mInt3;
		this.mInt4 = mInt4;
		this.mInt5 = mInt5;
	}

	/**
	 * The reads mirror writeToParcel one for one; a mismatch in count or order shifts every later
	 * value.
	 */
	private CInt5Pracel(Parcel src) {
		super();
		mInt1 = src.readInt();
		mInt2 = src.readInt();
		mInt3 = src.readInt();
		mInt4 = src.readInt();
		mInt5 = src.readInt();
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
	}

	/**
	 * Parcel looks this field up by the name CREATOR, so it must stay public and static.
	 */
	public static final Parcelable.Creator<CInt5Pracel> CREATOR = new Parcelable.Creator<CInt5Pracel>() {
		@Override
		public CInt5Pracel createFromParcel(Parcel source) {
			return new CInt5Pracel(source);
		}

		@Override
		public CInt5Pracel[] newArray(int size) {
			return new CInt5Pracel[size];
		}
	};

	@Override
	public String toString() {
		return "CInt5Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3="
				+ mInt3 + ", mInt4=" + mInt4 + ", mInt5=" + mInt5 + "]";
	}

}
