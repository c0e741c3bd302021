/*
 * Holds one radio channel's settings as public int fields plus a text alias, and converts them to
 * three forms: an Android Parcel, a text dump, and the fixed byte array built by toHrcppBytes. A
 * new instance starts with every int at -1 and the alias empty, and callers then set the public
 * fields directly. The private Parcel constructor reads values in exactly the order writeToParcel
 * writes them, so those two lists must change together. equals and hashCode cover every field,
 * including index and the alias, while the byte array leaves both of those out.
 */
package android.dsp.rcdb.Channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is validated on assignment. Values are limited only when toHrcppBytes masks each one to
 * its bit width. An out-of-range value therefore survives parceling and equality checks unchanged,
 * but is cut short in the packed bytes.
 */
public class DigitalChannel implements Parcelable {

	public static int CHANNEL_ALIAS_SIZE = 32;
	/**
	 * Sets the length of the array that toHrcppBytes allocates. That method writes fixed offsets 0
	 * through 65, so a value below 66 makes it throw ArrayIndexOutOfBoundsException. A larger
	 * value leaves trailing zero bytes after offset 65.
	 */
	public static int HRCPP_BYTES_SIZE = 66;
	public static int TRANSFER_TO_HRCPP_NUM_MAX = 16;

	/**
	 * Parceled and counted by equals and hashCode, but never packed into the byte layout. Two
	 * channels that differ only in index are unequal, yet toHrcppBytes returns identical bytes for
	 * them.
	 */
	public int index;
	/**
	 * The only text field. It goes through Parcel.writeString and readString, so a null alias
	 * survives a round trip. equals and hashCode both handle null here, and the alias is not part
	 * of the packed bytes.
	 */
	public String Channel_Alias;
	public int Channel_ID;// 4B
	public int Channel_Type;
	/**
	 * Rx_Only and the five fields after it share a single packed byte. Power_Level and
	 * Channel_Spacing get two bits each and the rest one bit, so any higher bits are lost on
	 * packing.
	 */
	public int Rx_Only;
	public int Power_Level;
	public int Channel_Spacing;
	public int Priority_Interrupt_Encode;
	public int Priority_Interrupt_Decode;
	public int Reliable_Priority_Interrupt;

	public int RX_Frequency;// 4B
	public int Tx_Frequency;// 4B
	/**
	 * These fields, from Tx_Admit through Color_Code except RRS_Revert_Channel, are each packed as
	 * a whole byte, so only their low 8 bits reach the array.
	 */
	public int Tx_Admit;
	public int In_Call_TX_Admit;
	public int Pseudo_Trunk_Designated_Tx;
	public int RRS_Revert_Channel;// 4B
	public int TX_Timeout_Time;
	public int TOT_Pre_Alert_Time;
	public int TOT_Re_Key_Time;
	public int TOT_Reset_Time;
	public int Color_Code;

	public int Private_Call_Confirmed;
	/**
	 * Reserved fields are handled like any other value: they are parceled, compared, hashed and
	 * packed into their bit slots. The -1 default therefore sets every reserved bit to 1.
	 */
	public int Reserved;
	public int Call_Type;
	public int Reserved2;
	public int Call_ID;// 4B
	public int RX_Group_List;// 4B
	public int Scan_or_Roam_lists;// 4B
	public int Auto_Start_Scan;
	public int Talk_Around;
	public int Channel_Mode_Switch;
	public int IP_Multi_Site_Connect;
	public int Auto_Start_Roam;
	public int Use_Scan_or_Roam_List;
	public int Reserved3;
	public int Slot_Operation;
	public int Reserved4;
	public int Channel_Mode_Status;
	public int Encrypt;
	public int Encrypt_Type;
	public int Reserved5;
	public int Random_Key_Encrypt;
	public int MultiKey_Decrypt;
	public int Encrypt_Key;// 4B
	public int Phone_System;// 4B
	public int GPS_Revert_Channel;// 4B
	public int Timing_Leader_Preference;
	public int TDMA_Direct_Mode;
	public int Reserved6;
	public int talk_around_bak;

	/**
	 * Only the low 16 bits of this value reach the packed bytes. The -1 default packs as two 0xff
	 * bytes.
	 */
	public int RX_CTCSS_Frequency_or_CDCSS_Code;// 2B
	public int RX_CTCSS_or_CDCSS_Type;
	public int bRxStand;
	public int bRxCtcDcsInputEnable;
	public int Reserved7;
	public int TX_CTCSS_Frequency_or_CDCSS_Code;// 2B
	public int TX_CTCSS_or_CDCSS_Type;
	public int bTxStand;
	public int bTxCtcDcsInputEnable;
	public int Reserved8;
	public int RX_Squelch_Mode;
	public int Carrier_Squelch_Level;
	public int Emp_and_De_emp;
	public int CTCSS_Tail_Revert_Option;
	public int Monitor_Squelch_Mode;
	public int Channel_Change_Squelch_Mode;
	public int Mixed_Channel;
	/**
	 * Packed whole as the final byte of the layout.
	 */
	public int roam_mainsite_backup;

