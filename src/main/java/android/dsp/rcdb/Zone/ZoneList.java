/*
 * Holds one channel entry of a zone, Parcelable for transfer between components and encodable as a
 * fixed five-byte block that Zone.toHrcppBytes appends in list order.
 */
package android.dsp.rcdb.Zone;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoneList implements Parcelable {

    public int index = -1;
    public int Channel_ID = -1;
    public int Channel_Type = -1;

    /**
     * Four bytes of Channel_ID plus one byte of Channel_Type; Zone.getDataSize multiplies by this,
     * so it must match what toHrcppBytes writes.
     */
    public static int HRCPP_BYTES_SIZE = 4 + 1;

    public ZoneList() {

    }

    /**
     * Field order must mirror writeToParcel.
     */
    private ZoneList(Parcel in) {

        index = in.readInt();
        Channel_ID = in.readInt();
        Channel_Type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(index);
        dest.writeInt(Channel_ID);
        dest.writeInt(Channel_Type);
    }

    public static final Creator<ZoneList> CREATOR = new Creator<ZoneList>() {
        @Override
        public ZoneList createFromParcel(Parcel in) {
            return new ZoneList(in);
        }

        @Override
        public ZoneList[] newArray(int size) {
            return new ZoneList[size];
        }
    };

    @Override
    public String toString() {
        return "ZoneList [Channel_ID=" + Channel_ID + ", Channel_Type="
                + Channel_Type + "]";
    }

    public byte[] toHrcppBytes() {

        byte[] data = new byte[HRCPP_BYTES_SIZE];

        int index = 0;
        // Big-endian, so a Channel_ID of 258 yields 00 00 01 02.
        data[index++] = (byte) ((Channel_ID>>24) & 0xFF);
        data[index++] = (byte) ((Channel_ID>>16) & 0xFF);
        data[index++] = (byte) ((Channel_ID>>8) & 0xFF);
        data[index++] = (byte) ((Channel_ID>>0) & 0xFF);

        // Keeps only the low 8 bits, so the default -1 is written as 0xFF.
        data[index++] = (byte) Channel_Type;

        return data;
    }
}
