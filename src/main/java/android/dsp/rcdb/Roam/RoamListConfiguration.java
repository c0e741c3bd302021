/*
 * Holds a roam list's settings, parcels all eleven fields (the alias string first, then ten ints)
 * and packs them into the fixed 11-byte hrcpp record that Roam.toHrcppBytes places at the start of
 * its buffer. The alias travels only through the Parcel and never enters the byte record.
 */
package android.dsp.rcdb.Roam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 漫游列表的配置
 */
public class RoamListConfiguration implements Parcelable {

    //序列化成hrcpp所识别到数据
    //int * 2 + byte * 3
    public static int ROAM_ALIAS_SIZE = 32;
    /**
     * Must equal the bytes toHrcppBytes fills, 4 + 1 + 1 + 1 + 4 = 11, because Roam.getDataSize
     * sizes its buffer from this value.
     */
    public static int HRCPP_BYTES_SIZE = 11;

    //将int 类型转换成hrcpp 识别的数据 int在C++是4个字节
    //byte 在C++是1个字节
    public String Roam_List_Alias = "";
    public int Roam_List_ID = -1;
    public int RSSI_Threshold = -1;
    public int Reserved1 = -1;
    public int Active_site_Roam = -1;
    public int Reserved2 = -1;
    public int Return_To_Selected_CH  = -1;
    public int Reserved3 = -1;
    public int Follow_All_Master_Site_Config = -1;
    public int Reserved4 = -1;
    public int Roam_mainsite_channelId_backup = -1;
    public RoamListConfiguration(){

    }

    /**
     * Reads in exactly writeToParcel's order, so adding a field means changing both methods
     * together.
     */
    public RoamListConfiguration(Parcel in){
        Roam_List_Alias = in.readString();
        Roam_List_ID = in.readInt();
        RSSI_Threshold = in.readInt();
        Reserved1 = in.readInt();
        Active_site_Roam = in.readInt();
        Reserved2 = in.readInt();
        Return_To_Selected_CH = in.readInt();
        Reserved3 = in.readInt();
        Follow_All_Master_Site_Config = in.readInt();
        Reserved4 = in.readInt();
        Roam_mainsite_channelId_backup = in.readInt();
    }

    public static final Parcelable.Creator<RoamListConfiguration> CREATOR = new Parcelable.Creator<RoamListConfiguration>(){

        @Override
        public RoamListConfiguration createFromParcel(Parcel parcel) {
            return new RoamListConfiguration(parcel);
        }

        @Override
        public RoamListConfiguration[] newArray(int i) {
            return new RoamListConfiguration[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Roam_List_Alias);
        parcel.writeInt(Roam_List_ID);
        parcel.writeInt(RSSI_Threshold);
        parcel.writeInt(Reserved1);
        parcel.writeInt(Active_site_Roam);
        parcel.writeInt(Reserved2);
        parcel.writeInt(Return_To_Selected_CH);
        parcel.writeInt(Reserved3);
        parcel.writeInt(Follow_All_Master_Site_Config);
        parcel.writeInt(Reserved4);
        parcel.writeInt(Roam_mainsite_channelId_backup);
    }

    @Override
    public String toString() {
        return "RoamListConfiguration [Roam_List_Alias="+ Roam_List_Alias +", Roam_List_ID=" + Roam_List_ID + ", RSSI_Threshold="
                + RSSI_Threshold + ", Reserved1=" + Reserved1 + ", Active_site_Roam=" + Active_site_Roam + ", Reserved2=" + Reserved2
                + ", Return_To_Selected_CH=" + Return_To_Selected_CH + ", Reserved3=" + Reserved3 + ", Follow_All_Master_Site_Config=" + Follow_All_Master_Site_Config
                + ", Reserved4=" + Reserved4 + ", Roam_mainsite_channelId_backup=" + Roam_mainsite_channelId_backup + "]";
    }

    public byte[] toHrcppBytes(){
        byte[] buffer = new byte[HRCPP_BYTES_SIZE];
        //Roam_List_ID
        int IndexID = Roam_List_ID;
        // Bytes 0-3 hold Roam_List_ID big-endian, e.g. 258 (0x00000102) gives 00 00 01 02.
        buffer[0] = (byte) (IndexID >> 24 & 0xFF);
        buffer[1] = (byte) (IndexID >> 16 & 0xFF);
        buffer[2] = (byte) (IndexID >> 8 & 0xFF);
        buffer[3] = (byte) (IndexID >> 0 & 0xFF);
        //RSSI_Threshold
        buffer[4] = (byte) RSSI_Threshold;

        // Byte 4 is RSSI_Threshold and byte 5 is Reserved1, each cut to its low 8 bits.
        buffer[5] = (byte) Reserved1;

        // Byte 6 packs flags from bit 0 upward: Active_site_Roam, Reserved2,
        // Return_To_Selected_CH, Reserved3 and Follow_All_Master_Site_Config take one bit each,
        // then Reserved4 takes bits 5-6, and bit 7 stays 0.
        int Reserved = 0;

        Reserved |= Active_site_Roam & 0x01;
        Reserved |= (Reserved2 & 0x01) << 0x01;
        Reserved |= (Return_To_Selected_CH & 0x01) << 0x02;
        Reserved |= (Reserved3 & 0x01) << 0x03;
        Reserved |= (Follow_All_Master_Site_Config & 0x01) << 0x04;
        // Reserved4 alone keeps two bits. With every field at its default -1, byte 6 comes out
        // 0x7F, bits 0-6 set.
        Reserved |= (Reserved4 & 0x03) << 0x05;

        buffer[6] = (byte) Reserved;

        IndexID = Roam_mainsite_channelId_backup;
        // Bytes 7-10 carry Roam_mainsite_channelId_backup big-endian, filling the last four of the
        // 11 bytes counted by HRCPP_BYTES_SIZE.
        buffer[7] = (byte) (IndexID >> 24 & 0xff);
        buffer[8] = (byte) (IndexID >> 16 & 0xff);
        buffer[9] = (byte) (IndexID >> 8 & 0xff) ;
        buffer[10] = (byte) (IndexID >> 0 & 0xff);


        return buffer;
    }
}