	/**
	 * Sets -1 instead of Java's zero defaults, and the alias to "" instead of null. Because every
	 * packed byte is built only from these -1 fields, and every bit-field byte fills all 8 bits,
	 * toHrcppBytes on an untouched instance returns 66 bytes of 0xff. For example, byte 5 becomes
	 * 1 | 6 | 24 | 32 | 64 | 128 = 255.
	 */
	public DigitalChannel() {
		index = -1;
		Channel_Alias = "";
		Channel_ID = -1;
		Channel_Type = -1;
		Rx_Only = -1;
		Power_Level = -1;
		Channel_Spacing = -1;
		Priority_Interrupt_Encode = -1;
		Priority_Interrupt_Decode = -1;
		Reliable_Priority_Interrupt = -1;
		RX_Frequency = -1;
		Tx_Frequency = -1;
		Tx_Admit = -1;
		In_Call_TX_Admit = -1;
		Pseudo_Trunk_Designated_Tx = -1;
		RRS_Revert_Channel = -1;
		TX_Timeout_Time = -1;
		TOT_Pre_Alert_Time = -1;
		TOT_Re_Key_Time = -1;
		TOT_Reset_Time = -1;
		Color_Code = -1;
		Private_Call_Confirmed = -1;
		Reserved = -1;
		Call_Type = -1;
		Reserved2 = -1;
		Call_ID = -1;
		RX_Group_List = -1;
		Scan_or_Roam_lists = -1;
		Auto_Start_Scan = -1;
		Talk_Around = -1;
		Channel_Mode_Switch = -1;
		IP_Multi_Site_Connect = -1;
		Auto_Start_Roam = -1;
		Use_Scan_or_Roam_List = -1;
		Reserved3 = -1;
		Slot_Operation = -1;
		Reserved4 = -1;
		Channel_Mode_Status = -1;
		Encrypt = -1;
		Encrypt_Type = -1;
		Reserved5 = -1;
		Random_Key_Encrypt = -1;
		MultiKey_Decrypt = -1;
		Encrypt_Key = -1;
		Phone_System = -1;
		GPS_Revert_Channel = -1;
		Timing_Leader_Preference = -1;
		TDMA_Direct_Mode = -1;
		Reserved6 = -1;
		talk_around_bak = -1;
		RX_CTCSS_Frequency_or_CDCSS_Code = -1;
		RX_CTCSS_or_CDCSS_Type = -1;
		bRxStand = -1;
		bRxCtcDcsInputEnable = -1;
		Reserved7 = -1;
		TX_CTCSS_Frequency_or_CDCSS_Code = -1;
		TX_CTCSS_or_CDCSS_Type = -1;
		bTxStand = -1;
		bTxCtcDcsInputEnable = -1;
		Reserved8 = -1;
		RX_Squelch_Mode = -1;
		Carrier_Squelch_Level = -1;
		Emp_and_De_emp = -1;
		CTCSS_Tail_Revert_Option = -1;
		Monitor_Squelch_Mode = -1;
		Channel_Change_Squelch_Mode = -1;
		Mixed_Channel = -1;
		roam_mainsite_backup = -1;
	}

