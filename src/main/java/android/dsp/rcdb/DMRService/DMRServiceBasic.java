/*
 * Holds a set of DMR service settings as plain ints, moves them across Parcels, and packs them
 * into a fixed 16-byte block with toHrcppBytes. Every field starts at -1. The Parcel constructor
 * and writeToParcel handle all 22 fields in declaration order, and equals and hashCode cover the
 * same 22. In the byte block, some fields are 32-bit or 16-bit big-endian values, some are single
 * bytes, and twelve are one-bit flags.
 */
package android.dsp.rcdb.DMRService;

import android.os.Parcel;
import android.os.Parcelable;

public class DMRServiceBasic implements Parcelable {

	public static final Creator<DMRServiceBasic> CREATOR = new Creator<DMRServiceBasic>() {
		@Override
		public DMRServiceBasic createFromParcel(Parcel source) {
			return new DMRServiceBasic(source);
		}

		@Override
		public DMRServiceBasic[] newArray(int size) {
			return new DMRServiceBasic[size];
		}
	};

	/**
	 * Size of the block toHrcppBytes builds. That method writes indices 0 to 15, so any value
	 * below 16 makes it throw ArrayIndexOutOfBoundsException. The field is public, static and not
	 * final, so any code can change it.
	 */
	public static int HRCPP_BYTES_SIZE = 16;

	/**
	 * Like every field below, starts at -1. When packed, -1 becomes FF FF FF FF here, 0xFF in
	 * single-byte slots, and a set bit in flag slots, so an untouched object still yields a full
	 * block.
	 */
	public int Radio_ID = -1;

	public int TX_Preamble_Duration = -1;

	public int First_TX_Preamble_Duration = -1;

	public int Group_Call_Hang_Time = -1;

	public int Private_Call_Hang_Time = -1;

	public int All_Call_Encode = -1;

	public int Private_Call_Encode = -1;

	public int Group_Call_Encode = -1;

	public int Display_Missed_Call = -1;

	public int Display_Caller_ID_And_Alias = -1;

	public int All_Call_Talkback_in_Private_Mode = -1;

	public int Contact_List_Sort = -1;

	public int Auto_Talk_Around = -1;

	public int Wakeup_Retries = -1;

	public int Sync_Wakeup_Time = -1;

	public int Wait_Ack_Delay = -1;

	public int TX_Voice_Header_Number = -1;

	public int Message_Priority_Interrupt = -1;

	public int Radio_Disable_Priority_Interrupt = -1;

	public int All_Call_Priority_Interrupt = -1;

	public int Data_Bearer_Service = -1;

	public int Reserved = -1;

	public DMRServiceBasic() {
	}

