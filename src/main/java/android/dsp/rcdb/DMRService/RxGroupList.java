/*
 * Holds one member of a receive group list: an index and a call ID. Both travel across Parcels as
 * two ints, but only the call ID is packed into HRCPP_BYTES_SIZE bytes.
 */
package android.dsp.rcdb.DMRService;

import android.os.Parcel;
import android.os.Parcelable;

public class RxGroupList implements Parcelable {
	public static final Creator<RxGroupList> CREATOR = new Creator<RxGroupList>() {
		@Override
		public RxGroupList createFromParcel(Parcel source) {
			return new RxGroupList(source);
		}

		@Override
		public RxGroupList[] newArray(int size) {
			return new RxGroupList[size];
		}
	};

	public static int HRCPP_BYTES_SIZE = 4;
	
	public int index = -1;
	
	public int Call_ID = -1;
	
	public RxGroupList(){}
	
	private RxGroupList(Parcel source) {
		index = source.readInt();
		Call_ID = source.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeInt(Call_ID);
	}
	
	@Override
	public String toString() {
		return "RxGroupList [Call_ID=" + this.Call_ID + "]";
	}
	
	public byte[] toHrcppBytes() {
		byte[] data = new byte[RxGroupList.HRCPP_BYTES_SIZE];
		// Call_ID is written big-endian: 0x00ABCDEF becomes 00 AB CD EF. RxGroup copies these 4
		// bytes for each member; the index is never packed.
		data[0] = (byte)((this.Call_ID >> 24) & 0xFF);
		data[1] = (byte)((this.Call_ID >> 16) & 0xFF);
		data[2] = (byte)((this.Call_ID >> 8) & 0xFF);
		data[3] = (byte)((this.Call_ID >> 0) & 0xFF);
		return data;
	}
}
