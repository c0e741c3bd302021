/*
 * Describes one zone (its id, alias and a channel count) and carries it across processes as a
 * Parcelable.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR Zone信息bean
 *
 */
public class DSDmrCZoneInfo implements Parcelable{
	/**
	 * The Parcel order is zoneId, ChannelSumOfZone, zoneAlias, which differs from the declaration
	 * order here. writeToParcel and the Parcel constructor both follow that order and must stay in
	 * step.
	 */
	public String zoneAlias = "";  //zone别名
	public int zoneId = -1;  //zone id
	public int ChannelSumOfZone = -1; //一个Zone由多少表项构成，承载信息
	
	public DSDmrCZoneInfo(){};
	
	/**
	 * 构造函数
	 * @param ZoneId zone id
	 * @param zoneAlias zone别名
	 */
	public DSDmrCZoneInfo(int ZoneId, String zoneAlias){
		// ChannelSumOfZone is reset to -1 here, so a zone built from an id and alias has no count
		// until one is set explicitly.
		this.zoneId = ZoneId;
		this.ChannelSumOfZone = -1;
		this.zoneAlias = zoneAlias;
	}
	
	private DSDmrCZoneInfo(Parcel parcel){
        this.zoneId = parcel.readInt();
        this.ChannelSumOfZone = parcel.readInt();
        this.zoneAlias = parcel.readString();
    }
    
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.zoneId);
        dest.writeInt(this.ChannelSumOfZone);
        dest.writeString(this.zoneAlias);
    }
    
    public static final Parcelable.Creator<DSDmrCZoneInfo> CREATOR = new Parcelable.Creator<DSDmrCZoneInfo>(){
        public DSDmrCZoneInfo createFromParcel(Parcel source){
            return new DSDmrCZoneInfo(source);
        }
        
        public DSDmrCZoneInfo[] newArray(int size){
            return new DSDmrCZoneInfo[size];
        }
    };

	@Override
	public String toString() {
		return "DSDmrCZoneInfo [zoneAlias=" + zoneAlias + ", zoneId=" + zoneId
				+ ", ChannelSumOfZone=" + ChannelSumOfZone + "]";
	}
}
