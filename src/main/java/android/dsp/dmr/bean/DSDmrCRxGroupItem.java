/*
 * Represents one member entry of an Rx group, holding its position, call type, call id and alias.
 * It is passed between processes as a Parcelable.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR RxGroup表项。
 *
 */
public class DSDmrCRxGroupItem implements Parcelable {
	public int index;
	public int callType;
	public int callId;
	public String callAlias;

	public DSDmrCRxGroupItem() {
	}
	
	/**
	 * The field order here must match writeToParcel: index, callType, callId, then callAlias, with
	 * the three ints first and the string last.
	 */
	private DSDmrCRxGroupItem(Parcel parcel){
		this.index = parcel.readInt();
		this.callType = parcel.readInt();
		this.callId = parcel.readInt();
		this.callAlias = parcel.readString();
	}
	
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.index);
        dest.writeInt(this.callType);
        dest.writeInt(this.callId);
        dest.writeString(this.callAlias);
    }
    
    public static final Parcelable.Creator<DSDmrCRxGroupItem> CREATOR = new Parcelable.Creator<DSDmrCRxGroupItem>(){
        public DSDmrCRxGroupItem createFromParcel(Parcel source){
            return new DSDmrCRxGroupItem(source);
        }
        
        public DSDmrCRxGroupItem[] newArray(int size){
            return new DSDmrCRxGroupItem[size];
        }
    };

	/**
	 * Produces a space-separated line such as "index: 1 callType: 0 callId: 100 callAlias: null"
	 * when no alias is set.
	 */
	@Override
	public String toString() {
		return "index: " + index + " callType: " + callType + " callId: "
				+ callId + " callAlias: " + callAlias;
	}
	

}
