/*
 * Holds an alias string and twenty-two int settings fields (squelch levels, microphone and AGC
 * gains, power-on zone and channel, beacon interval, status bits, current zone and channel
 * selection). As a Parcelable, writeToParcel writes it out and CREATOR rebuilds it through the
 * private Parcel constructor; both walk the fields in one shared order. toHrcppBytes packs every
 * int field, but not RadioAlias, into a fixed 32-byte array. That array mixes single bytes,
 * big-endian 16- and 32-bit values and one bit-packed byte. The public constructor sets every int
 * field to -1 and the alias to an empty string.
 */
package android.dsp.rcdb.BasicSetting;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicSetting implements Parcelable {
	/**
	 * Length of the array that toHrcppBytes builds. It is a mutable static, and that method writes
	 * indices 0 through 31, so any value below 32 makes it throw ArrayIndexOutOfBoundsException,
	 * while a larger value leaves zero bytes at the end.
	 */
	public static int HRCPP_BYTES_SIZE = 32;
	public static int RADIO_ALIAS_SIZE = 32;

	/**
	 * Travels only through the Parcel and toString; toHrcppBytes does not encode it.
	 */
	public String RadioAlias;
	public int Squelch_Open_Level;
	public int Squelch_Normal_Level;
	public int Squelch_Tight_Level;
	public int Mic_Gain;
	public int Poweron_Select;
	public int Poweron_Zone;
	public int Poweron_CH;
	public int Beacon_Interval;
	public int RoamStateBak;
	public int NB_Network_Status;
	public int Call_Priority_Configuration;
	public int Reserved;
	public int AGC_Gain_Enable_Flag;
	public int AGC_MIC_Gain;
	public int AGC_Noice_Threshold;
	public int Select_Current_Zone_ID;
	public int Select_Current_Channle_Index;
	public int AGC_Extern_MIC_Gain;
	public int AGC_ExternNoice_Threshold;
	public int External_AGC_MIC_Gain;
	public int DigCH_BT_MIC_Gain; 
	public int AngCH_BT_MIC_Gain;

	@Override
	public int hashCode() {
		// Mixes sixteen of the fields with multiplier 31. These are the same sixteen that equals
		// compares, so equal objects always hash alike, and any field added to one of the two
		// methods has to be added to the other.
		final int prime = 31;
		int result = 1;
		result = prime * result + AGC_Gain_Enable_Flag;
		result = prime * result + AGC_MIC_Gain;
		result = prime * result + AGC_Noice_Threshold;
		result = prime * result + Beacon_Interval;
		result = prime * result + Call_Priority_Configuration;
		result = prime * result + Mic_Gain;
		result = prime * result + NB_Network_Status;
		result = prime * result + Poweron_CH;
		result = prime * result + Poweron_Select;
		result = prime * result + Poweron_Zone;
		result = prime * result + ((RadioAlias == null) ? 0 : RadioAlias.hashCode());
		result = prime * result + Reserved;
		result = prime * result + RoamStateBak;
		result = prime * result + Squelch_Normal_Level;
		result = prime * result + Squelch_Open_Level;
		result = prime * result + Squelch_Tight_Level;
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
		BasicSetting other = (BasicSetting) obj;
		if (AGC_Gain_Enable_Flag != other.AGC_Gain_Enable_Flag)
			return false;
		if (AGC_MIC_Gain != other.AGC_MIC_Gain)
			return false;
		if (AGC_Noice_Threshold != other.AGC_Noice_Threshold)
			return false;
		if (Beacon_Interval != other.Beacon_Interval)
			return false;
		if (Call_Priority_Configuration != other.Call_Priority_Configuration)
			return false;
		if (Mic_Gain != other.Mic_Gain)
			return false;
		if (NB_Network_Status != other.NB_Network_Status)
			return false;
		if (Poweron_CH != other.Poweron_CH)
			return false;
		if (Poweron_Select != other.Poweron_Select)
			return false;
		if (Poweron_Zone != other.Poweron_Zone)
			return false;
		if (RadioAlias == null) {
			if (other.RadioAlias != null)
				return false;
		} else if (!RadioAlias.equals(other.RadioAlias))
			return false;
		if (Reserved != other.Reserved)
			return false;
		if (RoamStateBak != other.RoamStateBak)
			return false;
		if (Squelch_Normal_Level != other.Squelch_Normal_Level)
			return false;
		if (Squelch_Open_Level != other.Squelch_Open_Level)
			return false;
		if (Squelch_Tight_Level != other.Squelch_Tight_Level)
			return false;
		return true;
	}

	/**
	 * Every int starts at -1. Each single-byte slot of toHrcppBytes turns that into 0xFF, and each
	 * multi-byte field into all-0xFF bytes.
	 */
	public BasicSetting() {
		RadioAlias = "";
		Squelch_Open_Level = -1;
		Squelch_Normal_Level = -1;
		Squelch_Tight_Level = -1;
		Mic_Gain = -1;
		Poweron_Select = -1;
		Poweron_Zone = -1;
		Poweron_CH = -1;
		Beacon_Interval = -1;
		RoamStateBak = -1;
		NB_Network_Status = -1;
		Call_Priority_Configuration = -1;
		Reserved = -1;

		AGC_Gain_Enable_Flag = -1;
		AGC_MIC_Gain = -1;
		AGC_Noice_Threshold = -1;
		Select_Current_Zone_ID = -1;
		Select_Current_Channle_Index = -1;
		AGC_Extern_MIC_Gain=-1;
		AGC_ExternNoice_Threshold=-1;
		External_AGC_MIC_Gain=-1;
		DigCH_BT_MIC_Gain=-1;
		AngCH_BT_MIC_Gain=-1;
		
	}

	/** 从Parcel中读取数据 **/
	private BasicSetting(Parcel source) {
		// Reads fields in exactly the order that writeToParcel writes them: one String followed by
		// twenty-two ints. A change to the order in either method must be mirrored in the other,
		// or every later field shifts.
		RadioAlias = source.readString();
		Squelch_Open_Level = source.readInt();
		Squelch_Normal_Level = source.readInt();
		Squelch_Tight_Level = source.readInt();
		Mic_Gain = source.readInt();
		Poweron_Select = source.readInt();
		Poweron_Zone = source.readInt();
		Poweron_CH = source.readInt();
		Beacon_Interval = source.readInt();
		RoamStateBak = source.readInt();
		NB_Network_Status = source.readInt();
		Call_Priority_Configuration = source.readInt();
		Reserved = source.readInt();

		AGC_Gain_Enable_Flag = source.readInt();
		AGC_MIC_Gain = source.readInt();
		AGC_Noice_Threshold = source.readInt();
		Select_Current_Zone_ID= source.readInt();
		Select_Current_Channle_Index= source.readInt();
		AGC_Extern_MIC_Gain= source.readInt();
		AGC_ExternNoice_Threshold= source.readInt();
		External_AGC_MIC_Gain=source.readInt();
		
		DigCH_BT_MIC_Gain=source.readInt();
		AngCH_BT_MIC_Gain= source.readInt();
	}

	/** 实现Parcelable中的方法 **/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(RadioAlias);
		dest.writeInt(Squelch_Open_Level);
		dest.writeInt(Squelch_Normal_Level);
		dest.writeInt(Squelch_Tight_Level);
		dest.writeInt(Mic_Gain);
		dest.writeInt(Poweron_Select);
		dest.writeInt(Poweron_Zone);
		dest.writeInt(Poweron_CH);
		dest.writeInt(Beacon_Interval);
		dest.writeInt(RoamStateBak);
		dest.writeInt(NB_Network_Status);
		dest.writeInt(Call_Priority_Configuration);
		dest.writeInt(Reserved);

		dest.writeInt(AGC_Gain_Enable_Flag);
		dest.writeInt(AGC_MIC_Gain);
		dest.writeInt(AGC_Noice_Threshold);
		dest.writeInt(Select_Current_Zone_ID);
		dest.writeInt(Select_Current_Channle_Index);
		dest.writeInt(AGC_Extern_MIC_Gain);
		dest.writeInt(AGC_ExternNoice_Threshold);
		dest.writeInt(External_AGC_MIC_Gain);
		dest.writeInt(DigCH_BT_MIC_Gain);
		dest.writeInt(AngCH_BT_MIC_Gain);
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable requires this static CREATOR; Android finds it by name to rebuild single objects
	 * and typed arrays.
	 */
	public static final Parcelable.Creator<BasicSetting> CREATOR = new Creator<BasicSetting>() {
		@Override
		public BasicSetting createFromParcel(Parcel source) {
			return new BasicSetting(source);
		}

		@Override
		public BasicSetting[] newArray(int size) {
			return new BasicSetting[size];
		}
	};

	@Override
	public String toString() {
		return "BasicSetting [RadioAlias=" + RadioAlias + ", Squelch_Open_Level=" + Squelch_Open_Level
				+ ", Squelch_Normal_Level=" + Squelch_Normal_Level + ", Squelch_Tight_Level=" + Squelch_Tight_Level
				+ ", Mic_Gain=" + Mic_Gain + ", Poweron_Select=" + Poweron_Select + ", Poweron_Zone=" + Poweron_Zone
				+ ", Poweron_CH=" + Poweron_CH + ", Beacon_Interval=" + Beacon_Interval + ", RoamStateBak="
				+ RoamStateBak + ", NB_Network_Status=" + NB_Network_Status + ", Call_Priority_Configuration="
				+ Call_Priority_Configuration + ", Reserved=" + Reserved + ", AGC_Gain_Enable_Flag="
				+ AGC_Gain_Enable_Flag + ", AGC_MIC_Gain=" + AGC_MIC_Gain + ", AGC_Noice_Threshold="
				+ AGC_Noice_Threshold + ", Select_Current_Zone_ID=" + Select_Current_Zone_ID
				+ ", Select_Current_Channle_Index=" + Select_Current_Channle_Index + ", AGC_Extern_MIC_Gain="
				+ AGC_Extern_MIC_Gain +", External_AGC_MIC_Gain="+External_AGC_MIC_Gain+", DigCH_BT_MIC_Gain="+DigCH_BT_MIC_Gain+", AngCH_BT_MIC_Gain="
				+AngCH_BT_MIC_Gain+", AGC_ExternNoice_Threshold="+AGC_ExternNoice_Threshold+"]";
	}

	/**
	 * Builds a fresh array on each call. Layout: bytes 0-4 hold single values, 5-8 Poweron_Zone,
	 * 9-12 Poweron_CH, 13-14 Beacon_Interval, 15 packed bits, 16-18 AGC values, 19-22 the zone ID,
	 * 23-26 the channel index and 27-31 single values.
	 */
	public byte[] toHrcppBytes() {
		byte[] tempTypeParam = new byte[HRCPP_BYTES_SIZE];
		// A plain (byte) cast keeps only the low 8 bits. For example, Mic_Gain 300 (0x12C) becomes
		// 0x2C and -1 becomes 0xFF, so these fields must fit in one byte to arrive unchanged.
		tempTypeParam[0] = (byte) Squelch_Open_Level;
		tempTypeParam[1] = (byte) Squelch_Normal_Level;
		tempTypeParam[2] = (byte) Squelch_Tight_Level;
		tempTypeParam[3] = (byte) Mic_Gain;
		tempTypeParam[4] = (byte) Poweron_Select;
		// Written big-endian, most significant byte first: Poweron_Zone 258 (0x00000102) yields
		// bytes 5-8 = 00 00 01 02.
		tempTypeParam[5] = (byte) ((Poweron_Zone >> 24) & 0xFF);
		tempTypeParam[6] = (byte) ((Poweron_Zone >> 16) & 0xFF);
		tempTypeParam[7] = (byte) ((Poweron_Zone >> 8) & 0xFF);
		tempTypeParam[8] = (byte) ((Poweron_Zone >> 0) & 0xFF);
		tempTypeParam[9] = (byte) ((Poweron_CH >> 24) & 0xFF);
		tempTypeParam[10] = (byte) ((Poweron_CH >> 16) & 0xFF);
		tempTypeParam[11] = (byte) ((Poweron_CH >> 8) & 0xFF);
		tempTypeParam[12] = (byte) ((Poweron_CH >> 0) & 0xFF);
		// Only the low 16 bits are sent, high byte first. 300 (0x012C) gives 0x01 then 0x2C, while
		// 70000 (0x11170) loses its top bits and goes out as 0x11, 0x70.
		tempTypeParam[13] = (byte) ((Beacon_Interval >> 8) & 0xFF);
		tempTypeParam[14] = (byte) ((Beacon_Interval >> 0) & 0xFF);
		// Byte 15 ORs four fields: RoamStateBak at bit 0, NB_Network_Status shifted by 1,
		// Call_Priority_Configuration masked to 2 bits and shifted by 2, and Reserved masked to 4
		// bits and shifted by 4. The first two are not masked, so negative values or values above
		// 1 set higher bits; with all defaults of -1 the byte is 0xFF. Example: Roam 1, NB 0, Call
		// 2, Reserved 0 gives 1 | 8 = 0x09.
		tempTypeParam[15] = (byte) ((RoamStateBak) | (NB_Network_Status << 1) | 
				((Call_Priority_Configuration&0x03) << 2)| ((Reserved&0x0f) << 4));
		
		// Bytes 16-18 carry the three AGC values as single bytes, truncated the same way as bytes
		// 0-4.
		tempTypeParam[16] = (byte) AGC_Gain_Enable_Flag;
		tempTypeParam[17] = (byte) AGC_MIC_Gain;
		tempTypeParam[18] = (byte) AGC_Noice_Threshold;
		
		// Select_Current_Zone_ID here, and Select_Current_Channle_Index below, use the same 4-byte
		// big-endian layout as Poweron_Zone, at bytes 19-22 and 23-26.
		tempTypeParam[19] = (byte) ((Select_Current_Zone_ID >> 24) & 0xFF);
		tempTypeParam[20] = (byte) ((Select_Current_Zone_ID >> 16) & 0xFF);
		tempTypeParam[21] = (byte) ((Select_Current_Zone_ID >> 8) & 0xFF);
		tempTypeParam[22] = (byte) ((Select_Current_Zone_ID >> 0) & 0xFF);
		
		tempTypeParam[23] = (byte) ((Select_Current_Channle_Index >> 24) & 0xFF);
		tempTypeParam[24] = (byte) ((Select_Current_Channle_Index >> 16) & 0xFF);
		tempTypeParam[25] = (byte) ((Select_Current_Channle_Index >> 8) & 0xFF);
		tempTypeParam[26] = (byte) ((Select_Current_Channle_Index >> 0) & 0xFF);
		
		// Bytes 27-31 take the remaining five int fields one byte each. This fills the array to
		// its last index when HRCPP_BYTES_SIZE is 32.
		tempTypeParam[27] = (byte)AGC_Extern_MIC_Gain;
		tempTypeParam[28] = (byte) AGC_ExternNoice_Threshold;
		tempTypeParam[29] = (byte)External_AGC_MIC_Gain;
		tempTypeParam[30] = (byte)DigCH_BT_MIC_Gain;
		tempTypeParam[31] = (byte)AngCH_BT_MIC_Gain;
		
		return tempTypeParam;
	}
}
