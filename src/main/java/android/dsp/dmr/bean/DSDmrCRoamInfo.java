/*
 * Holds one roam status report: whether roam transmission is on, plus the channel type, index and
 * alias. It moves across processes as a Parcelable with a fixed write and read order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR信道轮询信息。
 *
 */
public class DSDmrCRoamInfo implements Parcelable {

	/**
	 * The -1 and empty-string defaults apply only to objects built with the public constructor.
	 * The Parcel constructor overwrites all four fields with whatever the sender wrote.
	 */
	public int Status = -1;		// 轮询状态，0x0000-取消轮询发射，0x0001-开始轮询发射
	public int ChannelType = -1;	// 信道类型，见DS_DMR_CHANNEL_TYPE_EN
	public int ChannelID = -1;	// 信道索引
	public String ChannelAlias = ""; // 信道别名

	public DSDmrCRoamInfo() {
	}

	private DSDmrCRoamInfo(Parcel parcel) {
		Status = parcel.readInt();
		ChannelType = parcel.readInt();
		ChannelID = parcel.readInt();
		ChannelAlias = parcel.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Status);
		dest.writeInt(ChannelType);
		dest.writeInt(ChannelID);
		dest.writeString(ChannelAlias);
	}

	public static final Parcelable.Creator<DSDmrCRoamInfo> CREATOR = new Parcelable.Creator<DSDmrCRoamInfo>() {
		public DSDmrCRoamInfo createFromParcel(Parcel source) {
			return new DSDmrCRoamInfo(source);
		}

		public DSDmrCRoamInfo[] newArray(int size) {
			return new DSDmrCRoamInfo[size];
		}
	};

	@Override
	public String toString() {
		return "DSDmrCRoamInfo [Status=" + Status + ", ChannelType="
				+ ChannelType + ", ChannelID=" + ChannelID + ", ChannelAlias="
				+ ChannelAlias + "]";
	}
}