	/**
	 * Reads the 22 ints in exactly the order writeToParcel writes them. A new field must go in the
	 * same place in both methods, or every later field is read into the wrong slot.
	 */
	private DMRServiceBasic(Parcel source) {
		Radio_ID = source.readInt();
		TX_Preamble_Duration = source.readInt();
		First_TX_Preamble_Duration = source.readInt();
		Group_Call_Hang_Time = source.readInt();
		Private_Call_Hang_Time = source.readInt();
		All_Call_Encode = source.readInt();
		Private_Call_Encode = source.readInt();
		Group_Call_Encode = source.readInt();
		Display_Missed_Call = source.readInt();
		Display_Caller_ID_And_Alias = source.readInt();
		All_Call_Talkback_in_Private_Mode = source.readInt();
		Contact_List_Sort = source.readInt();
		Auto_Talk_Around = source.readInt();
		Wakeup_Retries = source.readInt();
		Sync_Wakeup_Time = source.readInt();
		Wait_Ack_Delay = source.readInt();
		TX_Voice_Header_Number = source.readInt();
		Message_Priority_Interrupt = source.readInt();
		Radio_Disable_Priority_Interrupt = source.readInt();
		All_Call_Priority_Interrupt = source.readInt();
		Data_Bearer_Service = source.readInt();
		Reserved = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Radio_ID);
		dest.writeInt(TX_Preamble_Duration);
		dest.writeInt(First_TX_Preamble_Duration);
		dest.writeInt(Group_Call_Hang_Time);
		dest.writeInt(Private_Call_Hang_Time);
		dest.writeInt(All_Call_Encode);
		dest.writeInt(Private_Call_Encode);
		dest.writeInt(Group_Call_Encode);
		dest.writeInt(Display_Missed_Call);
		dest.writeInt(Display_Caller_ID_And_Alias);
		dest.writeInt(All_Call_Talkback_in_Private_Mode);
		dest.writeInt(Contact_List_Sort);
		dest.writeInt(Auto_Talk_Around);
		dest.writeInt(Wakeup_Retries);
		dest.writeInt(Sync_Wakeup_Time);
		dest.writeInt(Wait_Ack_Delay);
		dest.writeInt(TX_Voice_Header_Number);
		dest.writeInt(Message_Priority_Interrupt);
		dest.writeInt(Radio_Disable_Priority_Interrupt);
		dest.writeInt(All_Call_Priority_Interrupt);
		dest.writeInt(Data_Bearer_Service);
		dest.writeInt(Reserved);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + All_Call_Encode;
		result = prime * result + All_Call_Priority_Interrupt;
		result = prime * result + All_Call_Talkback_in_Private_Mode;
		result = prime * result + Auto_Talk_Around;
		result = prime * result + Contact_List_Sort;
		result = prime * result + Data_Bearer_Service;
		result = prime * result + Display_Caller_ID_And_Alias;
		result = prime * result + Display_Missed_Call;
		result = prime * result + First_TX_Preamble_Duration;
		result = prime * result + Group_Call_Encode;
		result = prime * result + Group_Call_Hang_Time;
		result = prime * result + Message_Priority_Interrupt;
		result = prime * result + Private_Call_Encode;
		result = prime * result + Private_Call_Hang_Time;
		result = prime * result + Radio_Disable_Priority_Interrupt;
		result = prime * result + Radio_ID;
		result = prime * result + Reserved;
		result = prime * result + Sync_Wakeup_Time;
		result = prime * result + TX_Preamble_Duration;
		result = prime * result + TX_Voice_Header_Number;
		result = prime * result + Wait_Ack_Delay;
		result = prime * result + Wakeup_Retries;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because this uses getClass rather than instanceof, an instance of a subclass never
		// equals a plain DMRServiceBasic.
		if (getClass() != obj.getClass())
			return false;
		DMRServiceBasic other = (DMRServiceBasic) obj;
		if (All_Call_Encode != other.All_Call_Encode)
			return false;
		if (All_Call_Priority_Interrupt != other.All_Call_Priority_Interrupt)
			return false;
		if (All_Call_Talkback_in_Private_Mode != other.All_Call_Talkback_in_Private_Mode)
			return false;
		if (Auto_Talk_Around != other.Auto_Talk_Around)
			return false;
		if (Contact_List_Sort != other.Contact_List_Sort)
			return false;
		if (Data_Bearer_Service != other.Data_Bearer_Service)
			return false;
		if (Display_Caller_ID_And_Alias != other.Display_Caller_ID_And_Alias)
			return false;
		if (Display_Missed_Call != other.Display_Missed_Call)
			return false;
		if (First_TX_Preamble_Duration != other.First_TX_Preamble_Duration)
			return false;
		if (Group_Call_Encode != other.Group_Call_Encode)
			return false;
		if (Group_Call_Hang_Time != other.Group_Call_Hang_Time)
			return false;
		if (Message_Priority_Interrupt != other.Message_Priority_Interrupt)
			return false;
		if (Private_Call_Encode != other.Private_Call_Encode)
			return false;
		if (Private_Call_Hang_Time != other.Private_Call_Hang_Time)
			return false;
		if (Radio_Disable_Priority_Interrupt != other.Radio_Disable_Priority_Interrupt)
			return false;
		if (Radio_ID != other.Radio_ID)
			return false;
		if (Reserved != other.Reserved)
			return false;
		if (Sync_Wakeup_Time != other.Sync_Wakeup_Time)
			return false;
		if (TX_Preamble_Duration != other.TX_Preamble_Duration)
			return false;
		if (TX_Voice_Header_Number != other.TX_Voice_Header_Number)
			return false;
		if (Wait_Ack_Delay != other.Wait_Ack_Delay)
			return false;
		if (Wakeup_Retries != other.Wakeup_Retries)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DMRServiceBasic [Radio_ID=" + Radio_ID + ", TX_Preamble_Duration=" + TX_Preamble_Duration + ", First_TX_Preamble_Duration=" + First_TX_Preamble_Duration
				+ ", Group_Call_Hang_Time=" + Group_Call_Hang_Time + ", Private_Call_Hang_Time=" + Private_Call_Hang_Time + ", All_Call_Encode=" + All_Call_Encode
				+ ", Private_Call_Encode=" + Private_Call_Encode + ", Group_Call_Encode=" + Group_Call_Encode + ", Display_Missed_Call=" + Display_Missed_Call
				+ ", Display_Caller_ID_And_Alias=" + Display_Caller_ID_And_Alias + ", All_Call_Talkback_in_Private_Mode=" + All_Call_Talkback_in_Private_Mode
				+ ", Contact_List_Sort=" + Contact_List_Sort + ", Auto_Talk_Around=" + Auto_Talk_Around + ", Wakeup_Retries=" + Wakeup_Retries + ", Sync_Wakeup_Time="
				+ Sync_Wakeup_Time + ", Wait_Ack_Delay=" + Wait_Ack_Delay + ", TX_Voice_Header_Number=" + TX_Voice_Header_Number + ", Message_Priority_Interrupt="
				+ Message_Priority_Interrupt + ", Radio_Disable_Priority_Interrupt=" + Radio_Disable_Priority_Interrupt + ", All_Call_Priority_Interrupt="
				+ All_Call_Priority_Interrupt + ", Data_Bearer_Service=" + Data_Bearer_Service + ", Reserved=" + Reserved + "]";
	}

