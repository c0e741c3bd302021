/*
 * Models a zone as an ID-bearing configuration plus a list of channel entries, passed between
 * Android components as a Parcelable and flattened to bytes by toHrcppBytes. getDataSize fixes the
 * array length, which toHrcppBytes fills with four bytes of Zone_ID, one count byte, then each
 * ZoneList's five-byte block in list order.
 */
package android.dsp.rcdb.Zone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Zone implements Parcelable {

    public int index = -1;
    public ZoneListConfiguration zoneListConfiguration;
    public List<ZoneList> zoneLists;

    public static int TRANSFER_TO_HRCPP_NUM_MAX = 16;

    public Zone() {}

    /**
     * Reads in the same order writeToParcel writes; changing one side alone misaligns every later
     * field.
     */
    private Zone(Parcel in) {

        index = in.readInt();
        zoneListConfiguration = in.readParcelable(ZoneListConfiguration.class.getClassLoader());
        zoneLists = in.createTypedArrayList(ZoneList.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(index);
        dest.writeParcelable(zoneListConfiguration, 0);
        dest.writeTypedList(zoneLists);
    }

    public static final Creator<Zone> CREATOR = new Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel in) {
            return new Zone(in);
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };

    @Override
    public String toString() {

        return "Zone [zoneLists=" + zoneLists + ", zoneListConfiguration="
                + zoneListConfiguration + "]";
    }

    /**
     * zoneLists must be non-null or size() throws; for two entries the result is 1 + 4 + 2 * 5 =
     * 15 bytes.
     */
    public int getDataSize() {

        int dataSize = 0;

        dataSize += 1;
        dataSize += ZoneListConfiguration.HRCPP_BYTES_SIZE;
        dataSize += zoneLists.size() * ZoneList.HRCPP_BYTES_SIZE;

        return dataSize;
    }

    public byte[] toHrcppBytes() {

        byte[] datas = new byte[getDataSize()];
        int zoneListNum = zoneLists.size();

        int index = 0;
        // Big-endian, taken straight from the configuration's Zone_ID.
        datas[index++] = (byte) ((zoneListConfiguration.Zone_ID>>24) & 0xFF);
        datas[index++] = (byte) ((zoneListConfiguration.Zone_ID>>16) & 0xFF);
        datas[index++] = (byte) ((zoneListConfiguration.Zone_ID>>8) & 0xFF);
        datas[index++] = (byte) ((zoneListConfiguration.Zone_ID>>0) & 0xFF);

        // The cast keeps only the low 8 bits of the count.
        datas[index++] = (byte) zoneListNum;

        for(ZoneList zoneList : zoneLists) {

            byte[] zoneListDatas = zoneList.toHrcppBytes();

            for(int i = 0; i < zoneListDatas.length; i ++) {
                // Each block is copied at the running offset, so with two entries they land at
                // bytes 5 to 9 and 10 to 14.
                datas[index + i] = zoneListDatas[i];
            }

            index += zoneListDatas.length;
        }

        return datas;
    }
}
