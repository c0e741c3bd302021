/*
 * Holds a device header (model, serial and firmware strings, a frequency range, first and last
 * programmed timestamps, a sale territory and customer text) and converts it in two ways. The
 * Parcel constructor, CREATOR and writeToParcel carry it across Android Parcels field by field in
 * one fixed order. toHrcppBytes packs it into a fixed 187-byte big-endian array laid out by the
 * static size constants. equals and hashCode both cover all eighteen instance fields, so a new
 * field must be added to them, to both Parcel methods and to the byte layout.
 */
package android.dsp.rcdb.RCDBHeader;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class RCDBHeader implements Parcelable {

    /**
     * Byte widths of the fixed-size text slots in the array built by toHrcppBytes; the slots
     * follow each other with no gaps.
     */
    public static int MODEL_NAME_SIZE = 16;
    public static int MODEL_NUMBER_SIZE = 83;
    public static int SERIAL_NUMBER_SIZE = 16;
    public static int FIRMWARE_VERSION_SIZE = 16;
    public static int CUSTOMER_INFO_SIZE = 32;
    /**
     * Total array length: 16+83+16+16+4+4+6+6+4+32 = 187. The slot offsets are model name 0, model
     * number 16, serial 99, firmware 115, frequency min 131, frequency max 135, last programmed
     * 139, first programmed 145, sale territory 151 and customer information 155, ending at byte
     * 186. It is computed once when the class initializes, so reassigning a size field later does
     * not change it.
     */
    public static int HRCPP_BYTES_SIZE = MODEL_NAME_SIZE
            + MODEL_NUMBER_SIZE
            + SERIAL_NUMBER_SIZE
            + FIRMWARE_VERSION_SIZE
            + 4 //Frequency_Range_Min
            + 4  //Frequency_Range_Max
            + 6  //Last_Programmed_Data_and_Time
            + 6  //First_Programmed_Data_and_Time
            + 4  //SaleTerritory
            + CUSTOMER_INFO_SIZE
            ;

    /**
     * Strings start empty rather than null, but a Parcel can hand back null, which is why equals
     * and hashCode check each string for null.
     */
    public String Model_Name = "";
    public String Model_Number = "";
    public String Serial_Number = "";
    public String Firmware_Version = "";
    /**
     * Numeric fields start at -1; toHrcppBytes turns -1 into 0xFF in every byte it occupies.
     */
    public int Frequency_Range_Min = -1;
    public int Frequency_Range_Max = -1;
    /**
     * Each timestamp is kept as five separate parts; toHrcppBytes stores the year in two bytes and
     * each other part in one.
     */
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

    public String CustomerInformation = "";

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
        result = prime * result + ((Model_Name == null) ? 0 : Model_Name.hashCode());
        result = prime * result + ((Model_Number == null) ? 0 : Model_Number.hashCode());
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
        // Uses exact class matching, so an instance of a subclass never equals a plain RCDBHeader
        // even when every field matches.
        if (getClass() != obj.getClass())
            return false;
        RCDBHeader other = (RCDBHeader) obj;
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
        if (SaleTerritory != other.SaleTerritory)
            return false;
        if (Serial_Number == null) {
            if (other.Serial_Number != null)
                return false;
        } else if (!Serial_Number.equals(other.Serial_Number))
            return false;
        return true;
    }

    public RCDBHeader() {}

    /**
     * Reads values in exactly the order writeToParcel writes them. The Parcel holds no field
     * names, so swapping two reads of the same type would silently put values into the wrong
     * fields.
     */
    protected RCDBHeader(Parcel in) {
        Model_Name = in.readString();
        Model_Number = in.readString();
        Serial_Number = in.readString();
        Firmware_Version = in.readString();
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
        CustomerInformation = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild headers, and arrays of them, from a Parcel; it
     * delegates to the protected constructor.
     */
    public static final Creator<RCDBHeader> CREATOR = new Creator<RCDBHeader>() {
        @Override
        public RCDBHeader createFromParcel(Parcel in) {
            return new RCDBHeader(in);
        }

        @Override
        public RCDBHeader[] newArray(int size) {
            return new RCDBHeader[size];
        }
    };

    @Override
    public String toString() {
        return "RCDBHeader{" +
                ", Model_Name='" + Model_Name + '\'' +
                ", Model_Number='" + Model_Number + '\'' +
                ", Serial_Number='" + Serial_Number + '\'' +
                ", Firmware_Version='" + Firmware_Version + '\'' +
                ", Frequency_Range_Min=" + Frequency_Range_Min +
                ", Frequency_Range_Max=" + Frequency_Range_Max +
                ", Last_Programmed_Data_and_Time_Year=" + Last_Programmed_Data_and_Time_Year +
                ", Last_Programmed_Data_and_Time_Month=" + Last_Programmed_Data_and_Time_Month +
                ", Last_Programmed_Data_and_Time_Day=" + Last_Programmed_Data_and_Time_Day +
                ", Last_Programmed_Data_and_Time_Hour=" + Last_Programmed_Data_and_Time_Hour +
                ", Last_Programmed_Data_and_Time_Minute=" + Last_Programmed_Data_and_Time_Minute +
                ", First_Programmed_Data_and_Time_Year=" + First_Programmed_Data_and_Time_Year +
                ", First_Programmed_Data_and_Time_Month=" + First_Programmed_Data_and_Time_Month +
                ", First_Programmed_Data_and_Time_Day=" + First_Programmed_Data_and_Time_Day +
                ", First_Programmed_Data_and_Time_Hour=" + First_Programmed_Data_and_Time_Hour +
                ", First_Programmed_Data_and_Time_Minute=" + First_Programmed_Data_and_Time_Minute +
                ", SaleTerritory=" + SaleTerritory +
                ", CustomerInformation=" + CustomerInformation +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Model_Name);
        dest.writeString(Model_Number);
        dest.writeString(Serial_Number);
        dest.writeString(Firmware_Version);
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
        dest.writeString(CustomerInformation);
    }

    /**
     * Builds the fixed-layout byte record. The new array starts zero-filled, so any slot whose
     * text is shorter than its width is padded with zero bytes. Each field is written at a running
     * offset, and the offset advances by the full slot width whatever the text length.
     */
    public byte[] toHrcppBytes(){
        int offset = 0;
        byte[] hrcppBytes = new byte[HRCPP_BYTES_SIZE];
        byte[] bytesTemp  = BytesStringUtils.StringTobyteUTF_16BE(this.Model_Name);

        // Bytes past MODEL_NAME_SIZE are not copied, since those slots hold the next fields.
        for(int i=0; i<Math.min(bytesTemp.length, MODEL_NAME_SIZE); i++){
            hrcppBytes[offset + i] = bytesTemp[i];
        }
        offset += MODEL_NAME_SIZE;
        // The model number goes at offset 16 and its 83-byte slot ends at byte 98.
        bytesTemp  = BytesStringUtils.StringTobyteUS_ASCII(this.Model_Number);
        for(int i=0; i<bytesTemp.length; i++){
            hrcppBytes[offset + i] = bytesTemp[i];
        }
        offset += MODEL_NUMBER_SIZE;
        // The serial number goes at offset 99, in a 16-byte slot.
        bytesTemp  = BytesStringUtils.StringTobyteUS_ASCII(this.Serial_Number);
        for(int i=0; i<bytesTemp.length; i++){
            hrcppBytes[offset + i] = bytesTemp[i];
        }
        offset += SERIAL_NUMBER_SIZE;
        // The firmware version goes at offset 115, in a 16-byte slot.
        bytesTemp  = BytesStringUtils.StringTobyteUS_ASCII(this.Firmware_Version);
        for(int i=0; i<bytesTemp.length; i++){
            hrcppBytes[offset + i] = bytesTemp[i];
        }
        offset += FIRMWARE_VERSION_SIZE;

        // Integers are written big-endian
        int arrayValue = this.Frequency_Range_Min;
        // The frequency minimum fills bytes 131 to 134. For example, 1000 (0x000003E8) is written
        // as 00 00 03 E8, and the default -1 as FF FF FF FF.
        hrcppBytes[offset + 0] = (byte)(arrayValue >> 24 & 0xff);
        hrcppBytes[offset + 1] = (byte)(arrayValue >> 16 & 0xff);
        hrcppBytes[offset + 2] = (byte)(arrayValue >> 8 & 0xff);
        hrcppBytes[offset + 3] = (byte)(arrayValue >> 0 & 0xff);
        offset += 4;

        // The frequency maximum fills the next four bytes, 135 to 138, in the same big-endian
        // order.
        arrayValue = this.Frequency_Range_Max;
        hrcppBytes[offset + 0] = (byte)(arrayValue >> 24 & 0xff);
        hrcppBytes[offset + 1] = (byte)(arrayValue >> 16 & 0xff);
        hrcppBytes[offset + 2] = (byte)(arrayValue >> 8 & 0xff);
        hrcppBytes[offset + 3] = (byte)(arrayValue >> 0 & 0xff);
        offset += 4;

        // The last-programmed timestamp fills bytes 139 to 144. The year takes two big-endian
        // bytes and keeps only its low 16 bits. Month, day, hour and minute are each cast to a
        // byte, which keeps only the low 8 bits, so 300 would become 44 (0x12C to 0x2C) and -1
        // becomes 0xFF.
        arrayValue = this.Last_Programmed_Data_and_Time_Year;
        hrcppBytes[offset + 0] = (byte)(arrayValue >> 8 & 0xff);
        hrcppBytes[offset + 1] = (byte)(arrayValue >> 0 & 0xff);
        hrcppBytes[offset + 2] = (byte)(this.Last_Programmed_Data_and_Time_Month);
        hrcppBytes[offset + 3] = (byte)(this.Last_Programmed_Data_and_Time_Day);
        hrcppBytes[offset + 4] = (byte)(this.Last_Programmed_Data_and_Time_Hour);
        hrcppBytes[offset + 5] = (byte)(this.Last_Programmed_Data_and_Time_Minute);
        offset += 6;

        // The first-programmed timestamp uses the same six-byte layout at bytes 145 to 150.
        arrayValue = this.First_Programmed_Data_and_Time_Year;
        hrcppBytes[offset + 0] = (byte)(arrayValue >> 8 & 0xff);
        hrcppBytes[offset + 1] = (byte)(arrayValue >> 0 & 0xff);
        hrcppBytes[offset + 2] = (byte)(this.First_Programmed_Data_and_Time_Month);
        hrcppBytes[offset + 3] = (byte)(this.First_Programmed_Data_and_Time_Day);
        hrcppBytes[offset + 4] = (byte)(this.First_Programmed_Data_and_Time_Hour);
        hrcppBytes[offset + 5] = (byte)(this.First_Programmed_Data_and_Time_Minute);
        offset += 6;

        // The sale territory is a full four-byte big-endian int at bytes 151 to 154.
        arrayValue = this.SaleTerritory;
        hrcppBytes[offset + 0] = (byte)(arrayValue >> 24 & 0xff);
        hrcppBytes[offset + 1] = (byte)(arrayValue >> 16 & 0xff);
        hrcppBytes[offset + 2] = (byte)(arrayValue >> 8 & 0xff);
        hrcppBytes[offset + 3] = (byte)(arrayValue >> 0 & 0xff);
        offset += 4;

        // The customer information is the last field; only its first CUSTOMER_INFO_SIZE (32)
        // bytes are copied, so a longer one cannot run past the end of the array.
        bytesTemp  = BytesStringUtils.StringTobyteUS_ASCII(this.CustomerInformation);
        // The customer text starts at offset 155, so the 32-byte cap makes byte 186 the highest
        // index written, which is the last index of the 187-byte array.
        for(int i=0; i<Math.min(bytesTemp.length, CUSTOMER_INFO_SIZE); i++){
            hrcppBytes[offset + i] = bytesTemp[i];
        }
        // The caller gets a new array from each call; nothing in the header refers to it
        // afterwards.
        return hrcppBytes;
    }
}
