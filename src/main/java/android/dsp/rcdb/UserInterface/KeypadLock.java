/*
 * Holds keypad lock settings: an auto lock flag, a reserved value, a delay time and one lock bit
 * per key or knob. It carries them through Parcel and packs them into a 5-byte HRCPP record. All
 * nineteen fields default to -1. writeToParcel and the Parcel constructor move them in one fixed
 * order that must stay matched, and equals and hashCode both cover every field. toHrcppBytes keeps
 * only the low bit of each key flag, gathering them into two bytes, and splits the delay across
 * two bytes.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class KeypadLock implements Parcelable {

    /**
     * Delegates to the protected Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<KeypadLock> CREATOR = new Creator<KeypadLock>() {
        @Override
        public KeypadLock createFromParcel(Parcel in) {
            return new KeypadLock(in);
        }

        @Override
        public KeypadLock[] newArray(int size) {
            return new KeypadLock[size];
        }
    };
    /**
     * Each -1 default masks to all ones, so an untouched object packs to five 0xFF bytes.
     */
    public int Keypad_Auto_Lock = -1;
    public int Reserved1 = -1;
    /**
     * Packed into two bytes, so only values 0 to 65535 survive toHrcppBytes unchanged; higher bits
     * are dropped.
     */
    public int Keypad_Auto_Lock_Delay_Time = -1;
    public int TK = -1;
    public int Channel_knob = -1;
    public int P1 = -1;
    public int P2 = -1;
    public int P3 = -1;
    public int P4 = -1;
    public int P5 = -1;
    public int SK1 = -1;
    public int SK2 = -1;
    public int Volume_Knob = -1;
    public int PTT = -1;
    public int Menu = -1;
    public int Cancel = -1;
    public int UP = -1;
    public int Down = -1;
    public int Reserved = -1;


    @Override
    public int hashCode() {
        // Combines the same nineteen fields that equals compares; their order differs from the
        // Parcel order, which affects only the hash value.
        final int prime = 31;
        int result = 1;
        result = prime * result + Cancel;
        result = prime * result + Channel_knob;
        result = prime * result + Down;
        result = prime * result + Keypad_Auto_Lock;
        result = prime * result + Keypad_Auto_Lock_Delay_Time;
        result = prime * result + Menu;
        result = prime * result + P1;
        result = prime * result + P2;
        result = prime * result + P3;
        result = prime * result + P4;
        result = prime * result + P5;
        result = prime * result + PTT;
        result = prime * result + Reserved;
        result = prime * result + Reserved1;
        result = prime * result + SK1;
        result = prime * result + SK2;
        result = prime * result + TK;
        result = prime * result + UP;
        result = prime * result + Volume_Knob;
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
        KeypadLock other = (KeypadLock) obj;
        if (Cancel != other.Cancel)
            return false;
        if (Channel_knob != other.Channel_knob)
            return false;
        if (Down != other.Down)
            return false;
        if (Keypad_Auto_Lock != other.Keypad_Auto_Lock)
            return false;
        if (Keypad_Auto_Lock_Delay_Time != other.Keypad_Auto_Lock_Delay_Time)
            return false;
        if (Menu != other.Menu)
            return false;
        if (P1 != other.P1)
            return false;
        if (P2 != other.P2)
            return false;
        if (P3 != other.P3)
            return false;
        if (P4 != other.P4)
            return false;
        if (P5 != other.P5)
            return false;
        if (PTT != other.PTT)
            return false;
        if (Reserved != other.Reserved)
            return false;
        if (Reserved1 != other.Reserved1)
            return false;
        if (SK1 != other.SK1)
            return false;
        if (SK2 != other.SK2)
            return false;
        if (TK != other.TK)
            return false;
        if (UP != other.UP)
            return false;
        if (Volume_Knob != other.Volume_Knob)
            return false;
        return true;
    }

    public KeypadLock() {
    }

    /**
     * Reads the nineteen ints in writeToParcel's order; when adding a field, insert it at the same
     * position in both.
     */
    protected KeypadLock(Parcel in) {
        Keypad_Auto_Lock = in.readInt();
        Reserved1 = in.readInt();
        Keypad_Auto_Lock_Delay_Time = in.readInt();
        TK = in.readInt();
        Channel_knob = in.readInt();
        P1 = in.readInt();
        P2 = in.readInt();
        P3 = in.readInt();
        P4 = in.readInt();
        P5 = in.readInt();
        SK1 = in.readInt();
        SK2 = in.readInt();
        Volume_Knob = in.readInt();
        PTT = in.readInt();
        Menu = in.readInt();
        Cancel = in.readInt();
        UP = in.readInt();
        Down = in.readInt();
        Reserved = in.readInt();
    }

    @Override
    public String toString() {
        return "KeypadLock{" +
                "Keypad_Auto_Lock=" + Keypad_Auto_Lock +
                ", Reserved1=" + Reserved1 +
                ", Keypad_Auto_Lock_Delay_Time=" + Keypad_Auto_Lock_Delay_Time +
                ", TK=" + TK +
                ", Channel_knob=" + Channel_knob +
                ", P1=" + P1 +
                ", P2=" + P2 +
                ", P3=" + P3 +
                ", P4=" + P4 +
                ", P5=" + P5 +
                ", SK1=" + SK1 +
                ", SK2=" + SK2 +
                ", Volume_Knob=" + Volume_Knob +
                ", PPT=" + PTT +
                ", Menu=" + Menu +
                ", Cancel=" + Cancel +
                ", UP=" + UP +
                ", Down=" + Down +
                ", Reserved=" + Reserved +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Keypad_Auto_Lock);
        dest.writeInt(Reserved1);
        dest.writeInt(Keypad_Auto_Lock_Delay_Time);
        dest.writeInt(TK);
        dest.writeInt(Channel_knob);
        dest.writeInt(P1);
        dest.writeInt(P2);
        dest.writeInt(P3);
        dest.writeInt(P4);
        dest.writeInt(P5);
        dest.writeInt(SK1);
        dest.writeInt(SK2);
        dest.writeInt(Volume_Knob);
        dest.writeInt(PTT);
        dest.writeInt(Menu);
        dest.writeInt(Cancel);
        dest.writeInt(UP);
        dest.writeInt(Down);
        dest.writeInt(Reserved);
    }
    
    /**
     * One flag byte, two delay bytes and two key-bit bytes; the writes in toHrcppBytes reach index
     * 4.
     */
    public static int HRCPP_BYTES_SIZE = 1 + 2 + 1 + 1;

    /**
     * Packs this object into its HRCPP byte layout: the auto lock flags, the delay time
     * as two big-endian bytes, then two bytes of per-key lock bits.
     */
    public byte[] toHrcppBytes() {
        byte[] bytes = new byte[HRCPP_BYTES_SIZE];
        // & binds tighter than |, so bit 0 is the auto lock flag and bits 1-7 the low seven bits
        // of Reserved1; Keypad_Auto_Lock 1 with Reserved1 0 gives 0x01.
        bytes[0] =(byte)( Keypad_Auto_Lock & 0x01 | (Reserved1 & 0x7F) << 1);
        // The delay is big-endian, high byte first: 300 (0x012C) stores 0x01 here and 0x2C in the
        // next byte.
        bytes[1 + 0] = (byte) ((Keypad_Auto_Lock_Delay_Time >> 8) & 0xff);
        bytes[1 + 1 + 0] = (byte) (Keypad_Auto_Lock_Delay_Time & 0xff);
        // Bits 0-7 hold the low bit of TK, Channel_knob, P1, P2, P3, P4, P5 and SK1 in that order;
        // TK 1 and SK1 1 with the rest 0 give 0x81.
        bytes[1 + 2 + 0] =(byte)( TK & 0x01 | (Channel_knob & 0x01) << 1 | (P1 & 0x01) << 2 | (P2 & 0x01) << 3 | (P3 & 0x01) << 4 | (P4 & 0x01) << 5 | (P5 & 0x01) << 6 | (SK1 & 0x01) << 7);
        // Continues the key bits: SK2, Volume_Knob, PTT, Menu, Cancel, UP and Down fill bits 0-6,
        // and the low bit of Reserved fills bit 7.
        bytes[1 + 2 + 1 + 0] =(byte)( SK2 & 0x01 | (Volume_Knob & 0x01) << 1 | (PTT & 0x01) << 2 | (Menu & 0x01) << 3 | (Cancel & 0x01) << 4 | (UP & 0x01) << 5 | (Down & 0x01) << 6 | (0b1 & Reserved) << 7);
        return bytes;
    }
}
