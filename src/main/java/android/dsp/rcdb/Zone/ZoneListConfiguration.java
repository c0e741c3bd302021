/*
 * Holds a zone's alias and ID; the alias travels only through the Parcel, while toHrcppBytes
 * encodes just the ID as four big-endian bytes.
 */
package android.dsp.rcdb.Zone;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoneListConfiguration implements Parcelable {

    public String Zone_Alias = "";
    public int Zone_ID = -1;

    public static int ALIAS_SIZE = 32;

    /**
     * Zone.getDataSize adds this once; it covers Zone_ID only, not the alias.
     */
    public static int HRCPP_BYTES_SIZE = 4;

    public ZoneListConfiguration() {

    }

    /**
     * Reads alias then ID, matching the write order in writeToParcel.
     */
    private ZoneListConfiguration(Parcel in) {

        Zone_Alias = in.readString();
        Zone_ID = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(Zone_Alias);
        dest.writeInt(Zone_ID);
    }

    public static final Creator<ZoneListConfiguration> CREATOR = new Creator<ZoneListConfiguration>() {
        @Override
        public ZoneListConfiguration createFromParcel(Parcel in) {
            return new ZoneListConfiguration(in);
        }

        @Override
        public ZoneListConfiguration[] newArray(int size) {
            return new ZoneListConfiguration[size];
        }
    };

    @Override
    public String toString() {

        return "ZoneListConfiguration [Zone_Alias=" + Zone_Alias
                + ", Zone_ID=" + Zone_ID + "]";
    }

    public byte[] toHrcppBytes() {

        byte[] data = new byte[HRCPP_BYTES_SIZE];

        int index = 0;
        // With the default Zone_ID of -1 the sign bits fill every byte, giving FF FF FF FF; an ID
        // of 1 gives 00 00 00 01.
        data[index++] = (byte) ((Zone_ID>>24) & 0xFF);
        data[index++] = (byte) ((Zone_ID>>16) & 0xFF);
        data[index++] = (byte) ((Zone_ID>>8) & 0xFF);
        data[index++] = (byte) ((Zone_ID>>0) & 0xFF);

        return data;
    }

}
