package android.dsp.rcdb.Encrypt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Combined encryption settings.
 * 
 */
public class EncryptSetting  implements Parcelable {

	/**
	 * Six bytes: one of packed flag bits, one for EncryptListCount, then four for Random_Data.
	 */
	public static int HRCPP_BYTES_SIZE = 6;

	
	/** Encrypt 40 bits                                        Size = 1 bit*/
	public int Encrypt_40_bits = -1;
	/** Encrypt 128 bits                                       Size = 1 bit*/
	public int Encrypt_128_bits = -1;
	/** Encrypt 256 bits                                       Size = 1 bit*/
	public int Encrypt_256_bits = -1;
	/** Encrypt Function                                       Size = 1 bit*/
	public int Encrypt_Function = -1;
	/** Encrypt Key List Status                                Size = 3 bits*/
	public int Encrypt_Key_List_Status = -1;
	/** Radio Encrypt Key                                      Size = 1 bit*/
	public int Radio_Encrypt_Key = -1;
	/** Encryption key list count                             Size = 1 * 8  bits = 8 bits
	* the number of valid encryption keys
	*/
	public int EncryptListCount = -1;
	/** The Random data. Four bytes of random data.          Size = 1 *32  bits = 32 bits
	*/
	public int Random_Data = -1;
  

    public EncryptSetting() {
        super();
      }
    private EncryptSetting(Parcel p) {
    	// Reads must follow writeToParcel's write order exactly. A mismatch silently moves values
    	// into the wrong fields, since every entry is an int.
    	this.Encrypt_40_bits = p.readInt();
    	this.Encrypt_128_bits = p.readInt();
    	this.Encrypt_256_bits = p.readInt();
    	this.Encrypt_Function = p.readInt();
    	this.Encrypt_Key_List_Status = p.readInt();
    	this.Radio_Encrypt_Key = p.readInt();
    	this.EncryptListCount = p.readInt();
    	this.Random_Data = p.readInt();
    }
    /** (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// hashCode and equals cover the same eight fields, so equal objects hash equally. The
		// order here differs from the byte layout but does not need to match it.
		result = prime * result + EncryptListCount;
		result = prime * result + Encrypt_128_bits;
		result = prime * result + Encrypt_256_bits;
		result = prime * result + Encrypt_40_bits;
		result = prime * result + Encrypt_Function;
		result = prime * result + Encrypt_Key_List_Status;
		result = prime * result + Radio_Encrypt_Key;
		result = prime * result + Random_Data;
		return result;
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		EncryptSetting other = (EncryptSetting) obj;
		if (EncryptListCount != other.EncryptListCount) return false;
		if (Encrypt_128_bits != other.Encrypt_128_bits) return false;
		if (Encrypt_256_bits != other.Encrypt_256_bits) return false;
		if (Encrypt_40_bits != other.Encrypt_40_bits) return false;
		if (Encrypt_Function != other.Encrypt_Function) return false;
		if (Encrypt_Key_List_Status != other.Encrypt_Key_List_Status) return false;
		if (Radio_Encrypt_Key != other.Radio_Encrypt_Key) return false;
		if (Random_Data != other.Random_Data) return false;
		return true;
	}

	/* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
	public int describeContents() {
      return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
	public void writeToParcel(Parcel s, int flags) {
    	// Order here is the contract with the Parcel constructor; change both together.
    	s.writeInt(this.Encrypt_40_bits);
    	s.writeInt(this.Encrypt_128_bits);
    	s.writeInt(this.Encrypt_256_bits);
    	s.writeInt(this.Encrypt_Function);
    	s.writeInt(this.Encrypt_Key_List_Status);
    	s.writeInt(this.Radio_Encrypt_Key);
    	s.writeInt(this.EncryptListCount);
    	s.writeInt(this.Random_Data);
    }
    
    
    /** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "EncryptSetting [Encrypt_40_bits=" + Encrypt_40_bits
				+ ", Encrypt_128_bits=" + Encrypt_128_bits
				+ ", Encrypt_256_bits=" + Encrypt_256_bits
				+ ", Encrypt_Function=" + Encrypt_Function
				+ ", Encrypt_Key_List_Status=" + Encrypt_Key_List_Status
				+ ", Radio_Encrypt_Key=" + Radio_Encrypt_Key
				+ ", EncryptListCount=" + EncryptListCount + ", Random_Data="
				+ Random_Data + "]";
	}

	/**
     * Writes the Encryption class to hrcPP Encryption structure. The return of this function returns a byte
     * array conversion from struct encrypt;
     * Note: The method returns a byte array and NOT the hrcpp structure. The c++ structure is only shown
     * for context and info on the size of the byte array. It is the responsibility of the caller to convert as required.
     * 
     */
    public byte[] toHrcppBytes() {
    	/*
    	*struct encrypt
    	*{
    	  unsigned char Encrypt_40_bits       :1;
    	  unsigned char Encrypt_128_bits      :1;
    	  unsigned char Encrypt_256_bits      :1;
    	  unsigned char Encrypt_Function      :1;
    	  unsigned char Encrypt_Key_List_Status   :3;
    	  unsigned char Radio_Encrypt_Key     :1;
    	  unsigned char EncryptListCount;
    	  unsigned long Random_Data;
    	};
    	*typedef struct encrypt Encryption;
    	*
    	*/
    	// bit fields are packed in order into the first byte
      // 1*6 = 6
    	
    	byte[] hrcpp_encrypt = new byte[HRCPP_BYTES_SIZE];
    
    	// Each flag is masked to its width, then shifted into place starting from bit 0. For
    	// example, 40=1, 128=0, 256=1, Function=1, Status=5, Radio=1 gives
    	// 0x01|0x04|0x08|0x50|0x80 = 0xDD. Fields left at -1 mask to all ones, so an untouched
    	// object yields 0xFF.
    	hrcpp_encrypt[0] = (byte)(
    			this.Encrypt_40_bits & 0x01 |
    			(this.Encrypt_128_bits & 0x01) << 1 |
    			(this.Encrypt_256_bits & 0x01) << 2 |
    			(this.Encrypt_Function & 0x01) << 3 |
    			(this.Encrypt_Key_List_Status & 0x07) << 4 |
    			(this.Radio_Encrypt_Key & 0x01) << 7);
    	
    	// Only the low 8 bits are kept, so a count above 255 wraps (256 becomes 0).
    	hrcpp_encrypt[1] = (byte)this.EncryptListCount;
    	
    	// copy into bytes, big endian
    	
    	hrcpp_encrypt[2] = (byte) ((this.Random_Data >> 24) & 0xff);
    	// Bytes 2..5 hold Random_Data most significant first: 0x11223344 gives 11 22 33 44.
    	// Together with the byte above, this matches the 1 + 1 + 4 layout with no padding.
    	hrcpp_encrypt[3] = (byte) ((this.Random_Data >> 16) & 0xff);
    	hrcpp_encrypt[4] = (byte) ((this.Random_Data >> 8) & 0xff);
    	hrcpp_encrypt[5] = (byte) ((this.Random_Data >> 0) & 0xff);	
    	return hrcpp_encrypt;
    	
    }

      public static final Creator<EncryptSetting> CREATOR = new Creator<EncryptSetting>() {
  	  public EncryptSetting createFromParcel(Parcel p) {
  	      return new EncryptSetting(p);
  	  }
  	  public EncryptSetting[] newArray(int s) {
  	      return new EncryptSetting[s];
  	  }
  	};
}