	/**
	 * Covers exactly the fields equals compares, so equal channels always produce equal hashes.
	 * Int overflow in the running sum wraps silently. The fields are public and mutable, so
	 * changing one after the object is stored as a HashMap key or HashSet element changes its
	 * hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Each step computes result = 31 * result + field. Starting from 1 with Auto_Start_Roam 0
		// and Auto_Start_Scan 1, the first two steps give 31 and then 31 * 31 + 1 = 962.
		int result = 1;
		result = prime * result + Auto_Start_Roam;
		result = prime * result + Auto_Start_Scan;
		result = prime * result + CTCSS_Tail_Revert_Option;
		result = prime * result + Call_ID;
		result = prime * result + Call_Type;
		result = prime * result + Carrier_Squelch_Level;
		// A null alias adds 0, which matches equals treating two null aliases as equal.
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
		result = prime * result + Encrypt;
		result = prime * result + Encrypt_Key;
		result = prime * result + Encrypt_Type;
		result = prime * result + GPS_Revert_Channel;
		result = prime * result + IP_Multi_Site_Connect;
		result = prime * result + In_Call_TX_Admit;
		result = prime * result + Mixed_Channel;
		result = prime * result + Monitor_Squelch_Mode;
		result = prime * result + MultiKey_Decrypt;
		result = prime * result + Phone_System;
		result = prime * result + Power_Level;
		result = prime * result + Priority_Interrupt_Decode;
		result = prime * result + Priority_Interrupt_Encode;
		result = prime * result + Private_Call_Confirmed;
		result = prime * result + Pseudo_Trunk_Designated_Tx;
		result = prime * result + RRS_Revert_Channel;
		result = prime * result + RX_CTCSS_Frequency_or_CDCSS_Code;
		result = prime * result + RX_CTCSS_or_CDCSS_Type;
		result = prime * result + RX_Frequency;
		result = prime * result + RX_Group_List;
		result = prime * result + RX_Squelch_Mode;
		result = prime * result + Random_Key_Encrypt;
		result = prime * result + Reliable_Priority_Interrupt;
		result = prime * result + Reserved;
		result = prime * result + Reserved2;
		result = prime * result + Reserved3;
		result = prime * result + Reserved4;
		result = prime * result + Reserved5;
		result = prime * result + Reserved6;
		result = prime * result + Reserved7;
		result = prime * result + Reserved8;
		result = prime * result + Rx_Only;
		result = prime * result + Scan_or_Roam_lists;
		result = prime * result + Slot_Operation;
		result = prime * result + TDMA_Direct_Mode;
		result = prime * result + TOT_Pre_Alert_Time;
		result = prime * result + TOT_Re_Key_Time;
		result = prime * result + TOT_Reset_Time;
		result = prime
				* result
				+ TX_CTCSS_Frequency_or_CDCSS_Code;
		result = prime * result + TX_CTCSS_or_CDCSS_Type;
		result = prime * result + TX_Timeout_Time;
		result = prime * result + Talk_Around;
		result = prime * result + Timing_Leader_Preference;
		result = prime * result + Tx_Admit;
		result = prime * result + Tx_Frequency;
		result = prime * result + Use_Scan_or_Roam_List;
		result = prime * result + bRxCtcDcsInputEnable;
		result = prime * result + bRxStand;
		result = prime * result + bTxCtcDcsInputEnable;
		result = prime * result + bTxStand;
		result = prime * result + index;
		result = prime * result + roam_mainsite_backup;
		result = prime * result + talk_around_bak;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Returns false at the first differing field. The order of the checks affects only how
		// quickly a mismatch is found, not the result.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class instead of using instanceof, so a subclass
		// instance never equals a plain DigitalChannel in either direction. This keeps equals
		// symmetric.
		if (getClass() != obj.getClass())
			return false;
		DigitalChannel other = (DigitalChannel) obj;
		if (Auto_Start_Roam != other.Auto_Start_Roam)
			return false;
		if (Auto_Start_Scan != other.Auto_Start_Scan)
			return false;
		if (CTCSS_Tail_Revert_Option != other.CTCSS_Tail_Revert_Option)
			return false;
		if (Call_ID != other.Call_ID)
			return false;
		if (Call_Type != other.Call_Type)
			return false;
		if (Carrier_Squelch_Level != other.Carrier_Squelch_Level)
			return false;
		// Handles null on either side: two null aliases match, and a null alias never matches a
		// non-null one.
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
		if (Encrypt != other.Encrypt)
			return false;
		if (Encrypt_Key != other.Encrypt_Key)
			return false;
		if (Encrypt_Type != other.Encrypt_Type)
			return false;
		if (GPS_Revert_Channel != other.GPS_Revert_Channel)
			return false;
		if (IP_Multi_Site_Connect != other.IP_Multi_Site_Connect)
			return false;
		if (In_Call_TX_Admit != other.In_Call_TX_Admit)
			return false;
		if (Mixed_Channel != other.Mixed_Channel)
			return false;
		if (Monitor_Squelch_Mode != other.Monitor_Squelch_Mode)
			return false;
		if (MultiKey_Decrypt != other.MultiKey_Decrypt)
			return false;
		if (Phone_System != other.Phone_System)
			return false;
		if (Power_Level != other.Power_Level)
			return false;
		if (Priority_Interrupt_Decode != other.Priority_Interrupt_Decode)
			return false;
		if (Priority_Interrupt_Encode != other.Priority_Interrupt_Encode)
			return false;
		if (Private_Call_Confirmed != other.Private_Call_Confirmed)
			return false;
		if (Pseudo_Trunk_Designated_Tx != other.Pseudo_Trunk_Designated_Tx)
			return false;
		if (RRS_Revert_Channel != other.RRS_Revert_Channel)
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
		if (Random_Key_Encrypt != other.Random_Key_Encrypt)
			return false;
		if (Reliable_Priority_Interrupt != other.Reliable_Priority_Interrupt)
			return false;
		if (Reserved != other.Reserved)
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
		if (Rx_Only != other.Rx_Only)
			return false;
		if (Scan_or_Roam_lists != other.Scan_or_Roam_lists)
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
		if (Tx_Admit != other.Tx_Admit)
			return false;
		if (Tx_Frequency != other.Tx_Frequency)
			return false;
		if (Use_Scan_or_Roam_List != other.Use_Scan_or_Roam_List)
			return false;
		if (bRxCtcDcsInputEnable != other.bRxCtcDcsInputEnable)
			return false;
		if (bRxStand != other.bRxStand)
			return false;
		if (bTxCtcDcsInputEnable != other.bTxCtcDcsInputEnable)
			return false;
		if (bTxStand != other.bTxStand)
			return false;
		// index is compared here even though it is absent from the packed bytes and from toString.
		if (index != other.index)
			return false;
		if (roam_mainsite_backup != other.roam_mainsite_backup)
			return false;
		if (talk_around_bak != other.talk_around_bak)
			return false;
		return true;
	}

	/**
	 * Android finds this public static field by its name to rebuild instances from a Parcel, so it
	 * must keep the name CREATOR.
	 */
	public static final Parcelable.Creator<DigitalChannel> CREATOR = new Parcelable.Creator<DigitalChannel>() {

		@Override
		public DigitalChannel createFromParcel(Parcel in) {
			return new DigitalChannel(in);
		}

		@Override
		public DigitalChannel[] newArray(int size) {
			return new DigitalChannel[size];
		}
	};

