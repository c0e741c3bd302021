/*
 * Holds covert mode flags for Tone, LED, Backlight, Vibration and KeypadLock, plus a Reserved
 * value. It carries them through Parcel and packs them into a single HRCPP byte. Every field
 * defaults to -1. The Parcel constructor reads the seven ints in the order writeToParcel writes
 * them, and equals and hashCode both cover all seven.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class CovertMode implements Parcelable {
    public static final Creator<CovertMode> CREATOR = new Creator<CovertMode>() {
        @Override
        public CovertMode createFromParcel(Parcel in) {
            return new CovertMode(in);
        }

        @Override
        public CovertMode[] newArray(int size) {
            return new CovertMode[size];
        }
    };
    /**
     * A default of -1 sets every bit its field occupies, so an untouched object packs to 0xFF.
     */
    public int Covert_Mode = -1;
    public int Tone = -1;
    public int LED = -1;
    public int Backlight = -1;
    public int Vibration = -1;
    public int KeypadLock = -1;
    public int Reserved = -1;


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines the same seven fields that equals compares, so equal objects hash equally.
        result = prime * result + Backlight;
        result = prime * result + Covert_Mode;
        result = prime * result + KeypadLock;
        result = prime * result + LED;
        result = prime * result + Reserved;
        result = prime * result + Tone;
        result = prime * result + Vibration;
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
        CovertMode other = (CovertMode) obj;
        if (Backlight != other.Backlight)
            return false;
        if (Covert_Mode != other.Covert_Mode)
            return false;
        if (KeypadLock != other.KeypadLock)
            return false;
        if (LED != other.LED)
            return false;
        if (Reserved != other.Reserved)
            return false;
        if (Tone != other.Tone)
            return false;
        if (Vibration != other.Vibration)
            return false;
        return true;
    }

    public CovertMode() {
    }

    /**
     * Must mirror writeToParcel's order; reading out of step would assign values to the wrong
     * fields.
     */
    protected CovertMode(Parcel in) {
        Covert_Mode = in.readInt();
        Tone = in.readInt();
        LED = in.readInt();
        Backlight = in.readInt();
        Vibration = in.readInt();
        KeypadLock = in.readInt();
        Reserved = in.readInt();
    }

    @Override
    public String toString() {
        return "CovertMode{" +
                "Covert_Mode=" + Covert_Mode +
                ", Tone=" + Tone +
                ", LED=" + LED +
                ", Backlight=" + Backlight +
                ", Vibration=" + Vibration +
                ", KeypadLock=" + KeypadLock +
                ", Reserved=" + Reserved +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Covert_Mode);
        dest.writeInt(Tone);
        dest.writeInt(LED);
        dest.writeInt(Backlight);
        dest.writeInt(Vibration);
        dest.writeInt(KeypadLock);
        dest.writeInt(Reserved);
    }

    public static int HRCPP_BYTES_SIZE = 1;

    /**
     * Packs this object into its HRCPP byte layout, a single bit-packed byte.
     */
    public byte[] toHrcppBytes() {
        byte[] bytes = new byte[HRCPP_BYTES_SIZE];
        // Bits 0-5 take the low bit of Covert_Mode, Tone, LED, Backlight, Vibration and KeypadLock
        // in that order, and bits 6-7 the low two bits of Reserved. For example, Covert_Mode 1 and
        // LED 1 with the rest 0 give 0x01 | 0x04 = 0x05, while a flag value of 2 packs as 0.
        bytes[0] = (byte) ((Covert_Mode & 0x01) | (Tone & 0x01) << 1 | (LED & 0x01) << 2 | (Backlight & 0x01) << 3 | (Vibration & 0x01) << 4 | (KeypadLock & 0x01) << 5 | ((Reserved & 0x03) << 6));
        return bytes;
    }
}
