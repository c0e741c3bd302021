/*
 * Holds the settings of one DMR scan list and sends them across processes as a Parcelable. These
 * are its alias, the scan type and modes, a designated channel and two priority channels (each
 * paired with a channel type field), and timing values. writeToParcel emits the alias string
 * first, followed by thirteen ints in declaration order. The private Parcel constructor reads them
 * back in that identical sequence.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR设备扫描配置
 */
public class DSDmrCScanConfig implements Parcelable {

	/**
	 * Starts as an empty string rather than null for objects built with the public constructor.
	 * The Parcel constructor replaces it with what was written, which may be null.
	 */
	public String ScanListAlias = ""; //扫描表别名
	public int ScanType; //扫描类型
	public int CTCorCDCScanMode; //CTC or CDC扫描模式
	public int ScanTXMode; //扫描发射模式
	/**
	 * Each channel value is followed by its own channel type field, and the two are written and
	 * read as adjacent ints.
	 */
	public int DesignatedChannel; //指定信道
	public int DesignatedCHChType; //指定信道表项信道类型
	public int PriorityChannel1; //优先信道1
	public int PriCH1ChType; //优先信道1表项信道类型
	public int PriorityChannel2; //优先信道2
	public int PriCH2ChType; //优先信道2表项信道类型
	/**
	 * PrioritySweepTime and HangTime are in milliseconds, per their field notes, and are passed as
	 * plain ints with no conversion.
	 */
	public int PrioritySweepTime; //优先信道巡检间隔(单位:毫秒)
	public int ChannelMarking; //信道标记
	public int Talkback; //扫描反回信道
	public int HangTime; //扫描停留(单位:毫秒)
	
	public DSDmrCScanConfig(){
	}
	
	/**
	 * Any field added, removed or moved must change in both this constructor and writeToParcel.
	 * The Parcel carries no field names, so values match fields purely by position.
	 */
	private DSDmrCScanConfig(Parcel parcel){
		this.ScanListAlias = parcel.readString();
		this.ScanType = parcel.readInt();
		this.CTCorCDCScanMode = parcel.readInt();
		this.ScanTXMode = parcel.readInt();
		this.DesignatedChannel = parcel.readInt();
		this.DesignatedCHChType = parcel.readInt();
		this.PriorityChannel1 = parcel.readInt();
		this.PriCH1ChType = parcel.readInt();
		this.PriorityChannel2 = parcel.readInt();
		this.PriCH2ChType = parcel.readInt();
		this.PrioritySweepTime = parcel.readInt();
		this.ChannelMarking = parcel.readInt();
		this.Talkback = parcel.readInt();
		this.HangTime = parcel.readInt();
	}
	
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.ScanListAlias);
        dest.writeInt(this.ScanType);
        dest.writeInt(this.CTCorCDCScanMode);
        dest.writeInt(this.ScanTXMode);
        dest.writeInt(this.DesignatedChannel);
        dest.writeInt(this.DesignatedCHChType);
        dest.writeInt(this.PriorityChannel1);
        dest.writeInt(this.PriCH1ChType);
        dest.writeInt(this.PriorityChannel2);
        dest.writeInt(this.PriCH2ChType);
        dest.writeInt(this.PrioritySweepTime);
        dest.writeInt(this.ChannelMarking);
        dest.writeInt(this.Talkback);
        dest.writeInt(this.HangTime);
    }
    
    public static final Parcelable.Creator<DSDmrCScanConfig> CREATOR = new Parcelable.Creator<DSDmrCScanConfig>(){
        public DSDmrCScanConfig createFromParcel(Parcel source){
            return new DSDmrCScanConfig(source);
        }
        
        public DSDmrCScanConfig[] newArray(int size){
            return new DSDmrCScanConfig[size];
        }
    };

	@Override
	public String toString() {
		return "DSDmrCScanConfig [ScanListAlias=" + ScanListAlias
				+ ", ScanType=" + ScanType + ", CTCorCDCScanMode="
				+ CTCorCDCScanMode + ", ScanTXMode=" + ScanTXMode
				+ ", DesignatedChannel=" + DesignatedChannel
				+ ", DesignatedCHChType=" + DesignatedCHChType
				+ ", PriorityChannel1=" + PriorityChannel1 + ", PriCH1ChType="
				+ PriCH1ChType + ", PriorityChannel2=" + PriorityChannel2
				+ ", PriCH2ChType=" + PriCH2ChType + ", PrioritySweepTime="
				+ PrioritySweepTime + ", ChannelMarking=" + ChannelMarking
				+ ", Talkback=" + Talkback + ", HangTime=" + HangTime + "]";
	}
	
}
