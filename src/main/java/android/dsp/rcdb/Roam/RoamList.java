/*
 * Holds one roam channel entry, parcels index, Channel_ID and Channel_Type as three ints, and
 * encodes only Channel_ID and Channel_Type into the 5-byte hrcpp record that Roam.toHrcppBytes
 * appends after its count byte.
 */
package android.dsp.rcdb.Roam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 漫游列表信息
 */
public class RoamList implements Parcelable {


    //序列化成hrcpp所识别到数据
    //int + byte
    public static int HRCPP_BYTES_SIZE = 4 + 1;

    //将int 类型转换成hrcpp 识别的数据 int在C++是4个字节
    //byte 在C++是1个字节
    public int index = -1;
    public int Channel_ID = -1;
    public int Channel_Type = -1;
    public RoamList(){

    }
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private RoamList(Parcel in){
        index = in.readInt();
        Channel_ID = in.readInt();
        Channel_Type = in.readInt();
    }

    public static final Parcelable.Creator<RoamList> CREATOR = new Parcelable.Creator<RoamList>(){

        @Override
        public RoamList createFromParcel(Parcel parcel) {
            return new RoamList(parcel);
        }

        @Override
        public RoamList[] newArray(int i) {
            return new RoamList[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeInt(Channel_ID);
        parcel.writeInt(Channel_Type);
    }

    @Override
    public String toString() {
        return "RoamList [Channel_ID="+ Channel_ID +", Channel_Type=" + Channel_Type + "]";
    }

    public byte[] toHrcppBytes(){
        // Channel_Type keeps only its low 8 bits in byte 4, so 300 is sent as 44.
        byte[] buffer = new byte[HRCPP_BYTES_SIZE];
        //Channel_ID
        int IndexID = Channel_ID;
        // Channel_ID goes out big-endian, most significant byte first: 0x01020304 gives 01 02 03
        // 04, and the default -1 gives FF FF FF FF.
        buffer[0] = (byte)(IndexID >> 24 & 0xFF);
        buffer[1] = (byte)(IndexID >> 16 & 0xFF);
        buffer[2] = (byte)(IndexID >> 8 & 0xFF);
        buffer[3] = (byte)(IndexID >> 0 & 0xFF);
        //Channel_Type
        buffer[4] = (byte) Channel_Type;

        return buffer;
    }
}
