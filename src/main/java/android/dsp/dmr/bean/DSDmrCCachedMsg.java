/*
 * Holds one cached message: its text, sender and recipient IDs, a year-to-second timestamp split
 * into separate ints, a call type, a length and a reserved value. writeToParcel and the
 * CREATOR-backed private constructor move all twelve fields through an Android Parcel in
 * declaration order. Every field starts with a default ("" or 0), so a freshly built instance can
 * be written without setting anything.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCCachedMsg implements Parcelable {

    public String data = "";
    public int sourceID = 0;
    public int targetID = 0; /// Unique ID of the recipient
    public int year = 0; /// Year of the timestamp
    public int month = 0; /// Month of the timestamp
    public int day = 0; /// Day of the timestamp
    public int hour = 0; /// Hour of the timestamp
    public int minute = 0; /// Minute of the timestamp
    public int second = 0; /// Second of the timestamp
    public int callType = 0;
    /**
     * dataLen is stored and parcelled as given; nothing in this class derives it from data or
     * checks that the two agree.
     */
    public int dataLen = 0;
    public int Rsvd0 = 0;

    /**
     * The Android Parcelable contract requires this field under this exact name for unmarshalling.
     */
    public static final Parcelable.Creator<DSDmrCCachedMsg> CREATOR = new Parcelable.Creator<DSDmrCCachedMsg>() {

        @Override
        public DSDmrCCachedMsg createFromParcel(Parcel source) {
            return new DSDmrCCachedMsg(source);
        }

        @Override
        public DSDmrCCachedMsg[] newArray(int size) {
            return new DSDmrCCachedMsg[size];
        }
    };

    public DSDmrCCachedMsg() {

    }

    /**
     * Reads in declaration order, the same order writeToParcel uses; whatever the parcel holds
     * replaces the field defaults.
     */
    private DSDmrCCachedMsg(Parcel in) {
        data = in.readString();
        sourceID = in.readInt();
        targetID = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        callType = in.readInt();
        dataLen = in.readInt();
        Rsvd0 = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(sourceID);
        dest.writeInt(targetID);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(callType);
        dest.writeInt(dataLen);
        dest.writeInt(Rsvd0);
    }

    @Override
    public String toString() {
        return "DSDmrCCachedMsg [data=" + data + ", sourceID=" + sourceID + ", targetID=" + targetID + ", year="
                + year + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ", second="
                + second + ", callType=" + callType + ", dataLen=" + dataLen + ", Rsvd0=" + Rsvd0 + "]";
    }
}
