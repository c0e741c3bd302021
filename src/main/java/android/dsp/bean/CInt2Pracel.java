/*
 * Carries two ints across an Android Parcel. writeToParcel writes mInt1 then mInt2, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads them back in the same
 * order.
 */
package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt2Pracel implements Parcelable {
	public int mInt1;
	public int mInt2;

	public CInt2Pracel() {
		super();
	}

	public CInt2Pracel(int mInt1, int mInt2) {
		super();
		this.mInt1 = mInt1;
		this.mInt2 = mInt2;
	}

	/**
	 * Reads must follow the write order exactly; swapping them would exchange the two values on
	 * the receiving side.
	 */
	private CInt2Pracel(Parcel src) {
		super();
		mInt1 = src.readInt();
		mInt2 = src.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mInt1);
		dest.writeInt(mInt2);
	}

	public static final Parcelable.Creator<CInt2Pracel> CREATOR = new Parcelable.Creator<CInt2Pracel>() {
		@Override
		public CInt2Pracel createFromParcel(Parcel source) {
			return new CInt2Pracel(source);
		}

		@Override
		public CInt2Pracel[] newArray(int size) {
			return new CInt2Pracel[size];
		}
	};

	@Override
	public String toString() {
		return "CInt2Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + "]";
	}

}