	/**
	 * Values are read back by position, not by name, so this sequence must match writeToParcel one
	 * for one. Adding a field to only one of the two lists shifts every later value into the wrong
	 * field.
	 */
	private DigitalChannel(Parcel in) {
		index = in.readInt();
		// The alias is the only string and sits second, directly after index, matching the write
		// side.
		Channel_Alias = in.readString();
		Channel_ID = in.readInt();
		Channel_Type = in.readInt();
		Rx_Only = in.readInt();
		Power_Level = in.readInt();
		Channel_Spacing = in.readInt();
		Priority_Interrupt_Encode = in.readInt();
		Priority_Interrupt_Decode = in.readInt();
		Reliable_Priority_Interrupt = in.readInt();
		RX_Frequency = in.readInt();
		Tx_Frequency = in.readInt();
		Tx_Admit = in.readInt();
		In_Call_TX_Admit = in.readInt();
		Pseudo_Trunk_Designated_Tx = in.readInt();
		RRS_Revert_Channel = in.readInt();
		TX_Timeout_Time = in.readInt();
		TOT_Pre_Alert_Time = in.readInt();
		TOT_Re_Key_Time = in.readInt();
		TOT_Reset_Time = in.readInt();
		Color_Code = in.readInt();
		Private_Call_Confirmed = in.readInt();
		Reserved = in.readInt();
		Call_Type = in.readInt();
		Reserved2 = in.readInt();
		Call_ID = in.readInt();
		RX_Group_List = in.readInt();
		Scan_or_Roam_lists = in.readInt();
		Auto_Start_Scan = in.readInt();
		Talk_Around = in.readInt();
		Channel_Mode_Switch = in.readInt();
		IP_Multi_Site_Connect = in.readInt();
		Auto_Start_Roam = in.readInt();
		Use_Scan_or_Roam_List = in.readInt();
		Reserved3 = in.readInt();
		Slot_Operation = in.readInt();
		Reserved4 = in.readInt();
		Channel_Mode_Status = in.readInt();
		Encrypt = in.readInt();
		Encrypt_Type = in.readInt();
		Reserved5 = in.readInt();
		Random_Key_Encrypt = in.readInt();
		MultiKey_Decrypt = in.readInt();
		Encrypt_Key = in.readInt();
		Phone_System = in.readInt();
		GPS_Revert_Channel = in.readInt();
		Timing_Leader_Preference = in.readInt();
		TDMA_Direct_Mode = in.readInt();
		Reserved6 = in.readInt();
		talk_around_bak = in.readInt();
		RX_CTCSS_Frequency_or_CDCSS_Code = in.readInt();
		RX_CTCSS_or_CDCSS_Type = in.readInt();
		bRxStand = in.readInt();
		bRxCtcDcsInputEnable = in.readInt();
		Reserved7 = in.readInt();
		TX_CTCSS_Frequency_or_CDCSS_Code = in.readInt();
		TX_CTCSS_or_CDCSS_Type = in.readInt();
		bTxStand = in.readInt();
		bTxCtcDcsInputEnable = in.readInt();
		Reserved8 = in.readInt();
		RX_Squelch_Mode = in.readInt();
		Carrier_Squelch_Level = in.readInt();
		Emp_and_De_emp = in.readInt();
		CTCSS_Tail_Revert_Option = in.readInt();
		Monitor_Squelch_Mode = in.readInt();
		Channel_Change_Squelch_Mode = in.readInt();
		Mixed_Channel = in.readInt();
		roam_mainsite_backup = in.readInt();
	}

