/*
 * Parcels an index and a byte-array MacAddress, writing and reading them in that order.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuBTMac implements Parcelable{
	public int index;
	public byte[] MacAddress;
	
	public DuBTMac(){
		
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeByteArray(MacAddress);
	}
	public static final Parcelable.Creator<DuBTMac> CREATOR = new Creator<DuBTMac>() {
		@Override
		public DuBTMac createFromParcel(Parcel source) {
			return new DuBTMac(source);
		}

		@Override
		public DuBTMac[] newArray(int size) {
			return new DuBTMac[size];
		}
	};
	private DuBTMac(Parcel source)
	{
		index = source.readInt();
		// createByteArray sizes a fresh array from the length in the parcel, so the address has
		// whatever length the writer sent, and a null written comes back as null.
		MacAddress = source.createByteArray();
	}
}
