/*
 * Holds one signalling entry: a personality name, RX and TX settings, and auto reset values. It
 * carries them between Android components through Parcel and packs them into a 36-byte HRCPP
 * record. Every int field starts at -1 and the name at empty. writeToParcel and the Parcel
 * constructor move the same eleven values in one fixed order, so a new field must go at the same
 * position in both. equals and hashCode cover all eleven fields, so entries that compare equal
 * also hash equally.
 */
package android.dsp.rcdb.Signalling;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class Signalling implements Parcelable {

    /**
     * Rebuilds instances by handing the Parcel to the protected constructor; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<Signalling> CREATOR = new Creator<Signalling>() {
        @Override
        public Signalling createFromParcel(Parcel in) {
            return new Signalling(in);
        }

        @Override
        public Signalling[] newArray(int size) {
            return new Signalling[size];
        }
    };
  
    /**
     * Every int field defaults to -1; once masked in toHrcppBytes, -1 sets every bit of its slot,
     * so an untouched entry packs its RX and TX bytes as 0xFF.
     */
    public int index = -1;
    public String Signal_Personality = "";
    public int RX_Signalling_Type = -1;
    public int RX_Signalling_System_Index = -1;
    public int Signalling_Decode_Condition = -1;
    public int Reserved1 = -1;
    public int TX_Signalling_Type = -1;
    public int TX_Signalling_System_Index = -1;
    public int Reserved2 = -1;
    public int Auto_Reset_Mode = -1;
    public int Auto_Reset_Time = -1;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Auto_Reset_Mode;
        result = prime * result + Auto_Reset_Time;
        result = prime * result + RX_Signalling_System_Index;
        result = prime * result + RX_Signalling_Type;
        result = prime * result + Reserved1;
        result = prime * result + Reserved2;
        // A null name adds 0, in step with equals, which treats two null names as equal.
        result = prime * result + ((Signal_Personality == null) ? 0 : Signal_Personality.hashCode());
        result = prime * result + Signalling_Decode_Condition;
        result = prime * result + TX_Signalling_System_Index;
        result = prime * result + TX_Signalling_Type;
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
        Signalling other = (Signalling) obj;
        if (Auto_Reset_Mode != other.Auto_Reset_Mode)
            return false;
        if (Auto_Reset_Time != other.Auto_Reset_Time)
            return false;
        if (RX_Signalling_System_Index != other.RX_Signalling_System_Index)
            return false;
        if (RX_Signalling_Type != other.RX_Signalling_Type)
            return false;
        if (Reserved1 != other.Reserved1)
            return false;
        if (Reserved2 != other.Reserved2)
            return false;
        if (Signal_Personality == null) {
            if (other.Signal_Personality != null)
                return false;
        } else if (!Signal_Personality.equals(other.Signal_Personality))
            return false;
        if (Signalling_Decode_Condition != other.Signalling_Decode_Condition)
            return false;
        if (TX_Signalling_System_Index != other.TX_Signalling_System_Index)
            return false;
        if (TX_Signalling_Type != other.TX_Signalling_Type)
            return false;
        if (index != other.index)
            return false;
        return true;
    }

    public Signalling() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; readString returns null when null was
     * written, so Signal_Personality can be null after unparcelling.
     */
    protected Signalling(Parcel in) {
        index = in.readInt();
        Signal_Personality = in.readString();
        RX_Signalling_Type = in.readInt();
        RX_Signalling_System_Index = in.readInt();
        Signalling_Decode_Condition = in.readInt();
        Reserved1 = in.readInt();
        TX_Signalling_Type = in.readInt();
        TX_Signalling_System_Index = in.readInt();
        Reserved2 = in.readInt();
        Auto_Reset_Mode = in.readInt();
        Auto_Reset_Time = in.readInt();
    }

    @Override
    public String toString() {
        return "Signalling{" +
                "Signal_Personality='" + Signal_Personality + '\'' +
                ", RX_Signalling_Type=" + RX_Signalling_Type +
                ", RX_Signalling_System_Index=" + RX_Signalling_System_Index +
                ", Signalling_Decode_Condition=" + Signalling_Decode_Condition +
                ", Reserved1=" + Reserved1 +
                ", TX_Signalling_Type=" + TX_Signalling_Type +
                ", TX_Signalling_System_Index=" + TX_Signalling_System_Index +
                ", Reserved2=" + Reserved2 +
                ", Auto_Reset_Mode=" + Auto_Reset_Mode +
                ", Auto_Reset_Time=" + Auto_Reset_Time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(Signal_Personality);
        dest.writeInt(RX_Signalling_Type);
        dest.writeInt(RX_Signalling_System_Index);
        dest.writeInt(Signalling_Decode_Condition);
        dest.writeInt(Reserved1);
        dest.writeInt(TX_Signalling_Type);
        dest.writeInt(TX_Signalling_System_Index);
        dest.writeInt(Reserved2);
        dest.writeInt(Auto_Reset_Mode);
        dest.writeInt(Auto_Reset_Time);
    }

    /**
     * Total record length: 32 name bytes, one RX byte, one TX byte and two auto reset bytes;
     * toHrcppBytes writes up to index 35, so a smaller value would make it throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int HRCPP_BYTES_SIZE = 36;
    /**
     * Room for 16 two-byte UTF-16BE code units of the name.
     */
    public static int SIGNAL_PER_SIZE = 32;

    /**
     * Packs this object into its HRCPP byte layout: the personality name as UTF-16BE,
     * followed by the bit-packed RX and TX bytes and the auto reset bytes.
     */
    public byte[] toHrcppBytes() {
        // New arrays are zero-filled, so a name shorter than 32 bytes is followed by zero padding
        // up to offset 32.
        byte[] bytes = new byte[HRCPP_BYTES_SIZE];
        // BytesStringUtils turns the name into UTF-16BE bytes, two per code unit, before the
        // bounded copy below.
        byte[] personalityBytes = BytesStringUtils.StringTobyteUTF_16BE(Signal_Personality);
        // Name bytes past SIGNAL_PER_SIZE are not copied, since those slots hold the fields below.
        for (int i = 0; i < Math.min(personalityBytes.length, SIGNAL_PER_SIZE); i++) {
            bytes[i + 0] = personalityBytes[i];
        }
        // RX byte at offset 32: bits 0-3 type, bits 4-5 system index, bit 6 decode condition, bit
        // 7 Reserved1, each value masked to its width. For example, type 5, index 2, condition 1
        // and Reserved1 0 give 0x05 | 0x20 | 0x40 = 0x65.
        bytes[0 + SIGNAL_PER_SIZE + 0] = (byte) ((RX_Signalling_Type & 0x0f) | (RX_Signalling_System_Index & 0x03) << 4 | (Signalling_Decode_Condition & 0x01) << 6 | (Reserved1 & 0x01) << 7);
        // TX byte at offset 33: bits 0-3 type, bits 4-5 system index, bits 6-7 the low two bits of
        // Reserved2.
        bytes[0 + SIGNAL_PER_SIZE + 1 + 0] = (byte) ((TX_Signalling_Type & 0x0f) | (TX_Signalling_System_Index & 0x03) << 4 | (Reserved2 & 0x03) << 6);
        // The two auto reset values keep only their low 8 bits, so 300 is stored as 0x2C and the
        // default -1 as 0xFF.
        bytes[0 + SIGNAL_PER_SIZE + 1 + 1 + 0] = (byte) (Auto_Reset_Mode);
        bytes[0 + SIGNAL_PER_SIZE + 1 + 1 + 1 + 0] = (byte) (Auto_Reset_Time);
        return bytes;
    }
}
