/*
 * Parcelable holder for a digital emergency configuration: a text alias plus ten integer settings.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, write and read the
 * fields in the same fixed order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCDigitalEmergency implements Parcelable {
	public String EmergencySystemAlias;
	public int DEmgCallID;
	public int DEmgCallType;
	public int EmergencyType;
	public int EmergencyMode;
	public int ChannelType;
	public int RevertChannel;
	public int CallToFollow;
	public int VoiceCycles;
	public int HotMicDuration;
	public int TXIntervalDuration;

	/**
	 * Unlike the sibling beans, this constructor leaves every int at 0 and the alias at null.
	 */
	public DSDmrCDigitalEmergency() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so an alias that was never set still writes and comes back as
		// null.
		dest.writeString(EmergencySystemAlias);
		// The ten ints follow the alias in declaration order; the constructor below must read them
		// in the same order.
		dest.writeInt(DEmgCallID);
		dest.writeInt(DEmgCallType);
		dest.writeInt(EmergencyType);
		dest.writeInt(EmergencyMode);
		dest.writeInt(ChannelType);
		dest.writeInt(RevertChannel);
		dest.writeInt(CallToFollow);
		dest.writeInt(VoiceCycles);
		dest.writeInt(HotMicDuration);
		dest.writeInt(TXIntervalDuration);
	}

	public static final Creator<DSDmrCDigitalEmergency> CREATOR = new Creator<DSDmrCDigitalEmergency>() {
		@Override
		public DSDmrCDigitalEmergency createFromParcel(Parcel source) {
			return new DSDmrCDigitalEmergency(source);
		}

		@Override
		public DSDmrCDigitalEmergency[] newArray(int size) {
			return new DSDmrCDigitalEmergency[size];
		}
	};

	/**
	 * Reads the alias first and then the ints, mirroring writeToParcel exactly; reordering either
	 * side misassigns every following field.
	 */
	private DSDmrCDigitalEmergency(Parcel in) {
		EmergencySystemAlias = in.readString();
		DEmgCallID = in.readInt();
		DEmgCallType = in.readInt();
		EmergencyType = in.readInt();
		EmergencyMode = in.readInt();
		ChannelType = in.readInt();
		RevertChannel = in.readInt();
		CallToFollow = in.readInt();
		VoiceCycles = in.readInt();
		HotMicDuration = in.readInt();
		TXIntervalDuration = in.readInt();
	}

	/**
	 * String concatenation prints a null alias as "null".
	 */
	@Override
	public String toString() {
		return "DSDmrCDigitalEmergency [EmergencySystemAlias="
				+ EmergencySystemAlias + ", DEmgCallID=" + DEmgCallID
				+ ", DEmgCallType=" + DEmgCallType + ", EmergencyType="
				+ EmergencyType + ", EmergencyMode=" + EmergencyMode
				+ ", ChannelType=" + ChannelType + ", RevertChannel="
				+ RevertChannel + ", CallToFollow=" + CallToFollow
				+ ", VoiceCycles=" + VoiceCycles + ", HotMicDuration="
				+ HotMicDuration + ", TXIntervalDuration=" + TXIntervalDuration
				+ "]";
	}
}
