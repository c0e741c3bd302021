/*
 * Parcels an index and a version held as raw bytes, in that order, and the version length is
 * whatever the writer sends.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuBTVersion implements Parcelable{
	public int index;
	/**
	 * Starts as null, and a null version round-trips as null through writeByteArray and
	 * createByteArray.
	 */
	public byte[] version;
	
	public DuBTVersion(){
		
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeByteArray(version);
	}
	public static final Parcelable.Creator<DuBTVersion> CREATOR = new Creator<DuBTVersion>() {
		@Override
		public DuBTVersion createFromParcel(Parcel source) {
			return new DuBTVersion(source);
		}

		@Override
		public DuBTVersion[] newArray(int size) {
			return new DuBTVersion[size];
		}
	};
	private DuBTVersion(Parcel source)
	{
		index = source.readInt();
		version = source.createByteArray();
	}
}
