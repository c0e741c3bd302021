/*
 * Holds a radio's identity and programming record as public fields and turns it into two forms: a
 * fixed 398-byte HRCPP block built by toHrcppBytes, and an Android Parcel stream. toHrcppBytes
 * walks the fields in declaration order and writes each into its slot at a running offset. The
 * string slot widths come from the static size constants, and the numeric fields have fixed
 * widths. writeToParcel and the Parcel constructor, reached through CREATOR, must visit the same
 * fields in the same order, because a Parcel carries no field names. equals and hashCode cover
 * every field and treat two null strings as equal, so a value compares and hashes the same after a
 * Parcel round trip.
 */
package android.dsp.rcdb.RadioInformation;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class RadioInformation implements Parcelable {

	/**
	 * String fields start as empty strings rather than null. A Parcel round trip can still leave
	 * them null if null was written.
	 */
	public String BasebandFirmwareVersion = "";
	public String Firmware_Version = "";
	public String CPS_Version = "";
	public String CPS_Handler_Version = "";
	public String Radio_Data_Version = "";
	public String Batterty_Box_Version = "";
	public String Bootloader_Version = "";
	public String Manufacturer_ID = "";
	public String CustomerInformation = "";
	/**
	 * Numeric fields default to -1. toHrcppBytes writes -1 as 0xFF in every byte of the field's
	 * slot, so the 4-byte Frequency_Range_Min slot becomes FF FF FF FF.
	 */
	public int Radio_Type = -1;
	public int Max_Tx_Power = -1;
	public int Min_Tx_Power = -1;
	public String Model_Name = "";
	public String Model_Number = "";
	public String Serial_Number = "";
	public int Frequency_Range_Min = -1;
	public int Frequency_Range_Max = -1;
	public int Last_Programmed_Data_and_Time_Year = -1;
	public int Last_Programmed_Data_and_Time_Month = -1;
	public int Last_Programmed_Data_and_Time_Day = -1;
	public int Last_Programmed_Data_and_Time_Hour = -1;
	public int Last_Programmed_Data_and_Time_Minute = -1;
	public int First_Programmed_Data_and_Time_Year = -1;
	public int First_Programmed_Data_and_Time_Month = -1;
	public int First_Programmed_Data_and_Time_Day = -1;
	public int First_Programmed_Data_and_Time_Hour = -1;
	public int First_Programmed_Data_and_Time_Minute = -1;
	public int SaleTerritory = -1;

	/**
	 * Leaves every field at its default; callers assign the public fields directly before encoding
	 * or parceling.
	 */
	public RadioInformation() {

	}

	/**
	 * These are the slot widths in bytes for the HRCPP string fields, listed in the order
	 * toHrcppBytes writes them. They are public and non-final, and changing one moves every later
	 * offset. HRCPP_BYTES_SIZE must stay equal to their sum, 371, plus the 27 bytes of numeric
	 * fields.
	 */
	public static int BASEBAND_FIRMWARE_VERSION_SIZE = 16;
	public static int FIRMWARE_VERSION_SIZE = 16;
	public static int CPS_VERSION_SIZE = 32;
	public static int CPS_VERSION_HANDLER_SIZE = 32;
	public static int RADIO_DATA_VERSION_SIZE = 32;
	public static int BATTERY_BOX_VERSION_SIZE = 32;
	public static int BOOTLOADER_VERSION_SIZE = 32;
	public static int MANUFACTURER_ID_SIZE = 32;
	public static int CUSTOMER_INFO_SIZE = 32;
	public static int MODEL_NAME_SIZE = 16;
	public static int MODEL_NUMBER_SIZE = 83;
	public static int SERIAL_NUMBER_SIZE = 16;
	// Total size of all fixed-size fields of the HRCPP layout
	public static int HRCPP_BYTES_SIZE = 398;

	/**
	 * Each string's bytes are copied to the start of its slot, and the unused tail stays zero
	 * because a new Java byte array is zero-filled. The offset then advances by the full slot
	 * width, whatever the string's length. Only CustomerInformation is clamped to its slot. Every
	 * other string must encode to at most its slot width, since its copy loop is bounded only by
	 * the encoded length.
	 */
	public byte[] toHrcppBytes()
	{
		// 398 is 371 bytes of string slots plus 27 numeric bytes: three single bytes, two 4-byte
		// frequencies, two 6-byte timestamps and one 4-byte territory.
		byte[] hrcpp_bytes_info = new byte[HRCPP_BYTES_SIZE];
		
		int offset = 0;

		// BasebandFirmwareVersion fills bytes 0-15 through the US_ASCII helper, and
		// Firmware_Version follows at offset 16.
		byte[] temp_1 = BytesStringUtils.StringTobyteUS_ASCII(this.BasebandFirmwareVersion);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + BASEBAND_FIRMWARE_VERSION_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUS_ASCII(this.Firmware_Version);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + FIRMWARE_VERSION_SIZE;

		// From here through Manufacturer_ID, the strings go through the UTF_16BE helper into
		// 32-byte slots: CPS_Version at 32, CPS_Handler_Version at 64, Radio_Data_Version at 96,
		// Batterty_Box_Version at 128, Bootloader_Version at 160 and Manufacturer_ID at 192.
		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.CPS_Version);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + CPS_VERSION_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.CPS_Handler_Version);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + CPS_VERSION_HANDLER_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.Radio_Data_Version);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + RADIO_DATA_VERSION_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.Batterty_Box_Version);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + BATTERY_BOX_VERSION_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.Bootloader_Version);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + BOOTLOADER_VERSION_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.Manufacturer_ID);
		for (int i = 0; i < temp_1.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + MANUFACTURER_ID_SIZE;

		temp_1 = BytesStringUtils.StringTobyteUTF_16BE(this.CustomerInformation);
		// CustomerInformation, at offset 224, is the only string cut to its slot. Math.min keeps
		// at most 32 bytes, so a longer value loses its tail instead of running into Radio_Type at
		// offset 256.
		for (int i = 0; i < Math.min(temp_1.length, CUSTOMER_INFO_SIZE) ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_1[i];
		}
		offset = offset + CUSTOMER_INFO_SIZE;

		// Three single-byte fields sit at offsets 256-258. The cast keeps only the low 8 bits, so
		// 300 is written as 44 and the default -1 as 0xFF.
		hrcpp_bytes_info[offset + 0] = (byte)this.Radio_Type;
		hrcpp_bytes_info[offset + 1] = (byte)this.Max_Tx_Power;
		hrcpp_bytes_info[offset + 2] = (byte)this.Min_Tx_Power;
		offset = offset + 3;

		// Model_Name sits at 259, Model_Number at 275 with its 83-byte slot, and Serial_Number at
		// 358, all through the US_ASCII helper.
		byte[] temp_2 = BytesStringUtils.StringTobyteUS_ASCII(this.Model_Name);
		for (int i = 0; i < temp_2.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_2[i];
		}
		offset = offset + MODEL_NAME_SIZE;

		temp_2 = BytesStringUtils.StringTobyteUS_ASCII(this.Model_Number);
		for (int i = 0; i < temp_2.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_2[i];
		}
		offset = offset + MODEL_NUMBER_SIZE;

		temp_2 = BytesStringUtils.StringTobyteUS_ASCII(this.Serial_Number);
		for (int i = 0; i < temp_2.length ; i++)
		{
			hrcpp_bytes_info[offset + i] = temp_2[i];
		}
		offset = offset + SERIAL_NUMBER_SIZE;

		// Frequencies are written big-endian, most significant byte first. 0x01020304 becomes 01
		// 02 03 04 at offsets 374-377, and Frequency_Range_Max follows at 378-381.
		hrcpp_bytes_info[offset + 0] = (byte)((this.Frequency_Range_Min >> 24) & 0xFF);
		hrcpp_bytes_info[offset + 1] = (byte)((this.Frequency_Range_Min >> 16) & 0xFF);
		hrcpp_bytes_info[offset + 2] = (byte)((this.Frequency_Range_Min >> 8)  & 0xFF);
		hrcpp_bytes_info[offset + 3] = (byte)((this.Frequency_Range_Min >> 0)  & 0xFF);
		offset = offset + 4;

		hrcpp_bytes_info[offset + 0] = (byte)((this.Frequency_Range_Max >> 24) & 0xFF);
		hrcpp_bytes_info[offset + 1] = (byte)((this.Frequency_Range_Max >> 16) & 0xFF);
		hrcpp_bytes_info[offset + 2] = (byte)((this.Frequency_Range_Max >> 8 ) & 0xFF);
		hrcpp_bytes_info[offset + 3] = (byte)((this.Frequency_Range_Max >> 0 ) & 0xFF);
		offset = offset + 4;

		// Each timestamp takes 6 bytes: a 2-byte big-endian year, then month, day, hour and minute
		// as single bytes. A year of 0x03E8 writes 0x03 then 0xE8, and any bits above 16 are
		// dropped. The last-programmed record sits at 382-387 and the first-programmed record at
		// 388-393.
		hrcpp_bytes_info[offset + 0] = (byte)((this.Last_Programmed_Data_and_Time_Year >> 8 ) & 0xFF);
		hrcpp_bytes_info[offset + 1] = (byte)((this.Last_Programmed_Data_and_Time_Year >> 0 ) & 0xFF);
		hrcpp_bytes_info[offset + 2] = (byte)(this.Last_Programmed_Data_and_Time_Month);
		hrcpp_bytes_info[offset + 3] = (byte)(this.Last_Programmed_Data_and_Time_Day);
		hrcpp_bytes_info[offset + 4] = (byte)(this.Last_Programmed_Data_and_Time_Hour);
		hrcpp_bytes_info[offset + 5] = (byte)(this.Last_Programmed_Data_and_Time_Minute);
		offset = offset + 6;

		hrcpp_bytes_info[offset + 0] = (byte)((this.First_Programmed_Data_and_Time_Year >> 8 ) & 0xFF);
		hrcpp_bytes_info[offset + 1] = (byte)((this.First_Programmed_Data_and_Time_Year >> 0 ) & 0xFF);
		hrcpp_bytes_info[offset + 2] = (byte)(this.First_Programmed_Data_and_Time_Month);
		hrcpp_bytes_info[offset + 3] = (byte)(this.First_Programmed_Data_and_Time_Day);
		hrcpp_bytes_info[offset + 4] = (byte)(this.First_Programmed_Data_and_Time_Hour);
		hrcpp_bytes_info[offset + 5] = (byte)(this.First_Programmed_Data_and_Time_Minute);
		offset = offset + 6;
		
		// SaleTerritory fills the final 4 bytes, 394-397, big-endian. The offset is not advanced
		// afterwards because the array ends here.
		hrcpp_bytes_info[offset + 0] = (byte)((this.SaleTerritory >> 24) & 0xFF);
		hrcpp_bytes_info[offset + 1] = (byte)((this.SaleTerritory >> 16) & 0xFF);
		hrcpp_bytes_info[offset + 2] = (byte)((this.SaleTerritory >> 8 ) & 0xFF);
		hrcpp_bytes_info[offset + 3] = (byte)((this.SaleTerritory >> 0 ) & 0xFF);

		return hrcpp_bytes_info;
	}

	/**
	 * Lists every field by name, in declaration order, with strings shown as-is (including null)
	 * and ints in decimal.
	 */
	@Override
	public String toString() {
		return "RadioInformation [BasebandFirmwareVersion=" + BasebandFirmwareVersion
				+ ", Firmware_Version=" + Firmware_Version
				+ ", CPS_Version=" + CPS_Version
				+ ", CPS_Handler_Version=" + CPS_Handler_Version
				+ ", Radio_Data_Version=" + Radio_Data_Version
				+ ", Batterty_Box_Version=" + Batterty_Box_Version
				+ ", Bootloader_Version=" + Bootloader_Version
				+ ", Manufacturer_ID=" + Manufacturer_ID
				+ ", CustomerInformation=" + CustomerInformation
				+ ", Radio_Type=" + Radio_Type
				+ ", Max_Tx_Power=" + Max_Tx_Power
				+ ", Min_Tx_Power=" + Min_Tx_Power
				+ ", Model_Name=" + Model_Name
				+ ", Model_Number=" + Model_Number
				+ ", Serial_Number=" + Serial_Number
				+ ", Frequency_Range_Min=" + Frequency_Range_Min
				+ ", Frequency_Range_Max=" + Frequency_Range_Max
				+ ", Last_Programmed_Data_and_Time_Year=" + Last_Programmed_Data_and_Time_Year
				+ ", Last_Programmed_Data_and_Time_Month=" + Last_Programmed_Data_and_Time_Month
				+ ", Last_Programmed_Data_and_Time_Day=" + Last_Programmed_Data_and_Time_Day
				+ ", Last_Programmed_Data_and_Time_Hour=" + Last_Programmed_Data_and_Time_Hour
				+ ", Last_Programmed_Data_and_Time_Minute=" + Last_Programmed_Data_and_Time_Minute
				+ ", First_Programmed_Data_and_Time_Year=" + First_Programmed_Data_and_Time_Year
				+ ", First_Programmed_Data_and_Time_Month=" + First_Programmed_Data_and_Time_Month
				+ ", First_Programmed_Data_and_Time_Day=" + First_Programmed_Data_and_Time_Day
				+ ", First_Programmed_Data_and_Time_Hour=" + First_Programmed_Data_and_Time_Hour
				+ ", First_Programmed_Data_and_Time_Minute=" + First_Programmed_Data_and_Time_Minute
				+ ", SaleTerritory=" + SaleTerritory + "]";
	}

	/* ====================================================================================================*
	* 												Parcelable Apis
	* ====================================================================================================*/
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	/**
	 * This write order is the Parcel format. The Parcel constructor reads the same 28 values in
	 * the same order, with matching string and int calls. Adding, removing or reordering a field
	 * therefore means changing both methods together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(BasebandFirmwareVersion);
		dest.writeString(Firmware_Version);
		dest.writeString(CPS_Version);
		dest.writeString(CPS_Handler_Version);
		dest.writeString(Radio_Data_Version);
		dest.writeString(Batterty_Box_Version);
		dest.writeString(Bootloader_Version);
		dest.writeString(Manufacturer_ID);
		dest.writeString(CustomerInformation);
		dest.writeInt(Radio_Type);
		dest.writeInt(Max_Tx_Power);
		dest.writeInt(Min_Tx_Power);
		dest.writeString(Model_Name);
		dest.writeString(Model_Number);
		dest.writeString(Serial_Number);
		dest.writeInt(Frequency_Range_Min);
		dest.writeInt(Frequency_Range_Max);
		dest.writeInt(Last_Programmed_Data_and_Time_Year);
		dest.writeInt(Last_Programmed_Data_and_Time_Month);
		dest.writeInt(Last_Programmed_Data_and_Time_Day);
		dest.writeInt(Last_Programmed_Data_and_Time_Hour);
		dest.writeInt(Last_Programmed_Data_and_Time_Minute);
		dest.writeInt(First_Programmed_Data_and_Time_Year);
		dest.writeInt(First_Programmed_Data_and_Time_Month);
		dest.writeInt(First_Programmed_Data_and_Time_Day);
		dest.writeInt(First_Programmed_Data_and_Time_Hour);
		dest.writeInt(First_Programmed_Data_and_Time_Minute);
		dest.writeInt(SaleTerritory);
	}

	/**
	 * Mirrors writeToParcel step for step, so any mismatch in order or type shifts every later
	 * read. A string written as null comes back as null, overriding the empty-string default.
	 */
	protected RadioInformation(Parcel in) {
		BasebandFirmwareVersion	= in.readString();
		Firmware_Version = in.readString();
		CPS_Version = in.readString();
		CPS_Handler_Version = in.readString();
		Radio_Data_Version = in.readString();
		Batterty_Box_Version = in.readString();
		Bootloader_Version = in.readString();
		Manufacturer_ID = in.readString();
		CustomerInformation = in.readString();
		Radio_Type = in.readInt();
		Max_Tx_Power = in.readInt();
		Min_Tx_Power = in.readInt();
		Model_Name = in.readString();
		Model_Number = in.readString();
		Serial_Number = in.readString();
		Frequency_Range_Min = in.readInt();
		Frequency_Range_Max = in.readInt();
		Last_Programmed_Data_and_Time_Year = in.readInt();
		Last_Programmed_Data_and_Time_Month = in.readInt();
		Last_Programmed_Data_and_Time_Day = in.readInt();
		Last_Programmed_Data_and_Time_Hour = in.readInt();
		Last_Programmed_Data_and_Time_Minute = in.readInt();
		First_Programmed_Data_and_Time_Year = in.readInt();
		First_Programmed_Data_and_Time_Month = in.readInt();
		First_Programmed_Data_and_Time_Day = in.readInt();
		First_Programmed_Data_and_Time_Hour = in.readInt();
		First_Programmed_Data_and_Time_Minute = in.readInt();
		SaleTerritory = in.readInt();
	}

	/**
	 * Android's Parcelable machinery looks up this static CREATOR field to rebuild instances.
	 * newArray returns an array whose slots are all null, which the caller fills.
	 */
	public static final Creator<RadioInformation> CREATOR = new Creator<RadioInformation>() {
		@Override
		public RadioInformation createFromParcel(Parcel in) {
			return new RadioInformation(in);
		}

		@Override
		public RadioInformation[] newArray(int size) {
			return new RadioInformation[size];
		}
	};

	@Override
	public int hashCode() {
		// This is the usual 31-multiplier fold over all 28 fields, with each null string
		// contributing 0. That matches equals, which treats two nulls as equal, so equal objects
		// always get the same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((BasebandFirmwareVersion == null) ? 0 : BasebandFirmwareVersion.hashCode());
		result = prime * result + ((Batterty_Box_Version == null) ? 0 : Batterty_Box_Version.hashCode());
		result = prime * result + ((Bootloader_Version == null) ? 0 : Bootloader_Version.hashCode());
		result = prime * result + ((CPS_Handler_Version == null) ? 0 : CPS_Handler_Version.hashCode());
		result = prime * result + ((CPS_Version == null) ? 0 : CPS_Version.hashCode());
		result = prime * result + ((CustomerInformation == null) ? 0 : CustomerInformation.hashCode());
		result = prime * result + ((Firmware_Version == null) ? 0 : Firmware_Version.hashCode());
		result = prime * result + First_Programmed_Data_and_Time_Day;
		result = prime * result + First_Programmed_Data_and_Time_Hour;
		result = prime * result + First_Programmed_Data_and_Time_Minute;
		result = prime * result + First_Programmed_Data_and_Time_Month;
		result = prime * result + First_Programmed_Data_and_Time_Year;
		result = prime * result + Frequency_Range_Max;
		result = prime * result + Frequency_Range_Min;
		result = prime * result + Last_Programmed_Data_and_Time_Day;
		result = prime * result + Last_Programmed_Data_and_Time_Hour;
		result = prime * result + Last_Programmed_Data_and_Time_Minute;
		result = prime * result + Last_Programmed_Data_and_Time_Month;
		result = prime * result + Last_Programmed_Data_and_Time_Year;
		result = prime * result + ((Manufacturer_ID == null) ? 0 : Manufacturer_ID.hashCode());
		result = prime * result + Max_Tx_Power;
		result = prime * result + Min_Tx_Power;
		result = prime * result + ((Model_Name == null) ? 0 : Model_Name.hashCode());
		result = prime * result + ((Model_Number == null) ? 0 : Model_Number.hashCode());
		result = prime * result + ((Radio_Data_Version == null) ? 0 : Radio_Data_Version.hashCode());
		result = prime * result + Radio_Type;
		result = prime * result + SaleTerritory;
		result = prime * result + ((Serial_Number == null) ? 0 : Serial_Number.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// RadioInformation, and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		RadioInformation other = (RadioInformation) obj;
		// Each string is compared null-safely: two nulls match, one null is a mismatch, and
		// otherwise String.equals decides. Ints are compared by value, and the first field that
		// differs returns false.
		if (BasebandFirmwareVersion == null) {
			if (other.BasebandFirmwareVersion != null)
				return false;
		} else if (!BasebandFirmwareVersion.equals(other.BasebandFirmwareVersion))
			return false;
		if (Batterty_Box_Version == null) {
			if (other.Batterty_Box_Version != null)
				return false;
		} else if (!Batterty_Box_Version.equals(other.Batterty_Box_Version))
			return false;
		if (Bootloader_Version == null) {
			if (other.Bootloader_Version != null)
				return false;
		} else if (!Bootloader_Version.equals(other.Bootloader_Version))
			return false;
		if (CPS_Handler_Version == null) {
			if (other.CPS_Handler_Version != null)
				return false;
		} else if (!CPS_Handler_Version.equals(other.CPS_Handler_Version))
			return false;
		if (CPS_Version == null) {
			if (other.CPS_Version != null)
				return false;
		} else if (!CPS_Version.equals(other.CPS_Version))
			return false;
		if (CustomerInformation == null) {
			if (other.CustomerInformation != null)
				return false;
		} else if (!CustomerInformation.equals(other.CustomerInformation))
			return false;
		if (Firmware_Version == null) {
			if (other.Firmware_Version != null)
				return false;
		} else if (!Firmware_Version.equals(other.Firmware_Version))
			return false;
		if (First_Programmed_Data_and_Time_Day != other.First_Programmed_Data_and_Time_Day)
			return false;
		if (First_Programmed_Data_and_Time_Hour != other.First_Programmed_Data_and_Time_Hour)
			return false;
		if (First_Programmed_Data_and_Time_Minute != other.First_Programmed_Data_and_Time_Minute)
			return false;
		if (First_Programmed_Data_and_Time_Month != other.First_Programmed_Data_and_Time_Month)
			return false;
		if (First_Programmed_Data_and_Time_Year != other.First_Programmed_Data_and_Time_Year)
			return false;
		if (Frequency_Range_Max != other.Frequency_Range_Max)
			return false;
		if (Frequency_Range_Min != other.Frequency_Range_Min)
			return false;
		if (Last_Programmed_Data_and_Time_Day != other.Last_Programmed_Data_and_Time_Day)
			return false;
		if (Last_Programmed_Data_and_Time_Hour != other.Last_Programmed_Data_and_Time_Hour)
			return false;
		if (Last_Programmed_Data_and_Time_Minute != other.Last_Programmed_Data_and_Time_Minute)
			return false;
		if (Last_Programmed_Data_and_Time_Month != other.Last_Programmed_Data_and_Time_Month)
			return false;
		if (Last_Programmed_Data_and_Time_Year != other.Last_Programmed_Data_and_Time_Year)
			return false;
		if (Manufacturer_ID == null) {
			if (other.Manufacturer_ID != null)
				return false;
		} else if (!Manufacturer_ID.equals(other.Manufacturer_ID))
			return false;
		if (Max_Tx_Power != other.Max_Tx_Power)
			return false;
		if (Min_Tx_Power != other.Min_Tx_Power)
			return false;
		if (Model_Name == null) {
			if (other.Model_Name != null)
				return false;
		} else if (!Model_Name.equals(other.Model_Name))
			return false;
		if (Model_Number == null) {
			if (other.Model_Number != null)
				return false;
		} else if (!Model_Number.equals(other.Model_Number))
			return false;
		if (Radio_Data_Version == null) {
			if (other.Radio_Data_Version != null)
				return false;
		} else if (!Radio_Data_Version.equals(other.Radio_Data_Version))
			return false;
		if (Radio_Type != other.Radio_Type)
			return false;
		if (SaleTerritory != other.SaleTerritory)
			return false;
		if (Serial_Number == null) {
			if (other.Serial_Number != null)
				return false;
		} else if (!Serial_Number.equals(other.Serial_Number))
			return false;
		// All 28 fields matched. This is the same field set that hashCode folds.
		return true;
	}

}