	public byte[] toHrcppBytes() {
		byte[] data = new byte[HRCPP_BYTES_SIZE];
		// Radio_ID is written big-endian: 1000 (0x000003E8) becomes 00 00 03 E8.
		data[0] = (byte) ((Radio_ID >> 24) & 0xFF);
		data[1] = (byte) ((Radio_ID >> 16) & 0xFF);
		data[2] = (byte) ((Radio_ID >> 8) & 0xFF);
		data[3] = (byte) ((Radio_ID >> 0) & 0xFF);
		// Bytes 4 to 7 keep only the low 8 bits of each value, so 300 (0x12C) is stored as 0x2C
		// and -1 as 0xFF.
		data[4] = (byte) TX_Preamble_Duration;
		data[5] = (byte) First_TX_Preamble_Duration;
		data[6] = (byte) Group_Call_Hang_Time;
		data[7] = (byte) Private_Call_Hang_Time;
		// one flag per bit, lowest bit first
		data[8] = (byte) ((All_Call_Encode & 0x01) | ((Private_Call_Encode & 0x01) << 1) | ((Group_Call_Encode & 0x01) << 2) | ((Display_Missed_Call & 0x01) << 3)
				| ((Display_Caller_ID_And_Alias & 0x01) << 4) | ((All_Call_Talkback_in_Private_Mode & 0x01) << 5) | ((Contact_List_Sort & 0x01) << 6) | ((Auto_Talk_Around & 0x01) << 7));
		// Byte 8 keeps only the lowest bit of each flag: 2 packs as 0, 3 as 1, and eight flags
		// left at -1 give 0xFF. Wakeup_Retries keeps its low 8 bits.
		data[9] = (byte) Wakeup_Retries;
		// Sync_Wakeup_Time and Wait_Ack_Delay each take two big-endian bytes holding the low 16
		// bits: 500 (0x01F4) is stored as 01 F4, and 70000 (0x11170) as 11 70.
		data[10] = (byte) ((Sync_Wakeup_Time >> 8) & 0xFF);
		data[11] = (byte) ((Sync_Wakeup_Time >> 0) & 0xFF);
		data[12] = (byte) ((Wait_Ack_Delay >> 8) & 0xFF);
		data[13] = (byte) ((Wait_Ack_Delay >> 0) & 0xFF);
		data[14] = (byte) TX_Voice_Header_Number;
		// Bits 0 to 3 hold the lowest bit of four flags. Reserved is masked to 8 bits and shifted
		// into bits 4 to 11, but the byte cast keeps only bits 4 to 7, so just its low four bits
		// remain. For example, flags 1, 0, 1, 0 with Reserved at -1 give 0x05 | 0xF0 = 0xF5.
		data[15] = (byte) ((Message_Priority_Interrupt & 0x01) | ((Radio_Disable_Priority_Interrupt & 0x01) << 1) | ((All_Call_Priority_Interrupt & 0x01) << 2) | ((Data_Bearer_Service & 0x01) << 0x03) | ((Reserved & 0xff) << 4));
		return data;
	}
}
