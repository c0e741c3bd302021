/*
 * Holds voice-operated transmit settings as six int fields, each starting at -1. writeToParcel and
 * the protected Parcel constructor move them over Android IPC in declaration order. toHrcppBytes
 * packs them into a 5-byte record: a flag bit plus seven reserved bits share byte 0, then one byte
 * each for the remaining four. equals and hashCode cover all six fields.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class VOX implements Parcelable {
	
    /**
     * This field has the same name as its class. Java resolves the name by context, so VOX in a
     * type position, as in equals, still means the class.
     */
    public int VOX = -1; 	                    // + 0   bit 0
    public int Reserved1 = -1;                  // + 0   bit 1~7  
    public int Internal_MIC_VOX_Gain_Level = -1; //+ 1
    public int MIC_VOX_Gain_Level = -1;         // + 2
    public int VOX_Hold_Time = -1;              // + 3
    public int VOX_MIC_Selection = -1;          // + 4
    
    /**
     * Length for toHrcppBytes, which writes indices 0 to 4. It is public and not final, so
     * lowering it below 5 would make that method throw.
     */
    public static int HRCPP_BYTES_SIZE = 5; 
    
    /**
     * Multiplier 31 over the same six fields equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + Internal_MIC_VOX_Gain_Level;
        result = prime * result + MIC_VOX_Gain_Level;
        result = prime * result + Reserved1;
        result = prime * result + VOX;
        result = prime * result + VOX_Hold_Time;
        result = prime * result + VOX_MIC_Selection; 
        
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        if (getClass() != obj.getClass())
            return false;
        
        VOX other = (VOX) obj;
        
        if (Internal_MIC_VOX_Gain_Level != other.Internal_MIC_VOX_Gain_Level)
            return false;        

        if (MIC_VOX_Gain_Level != other.MIC_VOX_Gain_Level)
            return false;
        
        if (Reserved1 != other.Reserved1)
            return false;
        
        if (VOX != other.VOX)
            return false;
        
        if (VOX_Hold_Time != other.VOX_Hold_Time)
            return false;
        
        if (VOX_MIC_Selection != other.VOX_MIC_Selection)
            return false;        
                
        return true;
    }

    public static final Parcelable.Creator<VOX> CREATOR = new Parcelable.Creator<VOX>() {
        public VOX createFromParcel(Parcel in) {
            return new VOX(in);
        }

        public VOX[] newArray(int size) {
            return new VOX[size];
        }
    };

    public VOX() {}

    /**
     * Reads in the same order writeToParcel writes. Both lists must change together, or every
     * later field is shifted.
     */
    protected VOX(Parcel in) {
    	VOX                         = in.readInt(); 	                    // + 0   bit 0
	    Reserved1                   = in.readInt();                     // + 0   bit 1~7  
	    Internal_MIC_VOX_Gain_Level = in.readInt(); 					// + 1
	    MIC_VOX_Gain_Level          = in.readInt();                     // + 2
	    VOX_Hold_Time               = in.readInt();                     // + 3
	    VOX_MIC_Selection           = in.readInt();                     // + 4    	
    }

    @Override
    public String toString() {
        return "VOX{" +
        		"VOX=" + VOX +
        		", Reserved1=" + Reserved1 +
        		", Internal_MIC_VOX_Gain_Level=" + Internal_MIC_VOX_Gain_Level +
        		", MIC_VOX_Gain_Level=" + MIC_VOX_Gain_Level +
        		", VOX_Hold_Time=" + VOX_Hold_Time +
        		", VOX_MIC_Selection=" + VOX_MIC_Selection +
        		'}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(VOX);
    	dest.writeInt(Reserved1);
    	dest.writeInt(Internal_MIC_VOX_Gain_Level);
    	dest.writeInt(MIC_VOX_Gain_Level); 
    	dest.writeInt(VOX_Hold_Time);
    	dest.writeInt(VOX_MIC_Selection); 
    }
    
    public byte[] toHrcppBytes(){
    	byte []hrcppBytes = new byte[HRCPP_BYTES_SIZE];
    	// VOX keeps only bit 0 and Reserved1 keeps 7 bits shifted into bits 1-7. Example: VOX 1
    	// and Reserved1 3 give 0x01 | 0x06 = 0x07. With both left at -1 the byte is 0xFF.
    	hrcppBytes[0] = (byte)((this.VOX & 0x1) | (this.Reserved1 & 0x7F) << 1); 
        // The four remaining fields are truncated to their low 8 bits, one byte each.
        hrcppBytes[1] = (byte)this.Internal_MIC_VOX_Gain_Level;
        hrcppBytes[2] = (byte)this.MIC_VOX_Gain_Level;
        hrcppBytes[3] = (byte)this.VOX_Hold_Time;
        hrcppBytes[4] = (byte)this.VOX_MIC_Selection;
    	return hrcppBytes;
    }
}
