/*
 * Holds the alias and ID of a receive group list and carries both across Parcels, alias first.
 * Only the ID is packed, into a 4-byte big-endian block.
 */
package android.dsp.rcdb.DMRService;

import android.os.Parcel;
import android.os.Parcelable;

public class RxGroupListConfiguration implements Parcelable {
	public static final Creator<RxGroupListConfiguration> CREATOR = new Creator<RxGroupListConfiguration>() {
		@Override
		public RxGroupListConfiguration createFromParcel(Parcel source) {
			return new RxGroupListConfiguration(source);
		}

		@Override
		public RxGroupListConfiguration[] newArray(int size) {
			return new RxGroupListConfiguration[size];
		}
	};
	
	/**
	 * RxGroup.getDataSize adds this value for the ID. RxGroup.toHrcppBytes writes those 4 ID bytes
	 * itself rather than calling this class's toHrcppBytes.
	 */
	public static int HRCPP_BYTES_SIZE = 4;

	public String Rx_Group_List_Alias = "";
	
	public int Rx_Group_List_ID = -1;
	
	public RxGroupListConfiguration(){}
	
	private RxGroupListConfiguration(Parcel source) {
		Rx_Group_List_Alias = source.readString();
		Rx_Group_List_ID = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Rx_Group_List_Alias);
		dest.writeInt(Rx_Group_List_ID);
	}

	@Override
	public String toString() {
		return "RxGroupListConfiguration [Rx_Group_List_Alias=" + Rx_Group_List_Alias + ", Rx_Group_List_ID=" + Rx_Group_List_ID + "]";
	}
	
	public byte[] toHrcppBytes() {
		byte[] data = new byte[HRCPP_BYTES_SIZE];	
		// The default ID of -1 packs as FF FF FF FF. The alias exists only in the Parcel and never
		// reaches the block.
		data[0] = (byte) ((Rx_Group_List_ID >> 24) & 0xFF);
		data[1] = (byte) ((Rx_Group_List_ID >> 16) & 0xFF);
		data[2] = (byte) ((Rx_Group_List_ID >> 8) & 0xFF);
		data[3] = (byte) ((Rx_Group_List_ID >> 0) & 0xFF);
		return data;
	}
}
