/*
 * Holds one scan entry, a channel ID and channel type, that passes through a Parcel and packs into
 * the fixed 5-byte form Scan appends after its count byte.
 */
package android.dsp.rcdb.Scan;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanList implements Parcelable  {

	/**
	 * Must equal the length toHrcppBytes writes, since Scan.getDataSize multiplies it by the entry
	 * count.
	 */
	public static int HRCPP_BYTES_SIZE = 5;
	
	public int index = -1;

	public int Channel_ID = -1;
	public int Channel_Type = -1;

	public ScanList() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// index goes into the Parcel but not into the byte form; the private constructor reads in
		// this same order.
		parcel.writeInt(index);
		parcel.writeInt(Channel_ID);
		parcel.writeInt(Channel_Type);
	}
	
	public static final Parcelable.Creator<ScanList> CREATOR = new Parcelable.Creator<ScanList>() {
		@Override
		public ScanList createFromParcel(Parcel in) {
			return new ScanList(in);
		}
		@Override
		public ScanList[] newArray(int size) {
			return new ScanList[size];
		}
	};

	private ScanList(Parcel in) {
		index = in.readInt();
		Channel_ID = in.readInt();
		Channel_Type = in.readInt();
	}

	@Override
	public String toString() {
		return "ScanList [Channel_ID=" + Channel_ID + ", Channel_Type=" + Channel_Type + "]";
	}

	public byte[] toHrcppBytes() {
		// Channel_ID          4bytes
		// Channel_Type          1byte
		// ---------------------------
		// total 5bytes
		
		byte[] bytes = new byte[HRCPP_BYTES_SIZE];

		// Big-endian: 0x01020304 becomes 01 02 03 04, and the default -1 becomes FF FF FF FF.
		bytes[0] = (byte) ((Channel_ID >> 24)&0xff);
		bytes[1] = (byte) ((Channel_ID >> 16)&0xff);
		bytes[2] = (byte) ((Channel_ID >> 8)&0xff);
		bytes[3] = (byte) ((Channel_ID >> 0)&0xff);
		// The cast keeps only the low 8 bits, so 0x105 is stored as 0x05.
		bytes[4] = (byte) Channel_Type;

		return bytes;
	}	
}
