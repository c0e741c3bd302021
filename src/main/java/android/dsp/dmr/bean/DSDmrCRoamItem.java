/*
 * Describes one channel entry of a roam list (an index, a channel type value and an alias) and
 * sends it between processes as a Parcelable.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR信道轮询表项。
 *
 */
public class DSDmrCRoamItem implements Parcelable {
	
	
	public int channelIndex;  //索引
	public int channelType;   //信道类型,表示DS_DMR_CHANNEL_TYPE_EN的值
	public String channelAlias;  //信道别名 
	
	/**
	 * Fields start at 0 and null; callers fill them directly.
	 */
	public DSDmrCRoamItem(){
	}
	
	/**
	 * Reads channelIndex, channelType, then channelAlias, mirroring writeToParcel. A null alias
	 * written by the sender comes back as null.
	 */
	private DSDmrCRoamItem(Parcel parcel){
		this.channelIndex = parcel.readInt();
		this.channelType = parcel.readInt();
		this.channelAlias = parcel.readString();
	}
	
	public int describeContents(){
		return 0;
	}
	
	public void writeToParcel(Parcel dest,int flags){
		dest.writeInt(channelIndex);
		dest.writeInt(channelType);
		dest.writeString(channelAlias);
	}
	
	public static final Parcelable.Creator<DSDmrCRoamItem> CREATOR = new Parcelable.Creator<DSDmrCRoamItem> (){
		public DSDmrCRoamItem createFromParcel(Parcel source){
			return new DSDmrCRoamItem(source);
		}
		
		public DSDmrCRoamItem[] newArray(int size){
			return new DSDmrCRoamItem[size];
		}
	};


	
	@Override
	public String toString() {
		return "DSDmrCRoamItem [channelIndex=" + channelIndex + ", channelType="
				+ channelType + ", channelAlias=" + channelAlias + "]";
	}
	
}
