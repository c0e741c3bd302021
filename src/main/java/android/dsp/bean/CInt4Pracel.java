package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries four ints across an Android Parcel. writeToParcel writes mInt1 through mInt4 in field
 * order, and CREATOR rebuilds an instance through the private Parcel constructor, which reads them
 * back in that same order.
 */
public class CInt4Pracel implements Parcelable {
	public int mInt1;
	public int mInt2;
	public int mInt3;
	public int mInt4;

	public CInt4Pracel() {
		super();
	}

	public CInt4Pracel(int mInt1, int mInt2, int mInt3, int mInt4) {
		super();
		this.mInt1 = mInt1;
		this.mInt2 = mInt2;
		this.mInt3 = mInt3;
		this.mInt4 = mInt4;
	}

	/**
	 * The reads mirror writeToParcel one for one; any mismatch in count or order shifts every
	 * later value.
	 */
	private CInt4Pracel(Parcel src) {
		super();
		mInt1 = src.readInt();
		mInt2 = src.readInt();
		mInt3 = src.readInt();
		mInt4 = src.readInt();
	}

	/**
	 * Zero means the parcelled form holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mInt1);
		dest.writeInt(mInt2);
		dest.writeInt(mInt3);
		dest.writeInt(mInt4);
	}

	public static final Parcelable.Creator<CInt4Pracel> CREATOR = new Parcelable.Creator<CInt4Pracel>() {
		@Override
		public CInt4Pracel createFromParcel(Parcel source) {
			return new CInt4Pracel(source);
		}

		@Override
		public CInt4Pracel[] newArray(int size) {
			return new CInt4Pracel[size];
		}
	};

	@Override
	public String toString() {
		return "CInt4Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3="
				+ mInt3 + ", mInt4=" + mInt4 + "]";
	}

}
