/*
 * Holds volume and gain settings as eight int fields, each starting at -1. writeToParcel and the
 * protected Parcel constructor carry all eight in declaration order. toHrcppBytes packs them into
 * a 12-byte big-endian record: four single bytes, two 16-bit gains, one byte, then Reserved across
 * three bytes. It defines no equals or hashCode, so instances compare by identity.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeSetting implements Parcelable {
	/*
    Internal_Tone_Max_Gain  T_W
    External_Tone_Max_Gain  T_W
    Voice_Volume_Level      T_B
    Reserved                T_3B
    */
   public static int HRCPP_BYTES_SIZE = 12; 
	
    public int Max_Volume = -1;                 //T_B
    public int Min_Volume = -1;                 //T_B
    public int Tone_Volume = -1;                //T_B
    public int Beep_Volume_Level = -1;          //T_B
    /**
     * Only the low 16 bits are sent, high byte first, in bytes 4-5. The next gain follows in bytes
     * 6-7.
     */
    public int Internal_Tone_Max_Gain = -1;     //T_W	
    public int External_Tone_Max_Gain = -1;     //T_W
    public int Voice_Volume_Level = -1;         //T_B
    /**
     * Only the low 24 bits are sent, in bytes 9-11.
     */
    public int Reserved = -1;         //T_3B
    
    public static final Parcelable.Creator<VolumeSetting> CREATOR = new Parcelable.Creator<VolumeSetting>() {
        public VolumeSetting createFromParcel(Parcel in) {
            return new VolumeSetting(in);
        }

        public VolumeSetting[] newArray(int size) {
            return new VolumeSetting[size];
        }
    };

    public VolumeSetting() {}

    /**
     * Reads the eight ints in the order writeToParcel writes them; the two lists must stay in
     * step.
     */
    protected VolumeSetting(Parcel in) {
    	
    	this.Max_Volume 			= in.readInt();
    	this.Min_Volume 			= in.readInt();
    	this.Tone_Volume 			= in.readInt(); 	
    	this.Beep_Volume_Level 		= in.readInt();
    	this.Internal_Tone_Max_Gain = in.readInt(); 	
    	this.External_Tone_Max_Gain = in.readInt();
    	this.Voice_Volume_Level 	= in.readInt();
    	this.Reserved 				= in.readInt();

    }

    /**
     * Reserved is not printed, so instances that differ only there print the same text.
     */
    @Override
    public String toString() {
        return "VolumeSetting{" +
        		"Max_Volume=" + Max_Volume +
        		", Min_Volume=" + Min_Volume +
        		", Tone_Volume=" + Tone_Volume +
        		", Beep_Volume_Level=" + Beep_Volume_Level +
        		", Internal_Tone_Max_Gain=" + Internal_Tone_Max_Gain +
        		", External_Tone_Max_Gain=" + External_Tone_Max_Gain +
        		", Voice_Volume_Level=" + Voice_Volume_Level +
        		'}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(Max_Volume);
    	dest.writeInt(Min_Volume);
    	dest.writeInt(Tone_Volume);
    	dest.writeInt(Beep_Volume_Level); 
    	dest.writeInt(Internal_Tone_Max_Gain);
    	dest.writeInt(External_Tone_Max_Gain);
    	dest.writeInt(Voice_Volume_Level);
    	dest.writeInt(Reserved);
    }
    
    public byte[] toHrcppBytes(){
    	byte []hrcppBytes = new byte[VolumeSetting.HRCPP_BYTES_SIZE];
    	
    	hrcppBytes[0]  = (byte)(this.Max_Volume);
    	hrcppBytes[1]  = (byte)(this.Min_Volume);
    	hrcppBytes[2]  = (byte)(this.Tone_Volume);
    	hrcppBytes[3]  = (byte)(this.Beep_Volume_Level);
    	// Big-endian 16-bit split: Internal_Tone_Max_Gain 0x0123 gives byte 4 = 0x01 and byte 5 =
    	// 0x23. An unset -1 gives 0xFF, 0xFF.
    	hrcppBytes[4]  = (byte)((this.Internal_Tone_Max_Gain >> 8) & 0xFF); 
    	hrcppBytes[5]  = (byte)(this.Internal_Tone_Max_Gain & 0xFF);
    	hrcppBytes[6]  = (byte)((this.External_Tone_Max_Gain >> 8) & 0xFF); 
    	hrcppBytes[7]  = (byte)(this.External_Tone_Max_Gain & 0xFF);    	
    	hrcppBytes[8]  = (byte)(this.Voice_Volume_Level);
    	// Reserved fills the last three bytes, high byte first. Example: 0x0A0B0C gives 0x0A,
    	// 0x0B, 0x0C, and any bits above 24 are dropped.
    	hrcppBytes[9]  = (byte)((this.Reserved >> 16) & 0xFF);
    	hrcppBytes[10]  = (byte)((this.Reserved >> 8) & 0xFF);
    	hrcppBytes[11]  = (byte)(this.Reserved & 0xFF);    	
    	
        return hrcppBytes;
    }
}
