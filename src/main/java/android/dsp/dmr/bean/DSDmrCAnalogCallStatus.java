/*
 * Holds three integer fields, process, source and reserved, and moves them across an Android
 * Parcel through writeToParcel and the CREATOR-backed private constructor.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCAnalogCallStatus implements Parcelable {

    public static final Parcelable.Creator<DSDmrCAnalogCallStatus> CREATOR = new Parcelable.Creator<DSDmrCAnalogCallStatus>() {

        @Override
        public DSDmrCAnalogCallStatus createFromParcel(Parcel source) {
            return new DSDmrCAnalogCallStatus(source);
        }

        @Override
        public DSDmrCAnalogCallStatus[] newArray(int size) {
            return new DSDmrCAnalogCallStatus[size];
        }
    };

    public int process;
    public int source;
    public int reserved;

    public DSDmrCAnalogCallStatus() {

    }

    /**
     * Reads the values in the order writeToParcel writes them (process, source, reserved); a
     * Parcel stores no field names, so the two orders must stay the same.
     */
    private DSDmrCAnalogCallStatus(Parcel in) {
        process = in.readInt();
        source = in.readInt();
        reserved = in.readInt();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(process);
        parcel.writeInt(source);
        parcel.writeInt(reserved);
    }

    @Override
    public String toString() {
        return "DSDmrCAnalogCallStatus [process=" + process + ", source=" + source + ", reserved=" + reserved + "]";
    }
}
