/*
 * Holds the settings of one channel as public int fields that start at -1, plus a text alias that
 * starts empty. It moves them between processes through Android's Parcel and writes them out as a
 * fixed 51-byte array. writeToParcel and the private Parcel constructor must walk the fields in
 * the same order, because a Parcel carries no field names; CREATOR is the entry Android uses to
 * run that constructor. toHrcppBytes packs the values into big-endian multi-byte numbers, single
 * bytes and bit fields, keeping only the low bits each slot allows. equals and hashCode compare
 * the same set of fields, so instances can serve as keys in hash-based collections.
 */
package android.dsp.rcdb.Channel;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalogChannel implements Parcelable{
	public static int CHANNEL_ALIAS_SIZE = 32;
	/**
	 * Length of the array built by toHrcppBytes, whose writes reach offset 50. The field is not
	 * final, so a smaller value set at run time makes that method throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int HRCPP_BYTES_SIZE = 51;

	public static int TRANSFER_TO_HRCPP_NUM_MAX = 16;
	
	/**
	 * Like every int field below, starts at -1. index travels through the parcel and is compared
	 * by equals, but toHrcppBytes does not write it.
	 */
	public int index = -1;
	public String Channel_Alias = "";
	public int Channel_ID = -1;
	public int Channel_Type = -1;
	public int Rx_Only = -1;
	public int Power_Level = -1;
	public int Channel_Spacing = -1;
	public int Reserved = -1;
	public int RX_Frequency = -1;
	public int Tx_Frequency = -1;
	public int RX_CTCSS_Frequency_or_CDCSS_Code = -1;
	public int RX_CTCSS_or_CDCSS_Type = -1;
	/**
	 * bTxStand and bRxCtcDcsInputEnable fill bits 2 and 3 of byte 16 in toHrcppBytes. equals,
	 * hashCode, toString and the parcel leave them out, so an object rebuilt from a Parcel has
	 * them back at -1.
	 */
	public int bTxStand = -1;
	public int bRxCtcDcsInputEnable = -1;
	public int Reserved2 = -1;
	public int TX_CTCSS_Frequency_or_CDCSS_Code = -1;
	public int TX_CTCSS_or_CDCSS_Type = -1;
	/**
	 * bStand and bTxCtcDcsInputEnable fill bits 2 and 3 of byte 19. Like the pair above, they are
	 * outside equals, hashCode, toString and the parcel.
	 */
	public int bStand = -1;
	public int bTxCtcDcsInputEnable = -1;
	public int Reserved3 = -1;
	public int RX_Squelch_Mode = -1;
	public int Reserved4 = -1;
	public int Monitor_Squelch_Mode = -1;
	public int Channel_Change_Squelch_Mode = -1;
	public int Carrier_Squelch_Level = -1;
	public int Reserved5 = -1;
	public int TX_Admit = -1;
	public int TX_Timeout_Time = -1;
	public int TOT_Pre_Alert_Time = -1;
	public int TOT_Re_Key_Time = -1;
	public int TOT_Reset_Time = -1;
	public int Auto_Reset_Mode = -1;
	public int Auto_Reset_Time = -1;
	public int Signal_Personality = -1;
	public int Scan_List = -1;
	public int Auto_Start_Scan = -1;
	public int Talk_Around = -1;
	public int Emp_and_De_emp = -1;
	public int CTCSS_Tail_Revert_Option = -1;
	public int Channel_Mode_Switch = -1;
	public int Reserved6 = -1;
	public int Channel_Mode_Status = -1;
	public int Reserved7 = -1;
	public int Scrambler = -1;
	public int Reserved8 = -1;
	public int Color_Code = -1;
	public int Call_Type = -1;
	public int Reserved9 = -1;
	public int Call_id = -1;
	public int RX_Group_List = -1;
	public int Private_Call_Confirmed = -1;
	public int Slot_Operation = -1;
	public int Timing_Leader_Preference = -1;
	public int TDMA_Direct_Mode = -1;
	public int Mixed_Channel = -1;
	public int Reserved10 = -1;
	public int CB_CH_No = -1;
	/**
	 * Goes to byte 38, through the parcel and into toString, but not into equals or hashCode.
	 */
	public int Talk_Around_Bak = -1;
	
	
	/**
	 * result starts at 1, and each compared field is mixed in as 31 * result + field, wrapping on
	 * int overflow. It uses the same fields as equals, so equal objects give equal hashes; the
	 * four b-prefixed flags and Talk_Around_Bak are in neither method.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Auto_Reset_Mode;
		result = prime * result + Auto_Reset_Time;
		result = prime * result + Auto_Start_Scan;
		result = prime * result + CB_CH_No;
		result = prime * result + CTCSS_Tail_Revert_Option;
		result = prime * result + Call_Type;
		result = prime * result + Call_id;
		result = prime * result + Carrier_Squelch_Level;
		// A null alias adds 0 instead of throwing, which matches the null handling in equals.
		result = prime * result
				+ ((Channel_Alias == null) ? 0 : Channel_Alias.hashCode());
		result = prime * result + Channel_ID;
		result = prime * result + Channel_Change_Squelch_Mode;
		result = prime * result + Channel_Mode_Status;
		result = prime * result + Channel_Mode_Switch;
		result = prime * result + Channel_Spacing;
		result = prime * result + Channel_Type;
		result = prime * result + Color_Code;
		result = prime * result + Emp_and_De_emp;
		result = prime * result + Mixed_Channel;
		result = prime * result + Monitor_Squelch_Mode;
		result = prime * result + Power_Level;
		result = prime * result + Private_Call_Confirmed;
		result = prime * result + RX_CTCSS_Frequency_or_CDCSS_Code;
		result = prime * result + RX_CTCSS_or_CDCSS_Type;
		result = prime * result + RX_Frequency;
		result = prime * result + RX_Group_List;
		result = prime * result + RX_Squelch_Mode;
		result = prime * result + Reserved;
		result = prime * result + Reserved10;
		result = prime * result + Reserved2;
		result = prime * result + Reserved3;
		result = prime * result + Reserved4;
		result = prime * result + Reserved5;
		result = prime * result + Reserved6;
		result = prime * result + Reserved7;
		result = prime * result + Reserved8;
		result = prime * result + Reserved9;
		result = prime * result + Rx_Only;
		result = prime * result + Scan_List;
		result = prime * result + Scrambler;
		result = prime * result + Signal_Personality;
		result = prime * result + Slot_Operation;
		result = prime * result + TDMA_Direct_Mode;
		result = prime * result + TOT_Pre_Alert_Time;
		result = prime * result + TOT_Re_Key_Time;
		result = prime * result + TOT_Reset_Time;
		result = prime * result + TX_Admit;
		result = prime * result + TX_CTCSS_Frequency_or_CDCSS_Code;
		result = prime * result + TX_CTCSS_or_CDCSS_Type;
		result = prime * result + TX_Timeout_Time;
		result = prime * result + Talk_Around;
		result = prime * result + Timing_Leader_Preference;
		result = prime * result + Tx_Frequency;
		result = prime * result + index;
		return result;
	}
	
	/**
	 * Checks fields one at a time and returns false at the first one that differs.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals an
		// AnalogChannel, even with the same values.
		if (getClass() != obj.getClass())
			return false;
		AnalogChannel other = (AnalogChannel) obj;
		if (Auto_Reset_Mode != other.Auto_Reset_Mode)
			return false;
		if (Auto_Reset_Time != other.Auto_Reset_Time)
			return false;
		if (Auto_Start_Scan != other.Auto_Start_Scan)
			return false;
		if (CB_CH_No != other.CB_CH_No)
			return false;
		if (CTCSS_Tail_Revert_Option != other.CTCSS_Tail_Revert_Option)
			return false;
		if (Call_Type != other.Call_Type)
			return false;
		if (Call_id != other.Call_id)
			return false;
		if (Carrier_Squelch_Level != other.Carrier_Squelch_Level)
			return false;
		// Two null aliases count as equal. A null alias never equals a non-null one, including the
		// empty string.
		if (Channel_Alias == null) {
			if (other.Channel_Alias != null)
				return false;
		} else if (!Channel_Alias.equals(other.Channel_Alias))
			return false;
		if (Channel_ID != other.Channel_ID)
			return false;
		if (Channel_Change_Squelch_Mode != other.Channel_Change_Squelch_Mode)
			return false;
		if (Channel_Mode_Status != other.Channel_Mode_Status)
			return false;
		if (Channel_Mode_Switch != other.Channel_Mode_Switch)
			return false;
		if (Channel_Spacing != other.Channel_Spacing)
			return false;
		if (Channel_Type != other.Channel_Type)
			return false;
		if (Color_Code != other.Color_Code)
			return false;
		if (Emp_and_De_emp != other.Emp_and_De_emp)
			return false;
		if (Mixed_Channel != other.Mixed_Channel)
			return false;
		if (Monitor_Squelch_Mode != other.Monitor_Squelch_Mode)
			return false;
		if (Power_Level != other.Power_Level)
			return false;
		if (Private_Call_Confirmed != other.Private_Call_Confirmed)
			return false;
		if (RX_CTCSS_Frequency_or_CDCSS_Code != other.RX_CTCSS_Frequency_or_CDCSS_Code)
			return false;
		if (RX_CTCSS_or_CDCSS_Type != other.RX_CTCSS_or_CDCSS_Type)
			return false;
		if (RX_Frequency != other.RX_Frequency)
			return false;
		if (RX_Group_List != other.RX_Group_List)
			return false;
		if (RX_Squelch_Mode != other.RX_Squelch_Mode)
			return false;
		if (Reserved != other.Reserved)
			return false;
		if (Reserved10 != other.Reserved10)
			return false;
		if (Reserved2 != other.Reserved2)
			return false;
		if (Reserved3 != other.Reserved3)
			return false;
		if (Reserved4 != other.Reserved4)
			return false;
		if (Reserved5 != other.Reserved5)
			return false;
		if (Reserved6 != other.Reserved6)
			return false;
		if (Reserved7 != other.Reserved7)
			return false;
		if (Reserved8 != other.Reserved8)
			return false;
		if (Reserved9 != other.Reserved9)
			return false;
		if (Rx_Only != other.Rx_Only)
			return false;
		if (Scan_List != other.Scan_List)
			return false;
		if (Scrambler != other.Scrambler)
			return false;
		if (Signal_Personality != other.Signal_Personality)
			return false;
		if (Slot_Operation != other.Slot_Operation)
			return false;
		if (TDMA_Direct_Mode != other.TDMA_Direct_Mode)
			return false;
		if (TOT_Pre_Alert_Time != other.TOT_Pre_Alert_Time)
			return false;
		if (TOT_Re_Key_Time != other.TOT_Re_Key_Time)
			return false;
		if (TOT_Reset_Time != other.TOT_Reset_Time)
			return false;
		if (TX_Admit != other.TX_Admit)
			return false;
		if (TX_CTCSS_Frequency_or_CDCSS_Code != other.TX_CTCSS_Frequency_or_CDCSS_Code)
			return false;
		if (TX_CTCSS_or_CDCSS_Type != other.TX_CTCSS_or_CDCSS_Type)
			return false;
		if (TX_Timeout_Time != other.TX_Timeout_Time)
			return false;
		if (Talk_Around != other.Talk_Around)
			return false;
		if (Timing_Leader_Preference != other.Timing_Leader_Preference)
			return false;
		if (Tx_Frequency != other.Tx_Frequency)
			return false;
		if (index != other.index)
			return false;
		return true;
	}

	/**
	 * Leaves every field at its declared default: ints at -1 and the alias empty.
	 */
	public AnalogChannel(){
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them; one reordered or missed read on
	 * either side shifts every later field. This order, with Reserved2 before
	 * RX_CTCSS_or_CDCSS_Type, differs from the declaration order and from toHrcppBytes, and only
	 * has to match writeToParcel.
	 */
	private AnalogChannel(Parcel in) {
		index = in.readInt();
		Channel_Alias = in.readString();
		Channel_ID = in.readInt();
		Channel_Type = in.readInt();
		Rx_Only = in.readInt();
		Power_Level = in.readInt();
		Channel_Spacing = in.readInt();
		Reserved = in.readInt();
		RX_Frequency = in.readInt();
		Tx_Frequency = in.readInt();
		RX_CTCSS_Frequency_or_CDCSS_Code = in.readInt();
		Reserved2 = in.readInt();
		RX_CTCSS_or_CDCSS_Type = in.readInt();
		TX_CTCSS_Frequency_or_CDCSS_Code = in.readInt();
		Reserved3 = in.readInt();
		TX_CTCSS_or_CDCSS_Type = in.readInt();
		RX_Squelch_Mode = in.readInt();
		Reserved4 = in.readInt();
		Monitor_Squelch_Mode = in.readInt();
		Channel_Change_Squelch_Mode = in.readInt();
		Carrier_Squelch_Level = in.readInt();
		Reserved5 = in.readInt();
		TX_Admit = in.readInt();
		TX_Timeout_Time = in.readInt();
		TOT_Pre_Alert_Time = in.readInt();
		TOT_Re_Key_Time = in.readInt();
		TOT_Reset_Time = in.readInt();
		Auto_Reset_Mode = in.readInt();
		Auto_Reset_Time = in.readInt();
		Signal_Personality = in.readInt();
		Scan_List = in.readInt();
		Auto_Start_Scan = in.readInt();
		Talk_Around = in.readInt();
		Emp_and_De_emp = in.readInt();
		CTCSS_Tail_Revert_Option = in.readInt();
		Channel_Mode_Switch = in.readInt();
		Reserved6 = in.readInt();
		Channel_Mode_Status = in.readInt();
		Reserved7 = in.readInt();
		Scrambler = in.readInt();
		Reserved8 = in.readInt();
		Color_Code = in.readInt();
		Call_Type = in.readInt();
		Reserved9 = in.readInt();
		Call_id = in.readInt();
		RX_Group_List = in.readInt();
		Private_Call_Confirmed = in.readInt();
		Slot_Operation = in.readInt();
		Timing_Leader_Preference = in.readInt();
		TDMA_Direct_Mode = in.readInt();
		Mixed_Channel = in.readInt();
		Reserved10 = in.readInt();
		CB_CH_No = in.readInt();
		// Last value in the stream, so reading ends here.
		Talk_Around_Bak = in.readInt();
		
	}
	
	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * flags is not consulted, so the output is the same for every flag value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		// writeString accepts null, so a null alias survives the round trip and comes back as
		// null.
		dest.writeString(Channel_Alias);
		dest.writeInt(Channel_ID);
		dest.writeInt(Channel_Type);
		dest.writeInt(Rx_Only);
		dest.writeInt(Power_Level);
		dest.writeInt(Channel_Spacing);
		dest.writeInt(Reserved);
		dest.writeInt(RX_Frequency);
		dest.writeInt(Tx_Frequency);
		dest.writeInt(RX_CTCSS_Frequency_or_CDCSS_Code);
		dest.writeInt(Reserved2);
		dest.writeInt(RX_CTCSS_or_CDCSS_Type);
		dest.writeInt(TX_CTCSS_Frequency_or_CDCSS_Code);
		dest.writeInt(Reserved3);
		dest.writeInt(TX_CTCSS_or_CDCSS_Type);
		dest.writeInt(RX_Squelch_Mode);
		dest.writeInt(Reserved4);
		dest.writeInt(Monitor_Squelch_Mode);
		dest.writeInt(Channel_Change_Squelch_Mode);
		dest.writeInt(Carrier_Squelch_Level);
		dest.writeInt(Reserved5);
		dest.writeInt(TX_Admit);
		dest.writeInt(TX_Timeout_Time);
		dest.writeInt(TOT_Pre_Alert_Time);
		dest.writeInt(TOT_Re_Key_Time);
		dest.writeInt(TOT_Reset_Time);
		dest.writeInt(Auto_Reset_Mode);
		dest.writeInt(Auto_Reset_Time);
		dest.writeInt(Signal_Personality);
		dest.writeInt(Scan_List);
		dest.writeInt(Auto_Start_Scan);
		dest.writeInt(Talk_Around);
		dest.writeInt(Emp_and_De_emp);
		dest.writeInt(CTCSS_Tail_Revert_Option);
		dest.writeInt(Channel_Mode_Switch);
		dest.writeInt(Reserved6);
		dest.writeInt(Channel_Mode_Status);
		dest.writeInt(Reserved7);
		dest.writeInt(Scrambler);
		dest.writeInt(Reserved8);
		dest.writeInt(Color_Code);
		dest.writeInt(Call_Type);
		dest.writeInt(Reserved9);
		dest.writeInt(Call_id);
		dest.writeInt(RX_Group_List);
		dest.writeInt(Private_Call_Confirmed);
		dest.writeInt(Slot_Operation);
		dest.writeInt(Timing_Leader_Preference);
		dest.writeInt(TDMA_Direct_Mode);
		dest.writeInt(Mixed_Channel);
		dest.writeInt(Reserved10);
		dest.writeInt(CB_CH_No);
		dest.writeInt(Talk_Around_Bak);
	}
	
    /**
     * Android finds this static field by name to rebuild instances from a Parcel; createFromParcel
     * runs the private constructor.
     */
    public static final Parcelable.Creator<AnalogChannel> CREATOR 
    	= new Parcelable.Creator<AnalogChannel>() {
		@Override
		public AnalogChannel createFromParcel(Parcel in) {
			return new AnalogChannel(in);
		}
		
		@Override
		public AnalogChannel[] newArray(int size) {
			// Returns an array of nulls of the requested size.
			return new AnalogChannel[size];
		}
	};

	/**
	 * Lists every field except index and the four b-prefixed flags. A null alias prints as null.
	 */
	@Override
	public String toString() {
		return "AnalogChannel [Channel_Alias=" + Channel_Alias
				+ ", Channel_Type=" + Channel_Type
				+ ", Channel_ID="+Channel_ID
				+ ", Rx_Only=" + Rx_Only + ", Power_Level=" + Power_Level
				+ ", Channel_Spacing=" + Channel_Spacing + ", Reserved="
				+ Reserved + ", RX_Frequency=" + RX_Frequency
				+ ", Tx_Frequency=" + Tx_Frequency
				+ ", RX_CTCSS_Frequency_or_CDCSS_Code="
				+ RX_CTCSS_Frequency_or_CDCSS_Code + ", Reserved2="
				+ Reserved2 + ", RX_CTCSS_or_CDCSS_Type="
				+ RX_CTCSS_or_CDCSS_Type + ", TX_CTCSS_Frequency_or_CDCSS_Code="
				+ TX_CTCSS_Frequency_or_CDCSS_Code + ", Reserved3="
				+ Reserved3 + ", TX_CTCSS_or_CDCSS_Type="
				+ TX_CTCSS_or_CDCSS_Type + ", RX_Squelch_Mode="
				+ RX_Squelch_Mode + ", Reserved4=" + Reserved4
				+ ", Monitor_Squelch_Mode=" + Monitor_Squelch_Mode
				+ ", Channel_Change_Squelch_Mode="
				+ Channel_Change_Squelch_Mode + ", Carrier_Squelch_Level="
				+ Carrier_Squelch_Level + ", Reserved5=" + Reserved5
				+ ", TX_Admit=" + TX_Admit + ", TX_Timeout_Time="
				+ TX_Timeout_Time + ", TOT_Pre_Alert_Time=" + TOT_Pre_Alert_Time
				+ ", TOT_Re_Key_Time=" + TOT_Re_Key_Time + ", TOT_Reset_Time="
				+ TOT_Reset_Time + ", Auto_Reset_Mode=" + Auto_Reset_Mode
				+ ", Auto_Reset_Time=" + Auto_Reset_Time
				+ ", Signal_Personality=" + Signal_Personality + ", Scan_List="
				+ Scan_List + ", Auto_Start_Scan=" + Auto_Start_Scan
				+ ", Talk_Around=" + Talk_Around + ", Emp_and_De_emp="
				+ Emp_and_De_emp + ", CTCSS_Tail_Revert_Option="
				+ CTCSS_Tail_Revert_Option + ", Channel_Mode_Switch="
				+ Channel_Mode_Switch + ", Reserved6=" + Reserved6
				+ ", Channel_Mode_Status=" + Channel_Mode_Status + ", Reserved7="
				+ Reserved7 + ", Scrambler=" + Scrambler + ", Reserved8="
				+ Reserved8 + ", Color_Code=" + Color_Code + ", Call_Type="
				+ Call_Type + ", Reserved9=" + Reserved9 + ", Call_id="
				+ Call_id + ", RX_Group_List=" + RX_Group_List
				+ ", Private_Call_Confirmed=" + Private_Call_Confirmed
				+ ", Slot_Operation=" + Slot_Operation
				+ ", Timing_Leader_Preference=" + Timing_Leader_Preference
				+ ", TDMA_Direct_Mode=" + TDMA_Direct_Mode + ", Mixed_Channel="
				+ Mixed_Channel + ", Reserved10=" + Reserved10 + ", CB_CH_No="
				+ CB_CH_No + ", Talk_Around_Bak=" + Talk_Around_Bak
				+ "]";
	}
	
	/**
	 * Builds the 51-byte record. Each multi-byte number is written most significant byte first,
	 * and one-byte fields keep only their low 8 bits. Bit fields are masked to their width before
	 * shifting, so out-of-range values lose their high bits. Channel_Alias and index are not part
	 * of the record.
	 */
	public byte[] toHrcppBytes() {
		byte[] bytes = new byte[HRCPP_BYTES_SIZE];

		// Big-endian split: Channel_ID 0x12345678 gives bytes 0 to 3 as 0x12, 0x34, 0x56, 0x78.
		// The & 0xFF keeps one byte after each arithmetic shift, so -1 gives four 0xFF bytes.
		bytes[0] = (byte)((Channel_ID >> 24) & 0xFF);
		bytes[1] = (byte)((Channel_ID >> 16) & 0xFF);
		bytes[2] = (byte)((Channel_ID >> 8) & 0xFF);
		bytes[3] = (byte)((Channel_ID >> 0) & 0xFF); 

		// The cast keeps the low 8 bits, so 300 becomes 44 and -1 becomes 0xFF.
		bytes[4] = (byte)Channel_Type;
        
		// Bit 0 is Rx_Only, bits 1-2 Power_Level, bits 3-4 Channel_Spacing and bits 5-7 Reserved.
		// With all four at -1 the masks give 1 | 3<<1 | 3<<3 | 7<<5 = 0xFF. Rx_Only 1, Power_Level
		// 2, Channel_Spacing 1 and Reserved 0 give 1 | 4 | 8 = 0x0D.
		bytes[5] = 
					(byte)(((Rx_Only & 0x01) << 0) | ((Power_Level & 0x03) << 1)
			        | ((Channel_Spacing & 0x03) << 3) | ((Reserved & 0x07) << 5));
        
		bytes[6] = (byte)((RX_Frequency >> 24) & 0xFF);
		bytes[7] = (byte)((RX_Frequency >> 16) & 0xFF);
		bytes[8] = (byte)((RX_Frequency >> 8) & 0xFF);
		bytes[9] = (byte)((RX_Frequency >> 0) & 0xFF); 
        
		bytes[10] = (byte)((Tx_Frequency >> 24) & 0xFF);
		bytes[11] = (byte)((Tx_Frequency >> 16) & 0xFF);
		bytes[12] = (byte)((Tx_Frequency >> 8) & 0xFF);
		bytes[13] = (byte)((Tx_Frequency >> 0) & 0xFF); 

		// Only the low 16 bits go out, high byte first: 0x12345 gives 0x23 then 0x45, and the 1 is
		// dropped.
		bytes[14] = (byte)((RX_CTCSS_Frequency_or_CDCSS_Code >> 8) & 0xFF);
		bytes[15] = (byte)((RX_CTCSS_Frequency_or_CDCSS_Code >> 0) & 0xFF); 
        
		// Bits 0-1 hold the code type, bit 2 bTxStand, bit 3 bRxCtcDcsInputEnable and bits 4-7
		// Reserved2.
		bytes[16] = (byte)	(((RX_CTCSS_or_CDCSS_Type & 0x03) << 0)
							| ((bTxStand & 0x01) << 2) 
							| ((bRxCtcDcsInputEnable & 0x01) << 3) 
							| ((Reserved2 & 0x0F) << 4));
        
		bytes[17] = (byte)((TX_CTCSS_Frequency_or_CDCSS_Code >> 8) & 0xFF);
		bytes[18] = (byte)((TX_CTCSS_Frequency_or_CDCSS_Code >> 0) & 0xFF);
        
		// Same layout as byte 16 for the transmit side, with bStand and bTxCtcDcsInputEnable in
		// bits 2 and 3.
		bytes[19] = (byte)((TX_CTCSS_or_CDCSS_Type & 0x03) 
							| ((bStand & 0x01) << 2) 
							| ((bTxCtcDcsInputEnable & 0x01) << 3) 
							| ((Reserved3 & 0x0F) << 4));
		
		// Bits 0-1 hold the squelch mode and bits 2-7 Reserved4. Byte 23 below uses the same split
		// for Carrier_Squelch_Level and Reserved5.
		bytes[20] = (byte)((RX_Squelch_Mode & 0x03) | ((Reserved4 & 0x3f) << 2));
		bytes[21] = (byte)Monitor_Squelch_Mode;
		bytes[22] = (byte)Channel_Change_Squelch_Mode;

		bytes[23] = (byte)(((Carrier_Squelch_Level & 0x3) << 0) | ((Reserved5 & 0x3f) << 2));
		bytes[24] = (byte)TX_Admit;

		bytes[25] = (byte)TX_Timeout_Time;
		bytes[26] = (byte)TOT_Pre_Alert_Time;
		bytes[27] = (byte)TOT_Re_Key_Time;
		bytes[28] = (byte)TOT_Reset_Time;

		bytes[29] = (byte)Auto_Reset_Mode;
		bytes[30] = (byte)Auto_Reset_Time;
		bytes[31] = (byte)Signal_Personality; 
		
		// Scan_List takes four big-endian bytes like Channel_ID, although the neighbouring mode
		// values take one byte each.
		bytes[32] = (byte)((Scan_List >> 24) & 0xFF);
		bytes[33] = (byte)((Scan_List >> 16) & 0xFF);
		bytes[34] = (byte)((Scan_List >> 8) & 0xFF);
		bytes[35] = (byte)((Scan_List >> 0) & 0xFF);

		// Bits 0-4 hold one flag each, in field order, and Reserved6 fills bits 5-7. Only the
		// lowest bit of each flag counts, so a flag of 2 masks to 0.
		bytes[36] = (byte)	(((Auto_Start_Scan & 0x01) << 0) 
							| ((Talk_Around & 0x01) << 1) 
							| ((Emp_and_De_emp & 0x01) << 2) 
							| ((CTCSS_Tail_Revert_Option & 0x01) << 3) 
							| ((Channel_Mode_Switch & 0x01) << 4)
							| ((Reserved6 & 0x07) << 5));
		
		// Bits 0-1 hold Channel_Mode_Status, bits 2-4 Reserved7, bit 5 Scrambler and bits 6-7
		// Reserved8.
		bytes[37] = (byte)	(((Channel_Mode_Status & 0x03) << 0) 
							| ((Reserved7 & 0x07) << 2) 
							| ((Scrambler & 0x01) << 5) 
							| ((Reserved8 & 0x03) << 6));

		// Byte 38 holds Talk_Around_Bak, while Talk_Around itself sits in bit 1 of byte 36.
		bytes[38] = (byte)Talk_Around_Bak;

		bytes[39] = (byte)Color_Code;

		// Bits 0-2 hold Call_Type and bits 3-7 Reserved9.
		bytes[40] = (byte)	(((Call_Type & 0x07) << 0)
							| ((Reserved9 & 0x1f) << 3));
		
		bytes[41] = (byte)((Call_id >> 24) & 0xFF);
		bytes[42] = (byte)((Call_id >> 16) & 0xFF);
		bytes[43] = (byte)((Call_id >> 8) & 0xFF);
		bytes[44] = (byte)((Call_id >> 0) & 0xFF);

		bytes[45] = (byte)((RX_Group_List >> 24) & 0xFF);
		bytes[46] = (byte)((RX_Group_List >> 16) & 0xFF);
		bytes[47] = (byte)((RX_Group_List >> 8) & 0xFF);
		bytes[48] = (byte)((RX_Group_List >> 0) & 0xFF);
		
		// Bit 0 is Private_Call_Confirmed, bits 1-2 Slot_Operation, bits 3-4
		// Timing_Leader_Preference, bit 5 TDMA_Direct_Mode and bit 6 Mixed_Channel. Bit 7 takes
		// the lowest bit of Reserved10; its masked bits 1-2 shift past bit 7 and the byte cast
		// drops them.
		bytes[49] = (byte)	(((Private_Call_Confirmed & 0x01) << 0) 
							| ((Slot_Operation & 0x03) << 1) 
							| ((Timing_Leader_Preference & 0x03) << 3) 
							| ((TDMA_Direct_Mode & 0x01) << 5) 
							| ((Mixed_Channel & 0x01) << 6) 
							| ((Reserved10 & 0x07) << 7));

		// Last slot, at offset 50, which is why the array needs HRCPP_BYTES_SIZE to be 51.
		bytes[50] = (byte)CB_CH_No;
		
		return bytes;
	}
}
