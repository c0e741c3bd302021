/*
 * Parcels an index with two byte arrays, writing and reading them in the order index, MacAddress,
 * profile.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuBTConnectInfo implements Parcelable{
	public int index;
	/**
	 * With the no-arg constructor both arrays start as null. A null is parceled as length -1 and
	 * rebuilt as null by createByteArray.
	 */
	public byte[] MacAddress;
	public byte[] profile;
	
	public DuBTConnectInfo(){
		
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeByteArray(MacAddress);
		dest.writeByteArray(profile);
	}
	public static final Parcelable.Creator<DuBTConnectInfo> CREATOR = new Creator<DuBTConnectInfo>() {
		@Override
		public DuBTConnectInfo createFromParcel(Parcel source) {
			return new DuBTConnectInfo(source);
		}
		
		@Override
		public DuBTConnectInfo[] newArray(int size) {
			return new DuBTConnectInfo[size];
		}
	};
	/**
	 * createByteArray allocates a new array sized from the parcel, so any length written by the
	 * sender is accepted.
	 */
	private DuBTConnectInfo(Parcel source)
	{
		index = source.readInt();
		MacAddress = source.createByteArray();
		profile = source.createByteArray();
	}
}
