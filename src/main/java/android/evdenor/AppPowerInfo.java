/*
 * Parcelable holder of a package name and a power figure, both kept as strings so they can be
 * passed between processes.
 */
package android.evdenor;

import android.os.Parcel;
import android.os.Parcelable;

public class AppPowerInfo implements Parcelable {
    public String packageName;
    public String powermAh;

    public AppPowerInfo() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, so reordering either side
     * would swap the two values.
     */
    private AppPowerInfo(Parcel in) {
        packageName = in.readString();
        powermAh = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(powermAh);
    }

    @Override
    public String toString() {
        return "AppPowerInfo ["
                + "packageName=" + packageName
                + ", powermAh=" + powermAh + "]";
    }

    /**
     * The Parcel machinery looks up this static field to rebuild instances through the private
     * constructor.
     */
    public static final Parcelable.Creator<AppPowerInfo> CREATOR =
            new Parcelable.Creator<AppPowerInfo>() {
        public AppPowerInfo createFromParcel(Parcel in) {
            return new AppPowerInfo(in);
        }

        public AppPowerInfo[] newArray(int size) {
            return new AppPowerInfo[size];
        }
    };
}
