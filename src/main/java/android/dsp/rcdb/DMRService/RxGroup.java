/*
 * Holds one receive group list: an index, its configuration, and a list of member entries, all
 * carried across Parcels. toHrcppBytes sizes its block with getDataSize. It then writes the
 * configuration's ID, a member count, and each member's own 4 bytes in list order.
 */
package android.dsp.rcdb.DMRService;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RxGroup implements Parcelable {
	public static final Creator<RxGroup> CREATOR = new Creator<RxGroup>() {
		@Override
		public RxGroup createFromParcel(Parcel source) {
			return new RxGroup(source);
		}

		@Override
		public RxGroup[] newArray(int size) {
			return new RxGroup[size];
		}
	};

	public int index = -1;
	
	public RxGroupListConfiguration rxGroupListConfiguration;

	public List<RxGroupList> rxGroupLists;

	public RxGroup() {
	}

	/**
	 * Reads must follow the exact order of writeToParcel. The configuration class's own loader is
	 * used to find it.
	 */
	private RxGroup(Parcel source) {
		index = source.readInt();
		rxGroupListConfiguration = source.readParcelable(RxGroupListConfiguration.class.getClassLoader());
		// createTypedArrayList pairs with writeTypedList, so a null list written there comes back
		// as null.
		rxGroupLists = source.createTypedArrayList(RxGroupList.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeParcelable(rxGroupListConfiguration, 0);
		dest.writeTypedList(rxGroupLists);
	}

	@Override
	public String toString() {
		return "RxGroup [rxGroupListConfiguration=" + rxGroupListConfiguration + ", rxGroupLists=" + rxGroupLists + "]";
	}

	/**
	 * Counts 4 bytes for the ID, 1 for the member count, and 4 per member. Three members give 4 +
	 * 1 + 12 = 17 bytes; a null or empty list gives 5.
	 */
	public int getDataSize() {
		int size = 0;
		size += RxGroupListConfiguration.HRCPP_BYTES_SIZE;
		size += 1;
		if (this.rxGroupLists != null && this.rxGroupLists.size() > 0) {
			size += this.rxGroupLists.size() * RxGroupList.HRCPP_BYTES_SIZE;
		}
		return size;
	}

	public byte[] toHrcppBytes() {
		byte[] data = new byte[this.getDataSize()];

		// rxGroupListConfiguration must be non-null, or the ID writes below throw
		// NullPointerException. The count byte keeps only the low 8 bits, so 256 members are
		// recorded as 0.
		int rxGroupListSize = rxGroupLists == null ? 0 : rxGroupLists.size();

		// group list id (big-endian), member count, then each member's bytes
		data[0] = (byte) ((rxGroupListConfiguration.Rx_Group_List_ID >> 24) & 0xFF);
		data[1] = (byte) ((rxGroupListConfiguration.Rx_Group_List_ID >> 16) & 0xFF);
		data[2] = (byte) ((rxGroupListConfiguration.Rx_Group_List_ID >> 8) & 0xFF);
		data[3] = (byte) ((rxGroupListConfiguration.Rx_Group_List_ID >> 0) & 0xFF);
		data[4] = (byte) rxGroupListSize;

		int offset = 5;

		if (this.rxGroupLists != null && this.rxGroupLists.size() > 0) {
			for (RxGroupList e : this.rxGroupLists) {
				byte[] rxGroupListBytes = e.toHrcppBytes();
				for (int i = 0; i < rxGroupListBytes.length; i++) {
					data[i + offset] = rxGroupListBytes[i];
				}
				offset += rxGroupListBytes.length;
			}
		}
		return data;
	}
}