	/**
	 * Returns 0 because writeToParcel writes only ints and one string, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(Channel_Alias);
		dest.writeInt(Channel_ID);
		dest.writeInt(Channel_Type);
		dest.writeInt(Rx_Only);
		dest.writeInt(Power_Level);
		dest.writeInt(Channel_Spacing);
		dest.writeInt(Priority_Interrupt_Encode);
		dest.writeInt(Priority_Interrupt_Decode);
		dest.writeInt(Reliable_Priority_Interrupt);

		dest.writeInt(RX_Frequency);
		dest.writeInt(Tx_Frequency);
		dest.writeInt(Tx_Admit);
		dest.writeInt(In_Call_TX_Admit);
		dest.writeInt(Pseudo_Trunk_Designated_Tx);
		dest.writeInt(RRS_Revert_Channel);
		dest.writeInt(TX_Timeout_Time);
		dest.writeInt(TOT_Pre_Alert_Time);
		dest.writeInt(TOT_Re_Key_Time);
		dest.writeInt(TOT_Reset_Time);
		dest.writeInt(Color_Code);

		dest.writeInt(Private_Call_Confirmed);
		dest.writeInt(Reserved);
		dest.writeInt(Call_Type);
		dest.writeInt(Reserved2);
		dest.writeInt(Call_ID);
		dest.writeInt(RX_Group_List);
		dest.writeInt(Scan_or_Roam_lists);
		dest.writeInt(Auto_Start_Scan);
		dest.writeInt(Talk_Around);
		dest.writeInt(Channel_Mode_Switch);
		dest.writeInt(IP_Multi_Site_Connect);
		dest.writeInt(Auto_Start_Roam);
		dest.writeInt(Use_Scan_or_Roam_List);
		dest.writeInt(Reserved3);
		dest.writeInt(Slot_Operation);
		dest.writeInt(Reserved4);
		dest.writeInt(Channel_Mode_Status);
		dest.writeInt(Encrypt);
		dest.writeInt(Encrypt_Type);
		dest.writeInt(Reserved5);
		dest.writeInt(Random_Key_Encrypt);
		dest.writeInt(MultiKey_Decrypt);
		dest.writeInt(Encrypt_Key);
		dest.writeInt(Phone_System);
		dest.writeInt(GPS_Revert_Channel);
		dest.writeInt(Timing_Leader_Preference);
		dest.writeInt(TDMA_Direct_Mode);
		dest.writeInt(Reserved6);
		dest.writeInt(talk_around_bak);
		dest.writeInt(RX_CTCSS_Frequency_or_CDCSS_Code);
		dest.writeInt(RX_CTCSS_or_CDCSS_Type);
		dest.writeInt(bRxStand);
		dest.writeInt(bRxCtcDcsInputEnable);
		dest.writeInt(Reserved7);
		dest.writeInt(TX_CTCSS_Frequency_or_CDCSS_Code);
		dest.writeInt(TX_CTCSS_or_CDCSS_Type);
		dest.writeInt(bTxStand);
		dest.writeInt(bTxCtcDcsInputEnable);
		dest.writeInt(Reserved8);
		dest.writeInt(RX_Squelch_Mode);
		dest.writeInt(Carrier_Squelch_Level);
		dest.writeInt(Emp_and_De_emp);
		dest.writeInt(CTCSS_Tail_Revert_Option);
		dest.writeInt(Monitor_Squelch_Mode);
		dest.writeInt(Channel_Change_Squelch_Mode);
		dest.writeInt(Mixed_Channel);
		dest.writeInt(roam_mainsite_backup);
	}

	@Override
	public String toString() {
		return "DIgitalChannel [Channel_Alias=" + Channel_Alias
				+ ", Channel_Type=" + Channel_Type + ", Channel_ID="
				+ Channel_ID + ", Rx_Only=" + Rx_Only + ", Power_Level="
				+ Power_Level + ", Channel_Spacing=" + Channel_Spacing
				+ ", Priority_Interrupt_Encode=" + Priority_Interrupt_Encode
				+ ", Priority_Interrupt_Decode=" + Priority_Interrupt_Decode
				+ ", Reliable_Priority_Interrupt="
				+ Reliable_Priority_Interrupt + ", RX_Frequency="
				+ RX_Frequency + ", Tx_Frequency=" + Tx_Frequency
				+ ", Tx_Admit=" + Tx_Admit + ", In_Call_TX_Admit="
				+ In_Call_TX_Admit + ", Pseudo_Trunk_Designated_Tx="
				+ Pseudo_Trunk_Designated_Tx + ", RRS_Revert_Channel="
				+ RRS_Revert_Channel + ", TX_Timeout_Time=" + TX_Timeout_Time
				+ ", TOT_Pre_Alert_Time=" + TOT_Pre_Alert_Time
				+ ", TOT_Re_Key_Time=" + TOT_Re_Key_Time + ", TOT_Reset_Time="
				+ TOT_Reset_Time + ", Color_Code=" + Color_Code
				+ ", Private_Call_Confirmed=" + Private_Call_Confirmed
				+ ", Reserved=" + Reserved + ", Call_Type=" + Call_Type
				+ ", Reserved2=" + Reserved2 + ", Call_ID=" + Call_ID
				+ ", RX_Group_List=" + RX_Group_List + ", Scan_or_Roam_lists="
				+ Scan_or_Roam_lists + ", Auto_Start_Scan=" + Auto_Start_Scan
				+ ", Talk_Around=" + Talk_Around + ", Channel_Mode_Switch="
				+ Channel_Mode_Switch + ", IP_Multi_Site_Connect="
				+ IP_Multi_Site_Connect + ", Auto_Start_Roam="
				+ Auto_Start_Roam + ", Use_Scan_or_Roam_List="
				+ Use_Scan_or_Roam_List + ", Reserved3=" + Reserved3
				+ ", Slot_Operation=" + Slot_Operation + ", Reserved4="
				+ Reserved4 + ", Channel_Mode_Status=" + Channel_Mode_Status
				+ ", Encrypt=" + Encrypt + ", Encrypt_Type=" + Encrypt_Type
				+ ", Reserved5=" + Reserved5 + ", Random_Key_Encrypt="
				+ Random_Key_Encrypt + ", MultiKey_Decrypt=" + MultiKey_Decrypt
				+ ", Encrypt_Key=" + Encrypt_Key + ", Phone_System="
				+ Phone_System + ", GPS_Revert_Channel=" + GPS_Revert_Channel
				+ ", Timing_Leader_Preference=" + Timing_Leader_Preference
				+ ", TDMA_Direct_Mode=" + TDMA_Direct_Mode + ", Reserved6="
				+ Reserved6 + ", talk_around_bak=" + talk_around_bak
				+ ", RX_CTCSS_Frequency_or_CDCSS_Code="
				+ RX_CTCSS_Frequency_or_CDCSS_Code
				+ ", RX_CTCSS_or_CDCSS_Type=" + RX_CTCSS_or_CDCSS_Type
				+ ", bRxStand=" + bRxStand + ", bRxCtcDcsInputEnable="
				+ bRxCtcDcsInputEnable + ", Reserved7=" + Reserved7
				+ ", TX_CTCSS_Frequency_or_CDCSS_Code="
				+ TX_CTCSS_Frequency_or_CDCSS_Code
				+ ", TX_CTCSS_or_CDCSS_Type=" + TX_CTCSS_or_CDCSS_Type
				+ ", bTxStand=" + bTxStand + ", bTxCtcDcsInputEnable="
				+ bTxCtcDcsInputEnable + ", Reserved8=" + Reserved8
				+ ", RX_Squelch_Mode=" + RX_Squelch_Mode
				+ ", Carrier_Squelch_Level=" + Carrier_Squelch_Level
				+ ", Emp_and_De_emp=" + Emp_and_De_emp
				+ ", CTCSS_Tail_Revert_Option=" + CTCSS_Tail_Revert_Option
				+ ", Monitor_Squelch_Mode=" + Monitor_Squelch_Mode
				+ ", Channel_Change_Squelch_Mode="
				+ Channel_Change_Squelch_Mode + ", Mixed_Channel="
				+ Mixed_Channel + ", roam_mainsite_backup="
				+ roam_mainsite_backup + "]";
	}

	// Packs the channel (without its alias) into the fixed-size HRCPP layout;
	// multi-byte values are big-endian, bit fields are packed from the low bit up.
	public byte[] toHrcppBytes() {
		// A new Java array starts zeroed. Every offset from 0 to 65 is assigned below, so at the
		// default size no byte keeps that zero.
		byte[] hrcppBytes = new byte[HRCPP_BYTES_SIZE];
		// Shift binds tighter than &, so each line computes (value >> n) & 0xff, giving big-endian
		// order. Channel_ID 258 yields bytes 0, 0, 1, 2. A value of -1 yields four 0xff bytes,
		// because the arithmetic shift keeps the sign bits and the mask then trims each to one
		// byte.
		hrcppBytes[0] = (byte) (Channel_ID >> 24 & 0xff);
		hrcppBytes[1] = (byte) (Channel_ID >> 16 & 0xff);
		hrcppBytes[2] = (byte) (Channel_ID >> 8 & 0xff);
		hrcppBytes[3] = (byte) (Channel_ID >> 0 & 0xff);
		// The cast keeps only the low 8 bits: a Channel_Type of 300 is stored as 44, and -1 as
		// 0xff.
		hrcppBytes[4] = (byte) Channel_Type;
		// Bit 0 holds Rx_Only, bits 1-2 Power_Level, bits 3-4 Channel_Spacing, and bits 5, 6 and 7
		// the three priority interrupt flags. Masking each value before shifting keeps it from
		// spilling into its neighbour's bits. With Rx_Only 0, Power_Level 2, Channel_Spacing 1,
		// Priority_Interrupt_Encode 1 and the others 0, the byte is 4 + 8 + 32 = 44. A Power_Level
		// of 5 would be masked to 1.
		hrcppBytes[5] = (byte) ((Rx_Only & 1) | ((Power_Level & 3) << 1)
				| ((Channel_Spacing & 3) << 3)
				| ((Priority_Interrupt_Encode & 1) << 5)
				| ((Priority_Interrupt_Decode & 1) << 6)
				| ((Reliable_Priority_Interrupt & 1) << 7));
		// Receive and transmit frequencies follow back to back at offsets 6-9 and 10-13, in the
		// same big-endian form as Channel_ID.
		hrcppBytes[6] = (byte) (RX_Frequency >> 24 & 0xff);
		hrcppBytes[7] = (byte) (RX_Frequency >> 16 & 0xff);
		hrcppBytes[8] = (byte) (RX_Frequency >> 8 & 0xff);
		hrcppBytes[9] = (byte) (RX_Frequency >> 0 & 0xff);
		hrcppBytes[10] = (byte) (Tx_Frequency >> 24 & 0xff);
		hrcppBytes[11] = (byte) (Tx_Frequency >> 16 & 0xff);
		hrcppBytes[12] = (byte) (Tx_Frequency >> 8 & 0xff);
		hrcppBytes[13] = (byte) (Tx_Frequency >> 0 & 0xff);
		// Offsets 14 to 16 each take a whole field, keeping only its low 8 bits.
		hrcppBytes[14] = (byte) Tx_Admit;
		hrcppBytes[15] = (byte) In_Call_TX_Admit;
		hrcppBytes[16] = (byte) Pseudo_Trunk_Designated_Tx;
		// RRS_Revert_Channel fills offsets 17-20, high byte first.
		hrcppBytes[17] = (byte) (RRS_Revert_Channel >> 24 & 0xff);
		hrcppBytes[18] = (byte) (RRS_Revert_Channel >> 16 & 0xff);
		hrcppBytes[19] = (byte) (RRS_Revert_Channel >> 8 & 0xff);
		hrcppBytes[20] = (byte) (RRS_Revert_Channel >> 0 & 0xff);
		// Offsets 21 to 25 hold the timeout values and Color_Code as single bytes.
		hrcppBytes[21] = (byte) TX_Timeout_Time;
		hrcppBytes[22] = (byte) TOT_Pre_Alert_Time;
		hrcppBytes[23] = (byte) TOT_Re_Key_Time;
		hrcppBytes[24] = (byte) TOT_Reset_Time;
		hrcppBytes[25] = (byte) Color_Code;
		// Private_Call_Confirmed fills bit 0 and Reserved fills the remaining seven bits.
		hrcppBytes[26] = (byte) ((Private_Call_Confirmed & 1)
				| ((Reserved & 0x7f) << 1));
		// Call_Type takes bits 0-2 and Reserved2 bits 3-7. Call_Type 5 with Reserved2 0 packs as
		// 5, while a Call_Type of 9 is masked to 1.
		hrcppBytes[27] = (byte) ((Call_Type & 7) | ((Reserved2 & 0x1f) << 3));
		// Call_ID, RX_Group_List and Scan_or_Roam_lists follow as three big-endian 4-byte values
		// at offsets 28-31, 32-35 and 36-39.
		hrcppBytes[28] = (byte) (Call_ID >> 24 & 0xff);
		hrcppBytes[29] = (byte) (Call_ID >> 16 & 0xff);
		hrcppBytes[30] = (byte) (Call_ID >> 8 & 0xff);
		hrcppBytes[31] = (byte) (Call_ID >> 0 & 0xff);
		hrcppBytes[32] = (byte) (RX_Group_List >> 24 & 0xff);
		hrcppBytes[33] = (byte) (RX_Group_List >> 16 & 0xff);
		hrcppBytes[34] = (byte) (RX_Group_List >> 8 & 0xff);
		hrcppBytes[35] = (byte) (RX_Group_List >> 0 & 0xff);
		hrcppBytes[36] = (byte) (Scan_or_Roam_lists >> 24 & 0xff);
		hrcppBytes[37] = (byte) (Scan_or_Roam_lists >> 16 & 0xff);
		hrcppBytes[38] = (byte) (Scan_or_Roam_lists >> 8 & 0xff);
		hrcppBytes[39] = (byte) (Scan_or_Roam_lists >> 0 & 0xff);
		// Bits 0-4 hold five one-bit flags, bits 5-6 Use_Scan_or_Roam_List and bit 7 Reserved3.
		// Auto_Start_Scan 1 and Use_Scan_or_Roam_List 2, with the rest 0, give 1 + 64 = 65.
		hrcppBytes[40] = (byte) ((Auto_Start_Scan & 1) | ((Talk_Around & 1) << 1)
				| ((Channel_Mode_Switch & 1) << 2)
				| ((IP_Multi_Site_Connect & 1) << 3)
				| ((Auto_Start_Roam & 1) << 4)
				| ((Use_Scan_or_Roam_List & 3) << 5)
				| ((Reserved3 & 1) << 7));
		// Slot_Operation uses the low two bits and Reserved4 the upper six.
		hrcppBytes[41] = (byte) ((Slot_Operation & 3) | ((Reserved4 & 0x3f) << 2));
		// Channel_Mode_Status is stored whole, so only its low 8 bits remain.
		hrcppBytes[42] = (byte) Channel_Mode_Status;
		// Encrypt is bit 0, Encrypt_Type bit 1, Reserved5 bits 2-5, Random_Key_Encrypt bit 6 and
		// MultiKey_Decrypt bit 7. An Encrypt_Type of 2 is masked to 0, so only its lowest bit
		// counts.
		hrcppBytes[43] = (byte) ((Encrypt & 1) | ((Encrypt_Type & 1) << 1)
				| ((Reserved5 & 0xf) << 2)
				| ((Random_Key_Encrypt & 1) << 6)
				| ((MultiKey_Decrypt & 1) << 7));
		// Encrypt_Key, Phone_System and GPS_Revert_Channel fill offsets 44-55 as three big-endian
		// 4-byte values.
		hrcppBytes[44] = (byte) (Encrypt_Key >> 24 & 0xff);
		hrcppBytes[45] = (byte) (Encrypt_Key >> 16 & 0xff);
		hrcppBytes[46] = (byte) (Encrypt_Key >> 8 & 0xff);
		hrcppBytes[47] = (byte) (Encrypt_Key >> 0 & 0xff);
		hrcppBytes[48] = (byte) (Phone_System >> 24 & 0xff);
		hrcppBytes[49] = (byte) (Phone_System >> 16 & 0xff);
		hrcppBytes[50] = (byte) (Phone_System >> 8 & 0xff);
		hrcppBytes[51] = (byte) (Phone_System >> 0 & 0xff);
		hrcppBytes[52] = (byte) (GPS_Revert_Channel >> 24 & 0xff);
		hrcppBytes[53] = (byte) (GPS_Revert_Channel >> 16 & 0xff);
		hrcppBytes[54] = (byte) (GPS_Revert_Channel >> 8 & 0xff);
		hrcppBytes[55] = (byte) (GPS_Revert_Channel >> 0 & 0xff);
		// Timing_Leader_Preference uses bits 0-1, TDMA_Direct_Mode bit 2, and Reserved6 the top
		// five bits.
		hrcppBytes[56] = (byte) ((Timing_Leader_Preference & 3)
				| ((TDMA_Direct_Mode & 1) << 2)
				| ((Reserved6 & 0x1f) << 3));
		// talk_around_bak takes a whole byte at offset 57, between the 4-byte values and the tone
		// settings.
		hrcppBytes[57] = (byte) talk_around_bak;
		// Each tone code is two big-endian bytes, at offsets 58-59 for receive and 61-62 for
		// transmit. A code of 300 packs as 1, 44, and bits above 16 are dropped.
		hrcppBytes[58] = (byte) (RX_CTCSS_Frequency_or_CDCSS_Code >> 8 & 0xff);
		hrcppBytes[59] = (byte) (RX_CTCSS_Frequency_or_CDCSS_Code >> 0 & 0xff);
		// Receive (offset 60) and transmit (offset 63) share one layout: tone type in bits 0-1,
		// the stand and input-enable flags in bits 2 and 3, and the reserved nibble in bits 4-7.
		hrcppBytes[60] = (byte) ((RX_CTCSS_or_CDCSS_Type & 3)
				| ((bRxStand & 1) << 2)
				| ((bRxCtcDcsInputEnable & 1) << 3)
				| ((Reserved7 & 0xf) << 4));
		hrcppBytes[61] = (byte) (TX_CTCSS_Frequency_or_CDCSS_Code >> 8 & 0xff);
		hrcppBytes[62] = (byte) (TX_CTCSS_Frequency_or_CDCSS_Code >> 0 & 0xff);
		hrcppBytes[63] = (byte) ((TX_CTCSS_or_CDCSS_Type & 3)
				| ((bTxStand & 1) << 2)
				| ((bTxCtcDcsInputEnable & 1) << 3)
				| ((Reserved8 & 0xf) << 4));
		// RX_Squelch_Mode is bit 0 and Carrier_Squelch_Level bits 1-2, followed by single-bit
		// flags in bits 3-7 ending with Mixed_Channel. A Carrier_Squelch_Level of 3 with
		// everything else 0 packs as 6.
		hrcppBytes[64] = (byte) ((RX_Squelch_Mode & 1)
				| ((Carrier_Squelch_Level & 3) << 1)
				| ((Emp_and_De_emp & 1) << 3)
				| ((CTCSS_Tail_Revert_Option & 1) << 4)
				| ((Monitor_Squelch_Mode & 1) << 5)
				| ((Channel_Change_Squelch_Mode & 1) << 6)
				| ((Mixed_Channel & 1) << 7));
		// Offset 65 is the last index of a 66-byte array, so this write completes the layout.
		hrcppBytes[65] = (byte) roam_mainsite_backup;
		return hrcppBytes;
	}

}
