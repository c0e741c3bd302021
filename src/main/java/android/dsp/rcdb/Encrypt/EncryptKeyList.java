package android.dsp.rcdb.Encrypt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Encryption key list entry.
 *
 */
public class EncryptKeyList implements Parcelable {

	/**
	 * 38 = 6 header bytes (4 for Key_ID, 1 for Key_Length, 1 for flags) plus KEY_VALUE_SIZE key
	 * bytes. Key_Alias has no place in this layout.
	 */
	public static int HRCPP_BYTES_SIZE = 38;
	public static int KEY_ALIAS_SIZE = 32;
	public static int KEY_VALUE_SIZE = 32;

	
	public int index = -1;
  /** Key Alias String. */
  public String Key_Alias = "";
  /** Encryption Key Number (Key Alias Number). Written as 4 bytes, big endian. */
  public int Key_ID = -1;
  /** Encryption Key type. */
  public int Key_Length = -1;
  
  /**
   * 0: no security
   * 1: password protected
   */
  public int Password_Security = -1;
  /** Reserved */
  public int Reserved = -1;
  
  /** Full key value as hex ASCII, two characters per byte. */
  public String Key_Value = "";
  
  /** (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
@Override
public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((Key_Alias == null) ? 0 : Key_Alias.hashCode());
	result = prime * result + Key_ID;
	result = prime * result + Key_Length;
	result = prime * result + ((Key_Value == null) ? 0 : Key_Value.hashCode());
	result = prime * result + Password_Security;
	result = prime * result + Reserved;
	result = prime * result + index;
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
	EncryptKeyList other = (EncryptKeyList) obj;
	if (Key_Alias == null) {
		if (other.Key_Alias != null) return false;
	} else if (!Key_Alias.equals(other.Key_Alias)) return false;
	if (Key_ID != other.Key_ID) return false;
	if (Key_Length != other.Key_Length) return false;
	if (Key_Value == null) {
		if (other.Key_Value != null) return false;
	} else if (!Key_Value.equals(other.Key_Value)) return false;
	if (Password_Security != other.Password_Security) return false;
	if (Reserved != other.Reserved) return false;
	if (index != other.index) return false;
	return true;
}

/** Universal constructor
   * 
   */
  public EncryptKeyList() {
    super();
  }
  
  /**
   * Writes the EncryptKeyList class to hrcPP EncryptKeyList bytes.
   * Note: The method returns a byte array and NOT the hrcpp structure.
   * It is the responsibility of the caller to convert as required.
   * 
   */
  public byte[] toHrcppBytes() {
  	/*
  	* Layout:
  	*  [0..3] Key_ID (big endian)
  	*  [4]    Key_Length
  	*  [5]    Password_Security and Reserved bits
  	*  [6..]  Key_Value bytes decoded from hex
  	*/
  	byte[] hrcpp_encrypt_key_list = new byte[HRCPP_BYTES_SIZE];
  
    // Most significant byte first: Key_ID 0x01020304 gives 01 02 03 04, and the default -1 gives
    // FF FF FF FF.
    hrcpp_encrypt_key_list[0] =(byte) ((this.Key_ID >> 24) & 0xff);
    hrcpp_encrypt_key_list[1] =(byte) ((this.Key_ID >> 16) & 0xff);
    hrcpp_encrypt_key_list[2] =(byte) ((this.Key_ID >> 8) & 0xff);
    hrcpp_encrypt_key_list[3] =(byte) ((this.Key_ID >> 0) & 0xff);
  	
    // Only the low 8 bits survive the cast, so 300 is written as 44.
    hrcpp_encrypt_key_list[4] =(byte) this.Key_Length;
    
    hrcpp_encrypt_key_list[5] = (byte) (
    		this.Password_Security & 0x01 | 
    		(this.Reserved & 0x7F) << 1);
    

  	int j = 0;
  	// Each pair of hex characters becomes one byte from offset 6 on, so "0aFF" yields 0x0A then
  	// 0xFF. More than 64 characters runs past the 38-byte array and throws
  	// ArrayIndexOutOfBoundsException. A non-hex pair throws NumberFormatException, and a null
  	// Key_Value throws NullPointerException. Key bytes not reached stay zero.
  	for (int i = 0; i < this.Key_Value.length(); i+=2) {
  	
  		// A trailing odd character is dropped rather than parsed on its own.
  		if (i + 2 > this.Key_Value.length()) break;
  		
  		hrcpp_encrypt_key_list[6 + j] = (byte) (Integer.parseInt(
  				this.Key_Value.substring(i, i+2),16) & 0x0ff);
  		j = j + 1;
  	}
  			
  	return hrcpp_encrypt_key_list;
  }
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel s, int flags) {
		// Writes must stay in the same order as the Parcel constructor's reads.
		s.writeInt(index);
    s.writeString(Key_Alias);
    s.writeInt(Key_ID);
    s.writeInt(Key_Length);
    s.writeInt(Password_Security);
    s.writeInt(Reserved);
    s.writeString(Key_Value);
		
	}
	
	protected EncryptKeyList(Parcel p) {
		// Reads follow writeToParcel's order; swapping two lines shifts every later field.
		index = p.readInt();
		Key_Alias = p.readString();
		Key_ID = p.readInt();
		Key_Length = p.readInt();
		Password_Security = p.readInt();
		Reserved = p.readInt();
		Key_Value = p.readString();
	}
	
	public static final Parcelable.Creator<EncryptKeyList> CREATOR = new Parcelable.Creator<EncryptKeyList>() {
	  public EncryptKeyList createFromParcel(Parcel p) {
	      return new EncryptKeyList(p);
	   }

	  public EncryptKeyList[] newArray(int s) {
	      return new EncryptKeyList[s];
	   }
	};

	/**
	 * @return the string representation of this object
	 */
	@Override
	public String toString() {
		return "EncryptKeyList [index=" + index + ", Key_Alias=" + Key_Alias
				+ ", Key_ID=" + Key_ID + ", Key_Length=" + Key_Length
				+ ", Password_Security=" + Password_Security + ", Reserved="
				+ Reserved + ", Key_Value=" + Key_Value + "]";
	}
}
