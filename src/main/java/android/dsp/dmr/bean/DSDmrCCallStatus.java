/*
 * Holds a call's state and carries it through an Android Parcel: integer process, source,
 * reserved, e2ee, operation type and call type values, plus target and sender IDs and aliases as
 * strings. writeToParcel writes the six ints and then the four strings, and the private
 * constructor behind CREATOR reads them back in that order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCCallStatus implements Parcelable {
    public int process;
    public int source;
    public int reserved;
    public int e2ee;
    public int operationType;
    public int callType;
    /**
     * The IDs are kept as strings rather than ints. All four strings default to "", so an unset
     * instance prints and parcels empty text instead of null.
     */
    public String targetID = "";
    public String senderID = "";
    public String targetAlias = "";
    public String senderAlias = "";

    public static final Parcelable.Creator<DSDmrCCallStatus> CREATOR = new Parcelable.Creator<DSDmrCCallStatus>() {

        @Override
        public DSDmrCCallStatus createFromParcel(Parcel source) {
            return new DSDmrCCallStatus(source);
        }

        @Override
        public DSDmrCCallStatus[] newArray(int size) {
            return new DSDmrCCallStatus[size];
        }
    };

    public DSDmrCCallStatus() {

    }

    /**
     * The ints must be read before the strings to mirror writeToParcel; swapping any pair would
     * silently exchange their values.
     */
    private DSDmrCCallStatus(Parcel in) {
        process = in.readInt();
        source = in.readInt();
        reserved = in.readInt();
        e2ee = in.readInt();
        operationType = in.readInt();
        callType = in.readInt();
        targetID = in.readString();
        senderID = in.readString();
        targetAlias = in.readString();
        senderAlias = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(process);
        parcel.writeInt(source);
        parcel.writeInt(reserved);
        parcel.writeInt(e2ee);
        parcel.writeInt(operationType);
        parcel.writeInt(callType);
        parcel.writeString(targetID);
        parcel.writeString(senderID);
        parcel.writeString(targetAlias);
        parcel.writeString(senderAlias);
    }

    @Override
    public String toString() {
        // Unlike the bracketed format of the other beans, this uses space-separated "label: value"
        // pairs.
        return "process: " + process + " source: " + source + " reserved: " + reserved + " e2ee: " + e2ee
                + " operationType: " + operationType + " callType: " + callType + " targetID: " + targetID
                + " senderID: " + senderID + " targetAlias: " + targetAlias + " senderAlias: " + senderAlias;
    }
}
