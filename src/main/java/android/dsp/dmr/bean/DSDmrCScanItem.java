/*
 * Describes one channel entry of a scan list (index, channel type and alias) and passes it between
 * processes as a Parcelable.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR信道扫描表项。
 *
 */
public class DSDmrCScanItem implements Parcelable {
	public int channelIndex;
	public int channelType;
	public String channelAlias;
	
	/**
	 * Leaves both ints at 0 and the alias null.
	 */
	public DSDmrCScanItem() {
	}
	
	/**
	 * Reads channelIndex, channelType, then channelAlias, exactly as writeToParcel writes them.
	 * The Parcel carries no field names, so order alone ties values to fields.
	 */
	private DSDmrCScanItem(Parcel parcel){
		this.channelIndex = parcel.readInt();
		this.channelType = parcel.readInt();
		this.channelAlias = parcel.readString();
	}
	
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.channelIndex);
        dest.writeInt(this.channelType);
        dest.writeString(this.channelAlias);
    }
    
    public static final Parcelable.Creator<DSDmrCScanItem> CREATOR = new Parcelable.Creator<DSDmrCScanItem>(){
        public DSDmrCScanItem createFromParcel(Parcel source){
            return new DSDmrCScanItem(source);
        }
        
        public DSDmrCScanItem[] newArray(int size){
            return new DSDmrCScanItem[size];
        }
    };

	@Override
	public String toString() {
		return "DSDmrCRoamItem [channelIndex=" + channelIndex + ", channelType="
				+ channelType + ", channelAlias=" + channelAlias + "]";
	}
	
}
