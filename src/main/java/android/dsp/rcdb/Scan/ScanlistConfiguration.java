/*
 * Holds the settings of one scan list, passes them through a Parcel, and packs them into the fixed
 * 25-byte form that Scan places first in its byte array. toHrcppBytes moves a running offset
 * through the fields, writing 4-byte values big-endian, one-byte values by their low 8 bits, and
 * packing small fields into shared bytes with masks and shifts. The alias travels in the Parcel
 * and toString but is not part of the byte form. Every int field defaults to -1, so a fresh
 * instance packs as 25 bytes of 0xFF.
 */
package android.dsp.rcdb.Scan;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanlistConfiguration implements Parcelable {

	public static int ALIAS_SIZE = 32;

	/**
	 * Must equal the 25 bytes toHrcppBytes writes; Scan.getDataSize adds it when sizing its array.
	 */
	public static int HRCPP_BYTES_SIZE = 25;

	public String ScanList_Alias = "";
	public int Scan_Type = -1;

	public int ScanList_ID = -1;
	public int CTCSS_or_CDCSS_Scan_Mode = -1;
	public int Scan_TX_Mode = -1;
	public int Reserved = -1;
	public int Designated_Tx_Channel = -1;
	public int Channel_Type = -1;
	public int Priority_Channel1_Seting = -1;
	public int Pirority_Channel1_No = -1;
	public int Pirority_Channel1_Type = -1;
	public int Reserved2 = -1;
	public int Priority_Channel2_Seting = -1;
	public int Pirority_Channel2_No = -1;
	public int Pirority_Channel2_Type = -1;
	public int Reserved3 = -1;
	public int Priority_Sweep_Time = -1;
	public int Channel_Marking = -1;
	public int Talkback = -1;
	public int Priority_Scan_in_Auto_Reset_Time = -1;
	public int Auto_Acknowledge_in_Scan = -1;
	public int Off_Hook_Suspends = -1;
	public int Reserved4 = -1;
	public int Hang_Time = -1;

	public ScanlistConfiguration() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// ScanList_ID is written before Scan_Type, not in field order; the private Parcel
		// constructor must read in exactly this sequence or every later value lands in the wrong
		// field.
		parcel.writeString(ScanList_Alias);
		parcel.writeInt(ScanList_ID);

		parcel.writeInt(Scan_Type);
		parcel.writeInt(CTCSS_or_CDCSS_Scan_Mode);
		parcel.writeInt(Scan_TX_Mode);
		parcel.writeInt(Reserved);
		parcel.writeInt(Designated_Tx_Channel);
		parcel.writeInt(Channel_Type);
		parcel.writeInt(Priority_Channel1_Seting);
		parcel.writeInt(Pirority_Channel1_No);
		parcel.writeInt(Pirority_Channel1_Type);
		parcel.writeInt(Reserved2);
		parcel.writeInt(Priority_Channel2_Seting);
		parcel.writeInt(Pirority_Channel2_No);
		parcel.writeInt(Pirority_Channel2_Type);
		parcel.writeInt(Reserved3);
		parcel.writeInt(Priority_Sweep_Time);
		parcel.writeInt(Channel_Marking);
		parcel.writeInt(Talkback);
		parcel.writeInt(Priority_Scan_in_Auto_Reset_Time);
		parcel.writeInt(Auto_Acknowledge_in_Scan);
		parcel.writeInt(Off_Hook_Suspends);
		parcel.writeInt(Reserved4);
		parcel.writeInt(Hang_Time);
	}
	
	public static final Parcelable.Creator<ScanlistConfiguration> CREATOR = new Parcelable.Creator<ScanlistConfiguration>() {
		@Override
		public ScanlistConfiguration createFromParcel(Parcel in) {
			return new ScanlistConfiguration(in);
		}
		@Override
		public ScanlistConfiguration[] newArray(int size) {
			return new ScanlistConfiguration[size];
		}
	};

	private ScanlistConfiguration(Parcel in) {
		ScanList_Alias = in.readString();
		ScanList_ID = in.readInt();

		Scan_Type = in.readInt();
		CTCSS_or_CDCSS_Scan_Mode = in.readInt();
		Scan_TX_Mode = in.readInt();
		Reserved = in.readInt();
		Designated_Tx_Channel = in.readInt();
		Channel_Type = in.readInt();
		Priority_Channel1_Seting = in.readInt();
		Pirority_Channel1_No = in.readInt();
		Pirority_Channel1_Type = in.readInt();
		Reserved2 = in.readInt();
		Priority_Channel2_Seting = in.readInt();
		Pirority_Channel2_No = in.readInt();
		Pirority_Channel2_Type = in.readInt();
		Reserved3 = in.readInt();
		Priority_Sweep_Time = in.readInt();
		Channel_Marking = in.readInt();
		Talkback = in.readInt();
		Priority_Scan_in_Auto_Reset_Time = in.readInt();
		Auto_Acknowledge_in_Scan = in.readInt();
		Off_Hook_Suspends = in.readInt();
		Reserved4 = in.readInt();
		Hang_Time = in.readInt();
	}

	@Override
	public String toString() {
		return "ScanlistConfiguration [ScanList_Alias=" + ScanList_Alias + ", Scan_Type=" + Scan_Type + ", ScanList_ID=" + ScanList_ID
				+ ", CTCSS_or_CDCSS_Scan_Mode=" + CTCSS_or_CDCSS_Scan_Mode + ", Scan_TX_Mode=" + Scan_TX_Mode + ", Reserved=" + Reserved
				+ ", Designated_Tx_Channel=" + Designated_Tx_Channel + ", Channel_Type=" + Channel_Type + ", Priority_Channel1_Seting="
				+ Priority_Channel1_Seting + ", Pirority_Channel1_No=" + Pirority_Channel1_No + ", Pirority_Channel1_Type=" + Pirority_Channel1_Type
				+ ", Reserved2=" + Reserved2 + ", Priority_Channel2_Seting=" + Priority_Channel2_Seting + ", Pirority_Channel2_No=" + Pirority_Channel2_No
				+ ", Pirority_Channel2_Type=" + Pirority_Channel2_Type + ", Reserved3=" + Reserved3 + ", Priority_Sweep_Time=" + Priority_Sweep_Time
				+ ", Channel_Marking=" + Channel_Marking + ", Talkback=" + Talkback + ", Priority_Scan_in_Auto_Reset_Time=" + Priority_Scan_in_Auto_Reset_Time
				+ ", Auto_Acknowledge_in_Scan=" + Auto_Acknowledge_in_Scan + ", Off_Hook_Suspends=" + Off_Hook_Suspends + ", Reserved4=" + Reserved4
				+ ", Hang_Time=" + Hang_Time + "]";
	}

	public byte[] toHrcppBytes() {
		// ScanList_ID                     4bytes
		// Scan_Type	                   2bit|
		//	CTCSS_or_CDCSS_Scan_Mode	   2bit|
		//	Scan_TX_Mode           2bit|
		//	Reserved	           2bit|
		// Designated_Tx_Channel         4bytes
		// Channel_Type                     1byte
		// Priority_Channel1_Seting         1byte
		// Pirority_Channel1_No          4bytes
		// Pirority_Channel1_Type           |2bit
		//	Reserved2                      |6bit
		// Priority_Channel2_Seting         1byte
		// Pirority_Channel2_No          4bytes
		// Pirority_Channel2_Type           |2bit
		//	Reserved3                      |6bit
		// Priority_Sweep_Time              1byte
		// Channel_Marking                  |1bit
		//	Talkback                       |1bit
		//	Priority_Scan_in_Auto_Reset_Time |1bit
		//	Auto_Acknowledge_in_Scan            |1bit
		//	Off_Hook_Suspends               |1bit
		//	Reserved4                       |3bit
		// Hang_Time                        1byte

		// ---------------------------
		// total 25bytes
		
		byte[] bytes = new byte[HRCPP_BYTES_SIZE];

		// Offsets in the result: ScanList_ID 0 to 3, mode byte 4, Designated_Tx_Channel 5 to 8,
		// Channel_Type 9, first priority setting 10, number 11 to 14 and type byte 15, second
		// priority setting 16, number 17 to 20 and type byte 21, Priority_Sweep_Time 22, flag byte
		// 23, Hang_Time 24.
		int bytesIndex = 0;
		// store ScanList_ID, 4byte
		{
			// Fixed offsets 0 to 3 work here only because bytesIndex is still 0; later blocks
			// index from bytesIndex.
			bytes[0 + 0] = (byte) ((ScanList_ID >> 24)&0xff);
			bytes[0 + 1] = (byte) ((ScanList_ID >> 16)&0xff);
			bytes[0 + 2] = (byte) ((ScanList_ID >> 8)&0xff);
			bytes[0 + 3] = (byte) ((ScanList_ID >> 0)&0xff);
			bytesIndex += 4;
		}

		// store Scan_Type -CTCSS_or_CDCSS_Scan_Mode -Scan_TX_Mode -Reserved, 1byte
		{
			// Each field keeps its low 2 bits and takes its own bit pair from bit 0 upward; the
			// masks never overlap, so adding equals OR. Scan_Type 1, CTCSS_or_CDCSS_Scan_Mode 2,
			// Scan_TX_Mode 3 and Reserved 0 give 1 + 8 + 48 = 57, or 0x39. A wider value such as 5
			// loses its upper bits and packs as 1.
			bytes[bytesIndex + 0] = (byte) ((Scan_Type & 0x03) + ((CTCSS_or_CDCSS_Scan_Mode & 0x03) << 2) + ((Scan_TX_Mode & 0x03) << 4) + ((Reserved & 0x03) << 6));
			bytesIndex += 1;
		}
		
		// store Designated_Tx_Channel, 4byte
		{
			bytes[bytesIndex + 0] = (byte) ((Designated_Tx_Channel >> 24)&0xff);
			bytes[bytesIndex + 1] = (byte) ((Designated_Tx_Channel >> 16)&0xff);
			bytes[bytesIndex + 2] = (byte) ((Designated_Tx_Channel >> 8)&0xff);
			bytes[bytesIndex + 3] = (byte) ((Designated_Tx_Channel >> 0)&0xff);
			bytesIndex += 4;
		}
		
		// store Channel_Type, 1byte
		{
			// The cast keeps only the low 8 bits, so 300 is stored as 44.
			bytes[bytesIndex] = (byte) Channel_Type;
			bytesIndex += 1;
		}
		
		// store Priority_Channel1_Seting, 1byte
		{
			bytes[bytesIndex] = (byte) Priority_Channel1_Seting;
			bytesIndex += 1;
		}
		
		// store Pirority_Channel1_No, 4byte
		{
			bytes[bytesIndex + 0] = (byte) ((Pirority_Channel1_No >> 24)&0xff);
			bytes[bytesIndex + 1] = (byte) ((Pirority_Channel1_No >> 16)&0xff);
			bytes[bytesIndex + 2] = (byte) ((Pirority_Channel1_No >> 8)&0xff);
			bytes[bytesIndex + 3] = (byte) ((Pirority_Channel1_No >> 0)&0xff);
			bytesIndex += 4;
		}
		
		// store Pirority_Channel1_Type -Reserved2, 1byte
		{
			// Type takes bits 0 and 1 and Reserved2 the six bits above; type 2 with Reserved2 0
			// gives 0x02, and -1 in both gives 0xFF.
			bytes[bytesIndex] = (byte) ((Pirority_Channel1_Type & 0x03) + ((Reserved2 & 0x3F) << 2));
			bytesIndex += 1;
		}
		
		// store Priority_Channel2_Seting, 1byte
		{
			bytes[bytesIndex] = (byte) Priority_Channel2_Seting;
			bytesIndex += 1;
		}
		
		// store Pirority_Channel2_No, 4byte
		{
			bytes[bytesIndex + 0] = (byte) ((Pirority_Channel2_No >> 24)&0xff);
			bytes[bytesIndex + 1] = (byte) ((Pirority_Channel2_No >> 16)&0xff);
			bytes[bytesIndex + 2] = (byte) ((Pirority_Channel2_No >> 8)&0xff);
			bytes[bytesIndex + 3] = (byte) ((Pirority_Channel2_No >> 0)&0xff);
			bytesIndex += 4;
		}
		
		// store Pirority_Channel2_Type -Reserved3, 1byte
		{
			// Same layout as the first priority type byte: type in bits 0 and 1, Reserved3 in bits
			// 2 to 7.
			bytes[bytesIndex] = (byte) ((Pirority_Channel2_Type & 0x03) + ((Reserved3 & 0x3F) << 2));
			bytesIndex += 1;
		}
		
		// store Priority_Sweep_Time, 1byte
		{
			bytes[bytesIndex] = (byte) Priority_Sweep_Time;
			bytesIndex += 1;
		}
		
		// store Channel_Marking,Talkback,Priority_Scan_in_Auto_Reset_Time,Auto_Acknowledge_in_Scan,Off_Hook_Suspends,Reserved4, 1byte
		{
			// Bits 0 to 4 hold Channel_Marking, Talkback, Priority_Scan_in_Auto_Reset_Time,
			// Auto_Acknowledge_in_Scan and Off_Hook_Suspends, with Reserved4 in bits 5 to 7; only
			// the lowest bit of each flag counts, so 2 packs as 0. Channel_Marking 1 and
			// Off_Hook_Suspends 1 with the rest 0 give 1 + 16 = 17, or 0x11.
			bytes[bytesIndex] = (byte) ((Channel_Marking & 0x01) + ((Talkback & 0x01) << 1) + ((Priority_Scan_in_Auto_Reset_Time & 0x01) << 2) + ((Auto_Acknowledge_in_Scan & 0x01) << 3) + ((Off_Hook_Suspends & 0x01) << 4) + ((Reserved4 & 0x07) << 5));
			bytesIndex += 1;
		}
		
		// store Hang_Time, 1byte
		{
			bytes[bytesIndex] = (byte) Hang_Time;
			bytesIndex += 1;
		}

		// bytesIndex has reached 25 here, matching HRCPP_BYTES_SIZE.
		return bytes;
	}
}
