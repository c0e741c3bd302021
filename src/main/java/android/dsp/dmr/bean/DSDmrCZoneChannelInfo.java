/*
 * Describes the current zone and channel selection (zone and channel numbers, channel type and
 * index, and both aliases) and carries it across processes as a Parcelable. The public constructor
 * marks the object invalid by setting zoneNum and channelNum to INVALID. isInvalid reports whether
 * either number is still unset.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR当前Zone信息BEAN
 *
 */
public class DSDmrCZoneChannelInfo implements Parcelable {
	
	public static final int INVALID = -1;
	
	public int zoneNum;
	public int channelNum;
	public int channelType;
	public int channelIndex;
	public String zoneAlias;
	public String channelAlias;
	
	/**
	 * Only zoneNum and channelNum get INVALID; channelType and channelIndex start at 0 and the
	 * aliases at null.
	 */
	public DSDmrCZoneChannelInfo(){
		zoneNum = INVALID;
		channelNum = INVALID;
	}
	
	private DSDmrCZoneChannelInfo(Parcel parcel){
		this.zoneNum = parcel.readInt();
		this.channelNum = parcel.readInt();
        this.channelType = parcel.readInt();
        this.channelIndex = parcel.readInt();
        this.zoneAlias = parcel.readString();
        this.channelAlias = parcel.readString();
	}
	
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.zoneNum);
        dest.writeInt(this.channelNum);
        dest.writeInt(this.channelType);
        dest.writeInt(this.channelIndex);
        dest.writeString(this.zoneAlias);
        dest.writeString(this.channelAlias);
    }
    
    public static final Parcelable.Creator<DSDmrCZoneChannelInfo> CREATOR = new Parcelable.Creator<DSDmrCZoneChannelInfo>(){
        public DSDmrCZoneChannelInfo createFromParcel(Parcel source){
            return new DSDmrCZoneChannelInfo(source);
        }
        
        public DSDmrCZoneChannelInfo[] newArray(int size){
            return new DSDmrCZoneChannelInfo[size];
        }
    };

    /**
     * True if either number equals -1: zoneNum 2 with channelNum -1 is invalid, while zoneNum 2
     * with channelNum 5 is valid. A default object sent through a Parcel keeps its -1 values and
     * so stays invalid on the other side.
     */
    public boolean isInvalid() {
    	return zoneNum == INVALID || channelNum == INVALID;
    }
    
	@Override
	public String toString() {
		return "DSDmrCZoneChannelInfo [zoneNum=" + zoneNum + ", channelNum="
				+ channelNum + ", channelType=" + channelType
				+ ", channelIndex=" + channelIndex + ", zoneAlias=" + zoneAlias
				+ ", channelAlias=" + channelAlias + "]";
	}
}
