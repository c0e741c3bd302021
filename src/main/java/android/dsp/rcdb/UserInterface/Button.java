/*
 * Holds nine button settings: a long press duration, short and long values for TK, SK1 and SK2,
 * plus ChannelEncoderKey and PTTKeySetting. It carries them through Parcel and packs them into a
 * 9-byte HRCPP record. All fields default to -1. writeToParcel and the Parcel constructor share
 * one field order that must stay in step, and equals and hashCode compare the same nine fields.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class Button implements Parcelable {
    /**
     * Delegates to the protected Parcel constructor; newArray returns an array of nulls.
     */
    public static final Creator<Button> CREATOR = new Creator<Button>() {
        @Override
        public Button createFromParcel(Parcel in) {
            return new Button(in);
        }

        @Override
        public Button[] newArray(int size) {
            return new Button[size];
        }
    };
    /**
     * Each -1 default packs to 0xFF in toHrcppBytes.
     */
    public int Long_PressDuration = -1;
    public int TK_Short = -1;
    public int TK_Long = -1;
    public int SK1_Short = -1;
    public int SK1_Long = -1;
    public int SK2_Short = -1;
    public int SK2_Long = -1;
    public int ChannelEncoderKey = -1;
    public int PTTKeySetting = -1;

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal buttons hash equally; the order here
        // differs from the Parcel order, which matters only for the hash value.
        final int prime = 31;
        int result = 1;
        result = prime * result + Long_PressDuration;
        result = prime * result + SK1_Long;
        result = prime * result + SK1_Short;
        result = prime * result + SK2_Long;
        result = prime * result + SK2_Short;
        result = prime * result + TK_Long;
        result = prime * result + TK_Short;
        result = prime * result + ChannelEncoderKey;
        result = prime * result + PTTKeySetting;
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
        Button other = (Button) obj;
        if (Long_PressDuration != other.Long_PressDuration)
            return false;
        if (SK1_Long != other.SK1_Long)
            return false;
        if (SK1_Short != other.SK1_Short)
            return false;
        if (SK2_Long != other.SK2_Long)
            return false;
        if (SK2_Short != other.SK2_Short)
            return false;
        if (TK_Long != other.TK_Long)
            return false;
        if (TK_Short != other.TK_Short)
            return false;
        if (ChannelEncoderKey != other.ChannelEncoderKey)
            return false;
        if (PTTKeySetting != other.PTTKeySetting)
            return false;
        return true;
    }

    public Button() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; a mismatch would shift every later
     * value into the wrong field.
     */
    protected Button(Parcel in) {
        Long_PressDuration = in.readInt();
        TK_Short = in.readInt();
        TK_Long = in.readInt();
        SK1_Short = in.readInt();
        SK1_Long = in.readInt();
        SK2_Short = in.readInt();
        SK2_Long = in.readInt();
        ChannelEncoderKey = in.readInt();
        PTTKeySetting = in.readInt();
    }

    @Override
    public String toString() {
        return "Button{" +
                "Long_PressDuration=" + Long_PressDuration +
                ", TK_Short=" + TK_Short +
                ", TK_Long=" + TK_Long +
                ", SK1_Short=" + SK1_Short +
                ", SK1_Long=" + SK1_Long +
                ", SK2_Short=" + SK2_Short +
                ", SK2_Long=" + SK2_Long +
                ", ChannelEncoderKey=" + ChannelEncoderKey +
                ", PTTKeySetting=" + PTTKeySetting +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Long_PressDuration);
        dest.writeInt(TK_Short);
        dest.writeInt(TK_Long);
        dest.writeInt(SK1_Short);
        dest.writeInt(SK1_Long);
        dest.writeInt(SK2_Short);
        dest.writeInt(SK2_Long);
        dest.writeInt(ChannelEncoderKey);
        dest.writeInt(PTTKeySetting);
    }

    /**
     * One byte per field; toHrcppBytes writes indices 0 to 8, so this must stay at least 9.
     */
    public static int HRCPP_BYTES_SIZE = 9;

    /**
     * Packs this object into its HRCPP byte layout, one byte per field.
     */
    public byte[] toHrcppBytes() {
        byte[] bytes = new byte[HRCPP_BYTES_SIZE];
        // Bytes follow the field order, and each cast keeps only the low 8 bits with no range
        // check: 300 becomes 0x2C and -1 becomes 0xFF.
        bytes[0] = (byte) (Long_PressDuration);
        bytes[1] = (byte) (TK_Short);
        bytes[2] = (byte) (TK_Long);
        bytes[3] = (byte) (SK1_Short);
        bytes[4] = (byte) (SK1_Long);
        bytes[5] = (byte) (SK2_Short);
        bytes[6] = (byte) (SK2_Long);
        bytes[7] = (byte) (ChannelEncoderKey);
        bytes[8] = (byte) (PTTKeySetting);
        return bytes;
    }
}
