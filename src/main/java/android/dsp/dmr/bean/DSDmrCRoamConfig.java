/*
 * Carries one DMR roam list configuration, an alias plus nine int settings, across Android Binder
 * calls as a Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR hands the
 * Parcel to the private constructor, which reads them back in that same order. Both lists must
 * therefore change together.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR信道轮询配置信息。
 *
 */
public class DSDmrCRoamConfig implements Parcelable {

	public String RoamListAlias;			// 表项ROAM LIST别名	
	public int RSSIThreshold;				// 表项RSSI门限(单位: dBm)	
	/**
	 * The reserved fields have no meaning in this code, but they are still written and read. That
	 * keeps their slots in the Parcel layout, so the fields after them stay aligned.
	 */
	public int Reserved01;					// 保留	
	public int MasterSiteBackup;			// 表项主站备份		
	public int OffHookSuspends;				// 表项摘机暂停		
	public int ActiveSiteRoam;				// 表项当前服务站点漫游	
	public int ReturnToSelectedCH;			// 表项回到选定信道	
	public int FollowAllMasterSite;			// 表项跟随所有主站	
	public int Reserved02;					// 保留		
	public int Reserved03;					// 保留		
	    
    public DSDmrCRoamConfig() {
    }
    
    /**
     * Reads must follow writeToParcel exactly: the string first, then the ints from RSSIThreshold
     * through Reserved03. Inserting or reordering one field shifts every later value into the
     * wrong member, because the Parcel carries no field names.
     */
    private DSDmrCRoamConfig(Parcel parcel){
        this.RoamListAlias = parcel.readString();
        this.RSSIThreshold = parcel.readInt();
        this.Reserved01 = parcel.readInt();
        this.MasterSiteBackup = parcel.readInt();
        this.OffHookSuspends = parcel.readInt();
        this.ActiveSiteRoam = parcel.readInt();
        this.ReturnToSelectedCH = parcel.readInt();
        this.FollowAllMasterSite = parcel.readInt();
        this.Reserved02 = parcel.readInt();
        this.Reserved03 = parcel.readInt();
    }
    
    /**
     * Zero means the Parcel holds no file descriptors or other special objects.
     */
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.RoamListAlias);
        dest.writeInt(this.RSSIThreshold);
        dest.writeInt(this.Reserved01);
        dest.writeInt(this.MasterSiteBackup);
        dest.writeInt(this.OffHookSuspends);
        dest.writeInt(this.ActiveSiteRoam);
        dest.writeInt(this.ReturnToSelectedCH);
        dest.writeInt(this.FollowAllMasterSite);
        dest.writeInt(this.Reserved02);
        dest.writeInt(this.Reserved03);
    }
    
    public static final Parcelable.Creator<DSDmrCRoamConfig> CREATOR = new Parcelable.Creator<DSDmrCRoamConfig>(){
        public DSDmrCRoamConfig createFromParcel(Parcel source){
            return new DSDmrCRoamConfig(source);
        }
        
        public DSDmrCRoamConfig[] newArray(int size){
            return new DSDmrCRoamConfig[size];
        }
    };

	@Override
	public String toString() {
		
		return "DSDmrCRoamConfig [RoamListAlias=" + RoamListAlias
				+ ", RSSIThreshold=" + RSSIThreshold + ", Reserved01="
				+ Reserved01 + ", MasterSiteBackup=" + MasterSiteBackup
				+ ", OffHookSuspends=" + OffHookSuspends + ", ActiveSiteRoam="
				+ ActiveSiteRoam + ", ReturnToSelectedCH=" + ReturnToSelectedCH
				+ ", FollowAllMasterSite=" + FollowAllMasterSite
				+ ", Reserved02=" + Reserved02 + ", Reserved03=" + Reserved03
				+ "]";
	}
   
}
