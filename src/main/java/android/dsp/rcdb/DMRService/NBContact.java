/*
 * Holds one contact entry and carries its index, alias, call ID, call type and delete flag across
 * Parcels in a fixed order. It packs only the call type and call ID into a 5-byte block. equals
 * and hashCode cover all five fields, and the alias check allows null.
 */
package android.dsp.rcdb.DMRService;

import android.os.Parcel;
import android.os.Parcelable;

public class NBContact implements Parcelable {
	public static final Creator<NBContact> CREATOR = new Creator<NBContact>() {
		@Override
		public NBContact createFromParcel(Parcel source) {
			return new NBContact(source);
		}

		@Override
		public NBContact[] newArray(int size) {
			return new NBContact[size];
		}
	};

	/**
	 * Length of the block toHrcppBytes builds. That method writes indices 0 to 4, so a smaller
	 * value makes it throw.
	 */
	public static int NB_CONTACT_SIZE = 5;
	
	public int index = -1;

	public String CallAlias = "";

	public int CallID = -1;

	public int CallType = -1;

	public int deleteflag = -1;

	public NBContact() {
	}

	private NBContact(Parcel source) {
		index = source.readInt();
		// readString pairs with writeString, so a null alias written there is read back as null;
		// equals and hashCode both handle that case.
		CallAlias = source.readString();
		CallID = source.readInt();
		CallType = source.readInt();
		deleteflag = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(CallAlias);
		dest.writeInt(CallID);
		dest.writeInt(CallType);
		dest.writeInt(deleteflag);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((CallAlias == null) ? 0 : CallAlias.hashCode());
		result = prime * result + CallID;
		result = prime * result + CallType;
		result = prime * result + deleteflag;
		result = prime * result + index;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NBContact other = (NBContact) obj;
		if (CallAlias == null) {
			if (other.CallAlias != null)
				return false;
		} else if (!CallAlias.equals(other.CallAlias))
			return false;
		if (CallID != other.CallID)
			return false;
		if (CallType != other.CallType)
			return false;
		if (deleteflag != other.deleteflag)
			return false;
		if (index != other.index)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "NBContact [CallAlias=" + CallAlias + ", CallID=" + CallID + ", CallType=" + CallType + ", deleteflag=" + deleteflag + "]";
	}

	public byte[] toHrcppBytes() {
		byte[] data = new byte[NB_CONTACT_SIZE];
		// The block is one call-type byte holding its low 8 bits, then CallID big-endian: type 1
		// and ID 16777217 (0x01000001) give 01 01 00 00 01. The alias, index and delete flag are
		// not in the block.
		data[0] = (byte)CallType;
		data[1] = (byte)((this.CallID >> 24) & 0xFF);
		data[2] = (byte)((this.CallID >> 16) & 0xFF);
		data[3] = (byte)((this.CallID >> 8) & 0xFF);
		data[4] = (byte)((this.CallID >> 0) & 0xFF);
		return data;
	}
}
