/*
 * Holds one roam entry, a list configuration plus its channel lists, and moves it two ways:
 * through an Android Parcel, and as a flat hrcpp byte array built by chaining each part's own
 * toHrcppBytes. getDataSize sizes that array from the parts' fixed sizes, so it must agree with
 * toHrcppBytes on the layout [configuration, count byte, lists].
 */
package android.dsp.rcdb.Roam;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 漫游参数信息
 */
public class Roam implements Parcelable {

    public static int TRANSFER_TO_HRCPP_NUM_MAX = 8;

    public int index = -1;
    public RoamListConfiguration roamListConfiguration;
    public List<RoamList> roamLists;

    public Roam(){

    }
    /**
     * Reads in exactly the order writeToParcel writes: index, configuration, then the typed list.
     */
    private Roam(Parcel in){
        index = in.readInt();
        roamListConfiguration= in.readParcelable(RoamListConfiguration.class.getClassLoader());
        roamLists = in.createTypedArrayList(RoamList.CREATOR);
    }

    public static final Parcelable.Creator<Roam> CREATOR = new Parcelable.Creator<Roam>(){

        @Override
        public Roam createFromParcel(Parcel parcel) {
            return new Roam(parcel);
        }

        @Override
        public Roam[] newArray(int i) {
            return new Roam[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeParcelable(roamListConfiguration,0);
        parcel.writeTypedList(roamLists);
    }

    @Override
    public String toString() {
        return "Roam [roamListConfiguration="+ roamListConfiguration +", roamLists=" + roamLists + "]";
    }

    //=====与hrcpp交互的传递的数据的大小=======

    //获取单个漫游对象的数据长度 单位是byte
    public int getDataSize(){
        // 11 configuration bytes, one count byte, and 5 bytes per list; with 3 lists that is 11 +
        // 1 + 15 = 27.
        return RoamListConfiguration.HRCPP_BYTES_SIZE + 1 + roamLists.size() * RoamList.HRCPP_BYTES_SIZE;
    }

    //将该漫游对象转换为hrcpp的格式  [漫游列表配置 && 漫游列表个数 && 漫游列表]
    public byte[] toHrcppBytes(){
        // Both roamListConfiguration and roamLists must be set, since a null either way throws
        // NullPointerException here.
        int cursor = 0;
        byte[] buffer = new byte[getDataSize()];
        int list_size = roamLists.size();

        byte[] arr_roamListConfiguration= roamListConfiguration.toHrcppBytes();

        for(int i = 0; i < arr_roamListConfiguration.length; i ++){
            buffer[cursor + i] = arr_roamListConfiguration[i];
        }

        cursor +=  arr_roamListConfiguration.length;


        // Only the low 8 bits of the list count are stored, so 3 lists become the single byte
        // 0x03.
        buffer[cursor + 0] = (byte)list_size;
        cursor += 1;

        for(RoamList roamList : roamLists){
            byte[] arr_roamList = roamList.toHrcppBytes();

            for(int i =0; i < arr_roamList.length; i ++){
                buffer[cursor + i] = arr_roamList[i];
            }

            cursor +=  arr_roamList.length;
        }

        return buffer;
    }

}
