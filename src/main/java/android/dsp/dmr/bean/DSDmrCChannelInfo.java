/*
 * Describes one channel by index, type and text alias, and carries it through an Android Parcel
 * via writeToParcel and the CREATOR-backed private constructor.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCChannelInfo implements Parcelable {
    public String channelAlias;// Text name of the channel
    public int channelIndex;
    public int channelType;

    public static final Parcelable.Creator<DSDmrCChannelInfo> CREATOR = new Parcelable.Creator<DSDmrCChannelInfo>() {

        @Override
        public DSDmrCChannelInfo createFromParcel(Parcel source) {
            return new DSDmrCChannelInfo(source);
        }

        @Override
        public DSDmrCChannelInfo[] newArray(int size) {
            return new DSDmrCChannelInfo[size];
        }
    };

    public DSDmrCChannelInfo() {

    }

    /**
     * The arguments come as index, type, alias, while the parcel order is alias, index, type; only
     * the parcel order has to match between writeToParcel and the Parcel constructor.
     */
    public DSDmrCChannelInfo(int index, int type, String alias) {
        channelAlias = alias;
        channelIndex = index;
        channelType = type;
    }

    /**
     * The alias is read first because writeToParcel writes it first, followed by index and then
     * type.
     */
    private DSDmrCChannelInfo(Parcel in) {
        channelAlias = in.readString();
        channelIndex = in.readInt();
        channelType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(channelAlias);
        parcel.writeInt(channelIndex);
        parcel.writeInt(channelType);
    }

    @Override
    public String toString() {
        return "channelAlias: " + channelAlias + " channelIndex: " + channelIndex + " channelType: " + channelType;
    }
}
