/*
 * Carries three ints across an Android Parcel. writeToParcel emits mInt1, mInt2 and mInt3 in
 * order, and CREATOR rebuilds an instance through the private Parcel constructor, which reads them
 * in that same order.
 */
package android.dsp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CInt3Pracel implements Parcelable {
	public int mInt1;
	public int mInt2;
	public int mInt3;

	public CInt3Pracel() {
		super();
	}

	public CInt3Pracel(int mInt1, int mInt2, int mInt3) {
		super();
		this.mInt1 = mInt1;
		this.mInt2 = mInt2;
		this.mInt3 = mInt3;
	}

	/**
	 * Each readInt consumes the next int written, so adding a field means changing this
	 * constructor and writeToParcel together.
	 */
	private CInt3Pracel(Parcel src) {
		super();
		mInt1 = src.readInt();
		mInt2 = src.readInt();
		mInt3 = src.readInt();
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
	}

	public static final Parcelable.Creator<CInt3Pracel> CREATOR = new Parcelable.Creator<CInt3Pracel>() {
		@Override
		public CInt3Pracel createFromParcel(Parcel source) {
			return new CInt3Pracel(source);
		}

		@Override
		public CInt3Pracel[] newArray(int size) {
			return new CInt3Pracel[size];
		}
	};

	@Override
	public String toString() {
		return "CInt3Pracel [mInt1=" + mInt1 + ", mInt2=" + mInt2 + ", mInt3="
				+ mInt3 + "]";
	}

}
