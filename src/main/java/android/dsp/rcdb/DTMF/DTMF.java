/*
 * Holds one DTMF signalling profile: a system name, three call IDs, an emergency ID and many small
 * int settings that start at -1. It converts that profile two ways. writeToParcel and the
 * protected Parcel constructor carry every field, index first, and must keep the same order.
 * toHrcppBytes packs everything except index into a fixed 85-byte array. In that array the system
 * name takes bytes 0 to 31, the call IDs 32 to 58, the one-byte and bit-packed settings 59 to 74,
 * the emergency ID 75 to 83, and a flag byte 84.
 */
package android.dsp.rcdb.DTMF;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class DTMF implements Parcelable {
    /**
     * Must match the layout that toHrcppBytes walks: 32 bytes for the name, 3×9 for the IDs, 16
     * setting bytes, 9 for the emergency ID and 1 flag byte, 85 in all. A smaller value makes the
     * last writes run past the end of the array.
     */
    public static int HRCPP_BYTES_SIZE = 85;

    /**
     * Upper bound on the bytes copied from DTMF_System; any longer encoding is cut at this length.
     */
    public static int DTMF_SYSTEM_SIZE = 32;        /*字段说明 ：排放DTMF系统*/

    /**
     * Width in bytes of each of the Primary_ID, Group_ID and All_ID slots. toHrcppBytes advances
     * its offset by this after each ID but does not limit the copy to it.
     */
    public static int CALL_ID_SIZE = 9;        /*字段说明 ：呼叫ID*/

    /**
     * Width of the Emergency_ID slot, which toHrcppBytes also copies without a length limit.
     */
    public static int EMERGENCY_ID_SIZE = 9;        /*字段说明 ：紧急呼叫ID*/

    /**
     * The four strings start empty rather than null; both the parcel writer and toHrcppBytes pass
     * them straight to their converters.
     */
    public String DTMF_System = "";
    public String Primary_ID = "";
    public String Group_ID = "";
    public String All_ID = "";

    /**
     * Sent as one byte at offset 59. Like the other single-byte fields it keeps only the low 8
     * bits, so the -1 default is sent as 0xFF.
     */
    public int PTT_ID_Type = -1;                         /*: 8*/

    /**
     * Sidetone, Short_Beep, Transmit_CTCSS_or_CDCSS and Display_Decode_ID fill bits 0 to 3 of byte
     * 60, and Reserved1 fills bits 4 to 7.
     */
    public int Sidetone = -1;                            /*: 1*/
    public int Short_Beep = -1;                          /*: 1*/

    public int Transmit_CTCSS_or_CDCSS = -1;/*: 1*/
    public int Display_Decode_ID = -1;                    /*: 1*/
    public int Reserved1 = -1;                     /*: 4	备用*/
    public int Call_Type = -1;/*: 8*/
    public int Individual_Call_Alert_Type = -1;         /*: 8*/
    public int Group_Call_Alert_Type = -1;             /*: 8*/
    public int All_Call_Alert_Type = -1;                /*: 8*/

    /**
     * LED and LED_Auto_Reset become bits 0 and 1 of byte 65. Each of the next three pairs gets its
     * own byte, 66, 67 and 68, with reserved bits above the pair.
     */
    public int LED = -1;                                 /*: 1*/
    public int LED_Auto_Reset = -1;/*: 1*/
    public int Reserved2 = -1;                    /*: 6	备用*/

    public int Transpond = -1;                          /*: 1*/
    public int Clear_To_Transpond = -1;/*: 1*/
    public int Reserved3 = -1;                      /*: 6	备用*/

    public int Vibrate = -1;/*: 1*/
    public int Vibrate_Auto_Reset = -1;                   /*: 1*/
    public int Reserved4 = -1;                      /*: 6	备用*/

    public int Alert_Call_w_or_Voice_Record = -1;/*: 1*/
    public int Select_Call_Record = -1;                   /*: 1*/
    public int Reserved5 = -1;                    /*: 6	备用*/

    /**
     * These two share byte 69: Acknowledge_Type in the low nibble, Acknowledge_Code in the high
     * one.
     */
    public int Acknowledge_Type = -1;                   /*: 4*/
    public int Acknowledge_Code = -1;                    /*: 4*/

    /**
     * These five timing values go out in this order as bytes 70 to 74.
     */
    public int Pretime = -1;                       /*: 8*/
    public int Reset_Duration = -1;                /*: 8*/
    public int Acknowledge_Pretime = -1;                /*: 8*/
    public int Digit_Duration = -1;                     /*: 8*/
    public int Digit_Interval = -1;          /*: 8*/
    public String Emergency_ID = "";
    /**
     * These three flags and Reserved6 make up the final byte, 84.
     */
    public int Alert_Tone_Auto_Reset = -1;              /*: 1*/
    public int Individual_Call_Alert = -1;            /*: 1*/
    public int Group_Call_Alert = -1;                   /*: 1*/
    public int Reserved6 = -1;
    /**
     * Parcelled first and used by equals and hashCode, but left out of toString and of the bytes
     * built by toHrcppBytes.
     */
    public int index = -1;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.Acknowledge_Code;
        result = prime * result + this.Acknowledge_Pretime;
        result = prime * result + this.Acknowledge_Type;
        result = prime * result + this.Alert_Call_w_or_Voice_Record;
        result = prime * result + this.Alert_Tone_Auto_Reset;
        result = prime * result + this.All_Call_Alert_Type;
        // A null string adds 0 instead of throwing, which matches the null-tolerant string checks
        // in equals.
        result = prime * result + ((this.All_ID == null) ? 0 : this.All_ID.hashCode());
        result = prime * result + this.Call_Type;
        result = prime * result + this.Clear_To_Transpond;
        result = prime * result + ((this.DTMF_System == null) ? 0 : this.DTMF_System.hashCode());
        result = prime * result + this.Digit_Duration;
        result = prime * result + this.Digit_Interval;
        result = prime * result + this.Display_Decode_ID;
        result = prime * result + ((this.Emergency_ID == null) ? 0 : this.Emergency_ID.hashCode());
        result = prime * result + this.Group_Call_Alert;
        result = prime * result + this.Group_Call_Alert_Type;
        result = prime * result + ((this.Group_ID == null) ? 0 : this.Group_ID.hashCode());
        result = prime * result + this.Individual_Call_Alert;
        result = prime * result + this.Individual_Call_Alert_Type;
        result = prime * result + this.LED;
        result = prime * result + this.LED_Auto_Reset;
        result = prime * result + this.PTT_ID_Type;
        result = prime * result + this.Pretime;
        result = prime * result + ((this.Primary_ID == null) ? 0 : this.Primary_ID.hashCode());
        result = prime * result + this.Reserved1;
        result = prime * result + this.Reserved2;
        result = prime * result + this.Reserved3;
        result = prime * result + this.Reserved4;
        result = prime * result + this.Reserved5;
        result = prime * result + this.Reserved6;
        result = prime * result + this.Reset_Duration;
        result = prime * result + this.Select_Call_Record;
        result = prime * result + this.Short_Beep;
        result = prime * result + this.Sidetone;
        result = prime * result + this.Transmit_CTCSS_or_CDCSS;
        result = prime * result + this.Transpond;
        result = prime * result + this.Vibrate;
        result = prime * result + this.Vibrate_Auto_Reset;
        result = prime * result + this.index;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class match, so a subclass instance never equals a DTMF.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DTMF other = (DTMF) obj;
        if (this.Acknowledge_Code != other.Acknowledge_Code) {
            return false;
        }
        if (this.Acknowledge_Pretime != other.Acknowledge_Pretime) {
            return false;
        }
        if (this.Acknowledge_Type != other.Acknowledge_Type) {
            return false;
        }
        if (this.Alert_Call_w_or_Voice_Record != other.Alert_Call_w_or_Voice_Record) {
            return false;
        }
        if (this.Alert_Tone_Auto_Reset != other.Alert_Tone_Auto_Reset) {
            return false;
        }
        if (this.All_Call_Alert_Type != other.All_Call_Alert_Type) {
            return false;
        }
        // Two null IDs count as equal; a null on only one side makes the objects differ.
        if (this.All_ID == null) {
            if (other.All_ID != null) {
                return false;
            }
        } else if (!this.All_ID.equals(other.All_ID)) {
            return false;
        }
        if (this.Call_Type != other.Call_Type) {
            return false;
        }
        if (this.Clear_To_Transpond != other.Clear_To_Transpond) {
            return false;
        }
        if (this.DTMF_System == null) {
            if (other.DTMF_System != null) {
                return false;
            }
        } else if (!this.DTMF_System.equals(other.DTMF_System)) {
            return false;
        }
        if (this.Digit_Duration != other.Digit_Duration) {
            return false;
        }
        if (this.Digit_Interval != other.Digit_Interval) {
            return false;
        }
        if (this.Display_Decode_ID != other.Display_Decode_ID) {
            return false;
        }
        if (this.Emergency_ID == null) {
            if (other.Emergency_ID != null) {
                return false;
            }
        } else if (!this.Emergency_ID.equals(other.Emergency_ID)) {
            return false;
        }
        if (this.Group_Call_Alert != other.Group_Call_Alert) {
            return false;
        }
        if (this.Group_Call_Alert_Type != other.Group_Call_Alert_Type) {
            return false;
        }
        if (this.Group_ID == null) {
            if (other.Group_ID != null) {
                return false;
            }
        } else if (!this.Group_ID.equals(other.Group_ID)) {
            return false;
        }
        if (this.Individual_Call_Alert != other.Individual_Call_Alert) {
            return false;
        }
        if (this.Individual_Call_Alert_Type != other.Individual_Call_Alert_Type) {
            return false;
        }
        if (this.LED != other.LED) {
            return false;
        }
        if (this.LED_Auto_Reset != other.LED_Auto_Reset) {
            return false;
        }
        if (this.PTT_ID_Type != other.PTT_ID_Type) {
            return false;
        }
        if (this.Pretime != other.Pretime) {
            return false;
        }
        if (this.Primary_ID == null) {
            if (other.Primary_ID != null) {
                return false;
            }
        } else if (!this.Primary_ID.equals(other.Primary_ID)) {
            return false;
        }
        if (this.Reserved1 != other.Reserved1) {
            return false;
        }
        if (this.Reserved2 != other.Reserved2) {
            return false;
        }
        if (this.Reserved3 != other.Reserved3) {
            return false;
        }
        if (this.Reserved4 != other.Reserved4) {
            return false;
        }
        if (this.Reserved5 != other.Reserved5) {
            return false;
        }
        if (this.Reserved6 != other.Reserved6) {
            return false;
        }
        if (this.Reset_Duration != other.Reset_Duration) {
            return false;
        }
        if (this.Select_Call_Record != other.Select_Call_Record) {
            return false;
        }
        if (this.Short_Beep != other.Short_Beep) {
            return false;
        }
        if (this.Sidetone != other.Sidetone) {
            return false;
        }
        if (this.Transmit_CTCSS_or_CDCSS != other.Transmit_CTCSS_or_CDCSS) {
            return false;
        }
        if (this.Transpond != other.Transpond) {
            return false;
        }
        if (this.Vibrate != other.Vibrate) {
            return false;
        }
        if (this.Vibrate_Auto_Reset != other.Vibrate_Auto_Reset) {
            return false;
        }
        if (this.index != other.index) {
            return false;
        }
        return true;
    }

    public DTMF() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them, starting with index. Ints and
     * strings are interleaved, so moving one field on only one side misreads every later value.
     */
    protected DTMF(Parcel in) {
        this.index = in.readInt();
        this.DTMF_System = in.readString();
        this.Primary_ID = in.readString();
        this.Group_ID = in.readString();
        this.All_ID = in.readString();
        this.PTT_ID_Type = in.readInt();
        this.Sidetone = in.readInt();
        this.Short_Beep = in.readInt();
        this.Transmit_CTCSS_or_CDCSS = in.readInt();
        this.Display_Decode_ID = in.readInt();
        this.Reserved1 = in.readInt();
        this.Call_Type = in.readInt();
        this.Individual_Call_Alert_Type = in.readInt();
        this.Group_Call_Alert_Type = in.readInt();
        this.All_Call_Alert_Type = in.readInt();
        this.LED = in.readInt();
        this.LED_Auto_Reset = in.readInt();
        this.Reserved2 = in.readInt();
        this.Transpond = in.readInt();
        this.Clear_To_Transpond = in.readInt();
        this.Reserved3 = in.readInt();
        this.Vibrate = in.readInt();
        this.Vibrate_Auto_Reset = in.readInt();
        this.Reserved4 = in.readInt();
        this.Alert_Call_w_or_Voice_Record = in.readInt();
        this.Select_Call_Record = in.readInt();
        this.Reserved5 = in.readInt();
        this.Acknowledge_Type = in.readInt();
        this.Acknowledge_Code = in.readInt();
        this.Pretime = in.readInt();
        this.Reset_Duration = in.readInt();
        this.Acknowledge_Pretime = in.readInt();
        this.Digit_Duration = in.readInt();
        this.Digit_Interval = in.readInt();
        this.Emergency_ID = in.readString();
        this.Alert_Tone_Auto_Reset = in.readInt();
        this.Individual_Call_Alert = in.readInt();
        this.Group_Call_Alert = in.readInt();
        this.Reserved6 = in.readInt();
    }

    /**
     * Android's Parcelable mechanism finds this public static field by name to rebuild DTMF
     * objects.
     */
    public static final Creator<DTMF> CREATOR = new Creator<DTMF>() {
        @Override
        public DTMF createFromParcel(Parcel in) {
            return new DTMF(in);
        }

        @Override
        public DTMF[] newArray(int size) {
            return new DTMF[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.index);
        // Parcel.writeString accepts null, so a null string field survives the round trip even
        // though the fields start as empty strings.
        out.writeString(this.DTMF_System);
        out.writeString(this.Primary_ID);
        out.writeString(this.Group_ID);
        out.writeString(this.All_ID);
        out.writeInt(this.PTT_ID_Type);
        out.writeInt(this.Sidetone);
        out.writeInt(this.Short_Beep);
        out.writeInt(this.Transmit_CTCSS_or_CDCSS);
        out.writeInt(this.Display_Decode_ID);
        out.writeInt(this.Reserved1);
        out.writeInt(this.Call_Type);
        out.writeInt(this.Individual_Call_Alert_Type);
        out.writeInt(this.Group_Call_Alert_Type);
        out.writeInt(this.All_Call_Alert_Type);
        out.writeInt(this.LED);
        out.writeInt(this.LED_Auto_Reset);
        out.writeInt(this.Reserved2);
        out.writeInt(this.Transpond);
        out.writeInt(this.Clear_To_Transpond);
        out.writeInt(this.Reserved3);
        out.writeInt(this.Vibrate);
        out.writeInt(this.Vibrate_Auto_Reset);
        out.writeInt(this.Reserved4);
        out.writeInt(this.Alert_Call_w_or_Voice_Record);
        out.writeInt(this.Select_Call_Record);
        out.writeInt(this.Reserved5);
        out.writeInt(this.Acknowledge_Type);
        out.writeInt(this.Acknowledge_Code);
        out.writeInt(this.Pretime);
        out.writeInt(this.Reset_Duration);
        out.writeInt(this.Acknowledge_Pretime);
        out.writeInt(this.Digit_Duration);
        out.writeInt(this.Digit_Interval);
        out.writeString(this.Emergency_ID);
        out.writeInt(this.Alert_Tone_Auto_Reset);
        out.writeInt(this.Individual_Call_Alert);
        out.writeInt(this.Group_Call_Alert);
        out.writeInt(this.Reserved6);
    }

    @Override
    public String toString() {
        // index is not part of this text, so two objects that differ only in index print the same.
        return "DTMF{" +
                "DTMF_System='" + DTMF_System + '\'' +
                ", Primary_ID='" + Primary_ID + '\'' +
                ", Group_ID='" + Group_ID + '\'' +
                ", All_ID='" + All_ID + '\'' +
                ", PTT_ID_Type=" + PTT_ID_Type +
                ", Sidetone=" + Sidetone +
                ", Short_Beep=" + Short_Beep +
                ", Transmit_CTCSS_or_CDCSS=" + Transmit_CTCSS_or_CDCSS +
                ", Display_Decode_ID=" + Display_Decode_ID +
                ", Reserved1=" + Reserved1 +
                ", Call_Type=" + Call_Type +
                ", Individual_Call_Alert_Type=" + Individual_Call_Alert_Type +
                ", Group_Call_Alert_Type=" + Group_Call_Alert_Type +
                ", All_Call_Alert_Type=" + All_Call_Alert_Type +
                ", LED=" + LED +
                ", LED_Auto_Reset=" + LED_Auto_Reset +
                ", Reserved2=" + Reserved2 +
                ", Transpond=" + Transpond +
                ", Clear_To_Transpond=" + Clear_To_Transpond +
                ", Reserved3=" + Reserved3 +
                ", Vibrate=" + Vibrate +
                ", Vibrate_Auto_Reset=" + Vibrate_Auto_Reset +
                ", Reserved4=" + Reserved4 +
                ", Alert_Call_w_or_Voice_Record=" + Alert_Call_w_or_Voice_Record +
                ", Select_Call_Record=" + Select_Call_Record +
                ", Reserved5=" + Reserved5 +
                ", Acknowledge_Type=" + Acknowledge_Type +
                ", Acknowledge_Code=" + Acknowledge_Code +
                ", Pretime=" + Pretime +
                ", Reset_Duration=" + Reset_Duration +
                ", Acknowledge_Pretime=" + Acknowledge_Pretime +
                ", Digit_Duration=" + Digit_Duration +
                ", Digit_Interval=" + Digit_Interval +
                ", Emergency_ID='" + Emergency_ID + '\'' +
                ", Alert_Tone_Auto_Reset=" + Alert_Tone_Auto_Reset +
                ", Individual_Call_Alert=" + Individual_Call_Alert +
                ", Group_Call_Alert=" + Group_Call_Alert +
                ", Reserved6=" + Reserved6 +
                '}';
    }

    public byte[] toHrcppBytes() {
        // A new Java array is zero-filled, so any byte that no field writes, such as the tail of a
        // short ID, is sent as 0.
        byte[] relResult = new byte[HRCPP_BYTES_SIZE];
        // DTMF_System, UTF-16BE, DTMF_SYSTEM_SIZE bytes
        byte[] tmp = BytesStringUtils.StringTobyteUTF_16BE(this.DTMF_System);
        // Bytes past DTMF_SYSTEM_SIZE are not copied, since those slots hold the call IDs.
        for (int ii = 0; ii < Math.min(tmp.length, DTMF_SYSTEM_SIZE); ii++) {
            // With a 40-byte encoding only bytes 0 to 31 are copied; a 10-byte encoding fills 0 to
            // 9 and leaves 10 to 31 at zero.
            relResult[0 + ii] = tmp[ii];
        }
        // sumSize is the running offset of the next field; after the name it is 32.
        int sumSize = 0 + DTMF_SYSTEM_SIZE;
        // call IDs, US-ASCII, CALL_ID_SIZE bytes each
        tmp = BytesStringUtils.StringTobyteUS_ASCII(this.Primary_ID);
        // Copies every byte with no length check, so the ID must encode to at most CALL_ID_SIZE
        // bytes or it writes into the Group_ID slot. For example, a 4-byte ID fills 32 to 35 and
        // leaves 36 to 40 at zero.
        for (int ii = 0; ii < tmp.length; ii++) {
            relResult[sumSize + ii] = tmp[ii];
        }
        sumSize += CALL_ID_SIZE;
        // Group_ID starts at 41 and All_ID at 50, each with the same 9-byte limit.
        tmp = BytesStringUtils.StringTobyteUS_ASCII(this.Group_ID);
        for (int ii = 0; ii < tmp.length; ii++) {
            relResult[sumSize + ii] = tmp[ii];
        }
        sumSize += CALL_ID_SIZE;
        tmp = BytesStringUtils.StringTobyteUS_ASCII(this.All_ID);
        for (int ii = 0; ii < tmp.length; ii++) {
            relResult[sumSize + ii] = tmp[ii];
        }
        sumSize += CALL_ID_SIZE;
        // PTT_ID_Type byte, then a byte of bit flags
        int val_x = this.PTT_ID_Type;
        // After the three IDs sumSize is 59, so PTT_ID_Type lands at byte 59.
        relResult[sumSize + 0] = (byte) val_x;
        int val_0 = ((this.Sidetone & 0x01) << 0) | ((this.Short_Beep & 0x01) << 1) | ((this.Transmit_CTCSS_or_CDCSS & 0x01) << 2) | ((this.Display_Decode_ID & 0x01) << 3) | ((this.Reserved1 & 0x0f) << 4);
        // Each 1-bit field keeps only its low bit. With Sidetone 1, Short_Beep 0,
        // Transmit_CTCSS_or_CDCSS 1, Display_Decode_ID 0 and Reserved1 0, the byte is 0x05.
        relResult[sumSize + 0 + 1] = (byte) val_0;
        // Two bytes were written, at 59 and 60, so the next field starts at 61.
        sumSize += 2;
        //有符号8位
        val_x = this.Call_Type;
        // Casting to byte keeps the low 8 bits, so 200 is sent as 0xC8 and -1 as 0xFF. Call_Type
        // and the three alert types fill bytes 61 to 64.
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.Individual_Call_Alert_Type;
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.Group_Call_Alert_Type;
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.All_Call_Alert_Type;
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        // packed flag bytes: two 1-bit fields plus reserved bits
        val_0 = ((this.LED & 0x01) << 0) | ((this.LED_Auto_Reset & 0x01) << 1) | (this.Reserved2 & 0xfc);
        // LED is bit 0 and LED_Auto_Reset bit 1 of byte 65. With every field at its -1 default,
        // all bits are set and the byte is 0xFF.
        relResult[sumSize + 0] = (byte) val_0;
        sumSize += 1;
        // Byte 66 holds Transpond in bit 0, Clear_To_Transpond in bit 1 and the low 6 bits of
        // Reserved3 in bits 2 to 7. Transpond 1 with the rest 0 gives 0x01.
        val_0 = ((this.Transpond & 0x01) << 0) | ((this.Clear_To_Transpond & 0x01) << 1) | ((this.Reserved3 & 0x3f) << 2);
        relResult[sumSize + 0] = (byte) val_0;
        sumSize += 1;
        // Byte 67 uses the same layout for the vibrate pair and Reserved4.
        val_0 = ((this.Vibrate & 0x01) << 0) | ((this.Vibrate_Auto_Reset & 0x01) << 1) | ((this.Reserved4 & 0x3f) << 2);
        relResult[sumSize + 0] = (byte) val_0;
        sumSize += 1;
        // Byte 68 uses the same layout for the record pair and Reserved5.
        val_0 = ((this.Alert_Call_w_or_Voice_Record & 0x01) << 0) | ((this.Select_Call_Record & 0x01) << 1) | ((this.Reserved5 & 0x3f) << 2);
        relResult[sumSize + 0] = (byte) val_0;
        sumSize += 1;
        // two 4-bit fields in one byte
        val_0 = ((this.Acknowledge_Type & 0x0f) << 0) | ((this.Acknowledge_Code & 0x0f) << 4);
        // Type 3 and Code 5 give 0x53. Values above 15 lose their high bits, so 18 is sent as 2.
        relResult[sumSize + 0] = (byte) val_0;
        sumSize += 1;
        //有符号8位
        val_x = this.Pretime;
        // Pretime starts the timing run at offset 70, and each of the five timing bytes advances
        // sumSize by one.
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.Reset_Duration;
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.Acknowledge_Pretime;
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.Digit_Duration;
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        //有符号8位
        val_x = this.Digit_Interval;
        // Digit_Interval is byte 74, which leaves sumSize at 75 for the emergency ID.
        relResult[sumSize + 0] = (byte) val_x;
        sumSize += 1;
        // Emergency_ID, US-ASCII, EMERGENCY_ID_SIZE bytes
        tmp = BytesStringUtils.StringTobyteUS_ASCII(this.Emergency_ID);
        // Emergency_ID starts at 75 and is copied whole, like the call IDs. Bytes 75 to 83 belong
        // to it and byte 84 holds the flags written last, so it must encode to at most 9 bytes.
        for (int ii = 0; ii < tmp.length; ii++) {
            relResult[sumSize + ii] = tmp[ii];
        }
        // sumSize becomes 84, the last index of the 85-byte array.
        sumSize += EMERGENCY_ID_SIZE;
        // last byte: alert flags
        val_x = this.Alert_Tone_Auto_Reset & 0x01;
        // Alert_Tone_Auto_Reset is bit 0, Individual_Call_Alert bit 1, Group_Call_Alert bit 2, and
        // the low 5 bits of Reserved6 fill bits 3 to 7. Flags 1, 1, 0 with Reserved6 0 give 0x03.
        val_0 = ((this.Individual_Call_Alert & 0x01) << 1) | ((this.Group_Call_Alert & 0x01) << 2) | ((this.Reserved6 & 0x1f) << 3);
        relResult[sumSize + 0] = (byte) (val_x | val_0);
        return relResult;
    }
}
