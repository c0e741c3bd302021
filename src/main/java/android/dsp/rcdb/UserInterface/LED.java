/*
 * Holds five LED flags and a Reserved value, carrying them through Parcel and packing them into
 * one HRCPP byte. The Parcel constructor reads the six ints in the order writeToParcel writes
 * them.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class LED implements Parcelable {
    public static final Creator<LED> CREATOR = new Creator<LED>() {
        @Override
        public LED createFromParcel(Parcel in) {
            return new LED(in);
        }

        @Override
        public LED[] newArray(int size) {
            return new LED[size];
        }
    };
    public int All_LEDs = -1;
    public int TX_LED = -1;
    public int RX_LED = -1;
    public int Scan_LED = -1;
    public int Low_Batt_LED = -1;
    public int Reserved = -1;

    public LED() {
    }

    /**
     * Must keep writeToParcel's order, or values land in the wrong fields.
     */
    protected LED(Parcel in) {
        All_LEDs = in.readInt();
        TX_LED = in.readInt();
        RX_LED = in.readInt();
        Scan_LED = in.readInt();
        Low_Batt_LED = in.readInt();
        Reserved = in.readInt();
    }

    @Override
    public String toString() {
        return "LED{" +
                "All_LEDs=" + All_LEDs +
                "TX_LED=" + TX_LED +
                "RX_LED=" + RX_LED +
                "Scan_LED=" + Scan_LED +
                "Low_Batt_LED=" + Low_Batt_LED +
                ", Reserved1=" + Reserved +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(All_LEDs);
        dest.writeInt(TX_LED);
        dest.writeInt(RX_LED);
        dest.writeInt(Scan_LED);
        dest.writeInt(Low_Batt_LED);
        dest.writeInt(Reserved);
    }


    public static int HRCPP_BYTES_SIZE = 1;

    /**
     * Packs this object into its HRCPP byte layout, a single bit-packed byte.
     */
    public byte[] toHrcppBytes() {
        byte[] bytes = new byte[HRCPP_BYTES_SIZE];
        // Bits 0-4 take the low bit of All_LEDs, TX_LED, RX_LED, Scan_LED and Low_Batt_LED, and
        // bits 5-7 the low three bits of Reserved. Defaults of -1 give 0xFF, and RX_LED 1 with
        // everything else 0 gives 0x04.
        bytes[0] = (byte) (All_LEDs & 0x01 | (TX_LED & 0x01) << 1 | (RX_LED & 0x01) << 2 | (Scan_LED & 0x01) << 3 | (Low_Batt_LED & 0x01) << 4 | ((Reserved & 0x7) << 5));
        return bytes;
    }
}
