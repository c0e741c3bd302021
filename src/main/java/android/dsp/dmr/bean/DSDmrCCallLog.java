package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A DMR conventional call-log entry that the radio broadcasts; its fields are the radio's.
 */
public class DSDmrCCallLog implements Parcelable {

    public static final Parcelable.Creator<DSDmrCCallLog> CREATOR = new Parcelable.Creator<DSDmrCCallLog>() {

        @Override
        public DSDmrCCallLog createFromParcel(Parcel source) {
            return new DSDmrCCallLog();
        }

        @Override
        public DSDmrCCallLog[] newArray(int size) {
            return new DSDmrCCallLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
