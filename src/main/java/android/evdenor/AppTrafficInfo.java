/*
 * Parcelable holder of four traffic figures kept as strings: sent and received values for data and
 * for wifi, so they can be passed across process boundaries.
 */
package android.evdenor;

import android.os.Parcel;
import android.os.Parcelable;

public class AppTrafficInfo implements Parcelable {
    public String dataSend;
    public String dataRecv;
    public String wifiSend;
    public String wifiRecv;

    public AppTrafficInfo() {
    }

    /**
     * Must read the four strings in the order writeToParcel writes them, which is dataSend,
     * dataRecv, wifiSend, wifiRecv.
     */
    private AppTrafficInfo(Parcel in) {
        dataSend = in.readString();
        dataRecv = in.readString();
        wifiSend = in.readString();
        wifiRecv = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataSend);
        dest.writeString(dataRecv);
        dest.writeString(wifiSend);
        dest.writeString(wifiRecv);
    }

    @Override
    public String toString() {
        return "AppTrafficInfo ["
                + "dataSend=" + dataSend
                + ", dataRecv=" + dataRecv
                + ", wifiSend=" + wifiSend
                + ", wifiRecv=" + wifiRecv + "]";
    }

    public static final Parcelable.Creator<AppTrafficInfo> CREATOR =
            new Parcelable.Creator<AppTrafficInfo>() {
        public AppTrafficInfo createFromParcel(Parcel in) {
            return new AppTrafficInfo(in);
        }

        // Only allocates the array, so every slot starts as null.
        public AppTrafficInfo[] newArray(int size) {
            return new AppTrafficInfo[size];
        }
    };
}
