/*
 * Holds one emergency configuration, made of ten integer settings plus a text alias, and carries
 * it across an Android Parcel. writeToParcel writes the alias first and then the integers in
 * declaration order, and the private constructor, which CREATOR calls, reads them back in exactly
 * that sequence. The parcel order therefore differs from the order the fields are declared in, and
 * any added field must go at the same position in both methods.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCAnalogEmergency implements Parcelable {
    public int EmergencyType;
    public int EmergencyMode;
    public int ChannelType;
    public int RevertChannel;
    public int CallToFollow;
    public int VoiceCycles;
    public int HotMicDuration;
    public int TXIntervalDuration;
    public int EmergencySquelchMode;
    public int BackgroundTX;
    public String EmergencySystemAlias;
    /**
     * Android looks up this public static field by name to rebuild instances; newArray only
     * allocates an array of null slots.
     */
    public static final Parcelable.Creator<DSDmrCAnalogEmergency> CREATOR = new Parcelable.Creator<DSDmrCAnalogEmergency>() {

        @Override
        public DSDmrCAnalogEmergency createFromParcel(Parcel source) {
            return new DSDmrCAnalogEmergency(source);
        }

        @Override
        public DSDmrCAnalogEmergency[] newArray(int size) {
            return new DSDmrCAnalogEmergency[size];
        }
    };

    public DSDmrCAnalogEmergency() {

    }

    /**
     * The alias comes first here because writeToParcel puts it first; reading it after the
     * integers would misread the alias and every int that follows.
     */
    private DSDmrCAnalogEmergency(Parcel in) {
        EmergencySystemAlias = in.readString();
        EmergencyType = in.readInt();
        EmergencyMode = in.readInt();
        ChannelType = in.readInt();
        RevertChannel = in.readInt();
        CallToFollow = in.readInt();
        VoiceCycles = in.readInt();
        HotMicDuration = in.readInt();
        TXIntervalDuration = in.readInt();
        EmergencySquelchMode = in.readInt();
        BackgroundTX = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EmergencySystemAlias);
        dest.writeInt(EmergencyType);
        dest.writeInt(EmergencyMode);
        dest.writeInt(ChannelType);
        dest.writeInt(RevertChannel);
        dest.writeInt(CallToFollow);
        dest.writeInt(VoiceCycles);
        dest.writeInt(HotMicDuration);
        dest.writeInt(TXIntervalDuration);
        dest.writeInt(EmergencySquelchMode);
        dest.writeInt(BackgroundTX);
    }

    @Override
    public String toString() {
        // Lists the alias first, matching the parcel order rather than the declaration order.
        return "DSDmrCAnalogEmergency [EmergencySystemAlias=" + EmergencySystemAlias + ", EmergencyType="
                + EmergencyType + ", EmergencyMode=" + EmergencyMode + ", ChannelType=" + ChannelType
                + ", RevertChannel=" + RevertChannel + ", CallToFollow=" + CallToFollow + ", VoiceCycles="
                + VoiceCycles + ", HotMicDuration=" + HotMicDuration + ", TXIntervalDuration=" + TXIntervalDuration
                + ", EmergencySquelchMode=" + EmergencySquelchMode + ", BackgroundTX=" + BackgroundTX + "]";
    }
}
