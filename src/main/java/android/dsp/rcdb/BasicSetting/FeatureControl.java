/*
 * Holds radio feature switches as int flags, each starting at -1, and moves them two ways: as
 * Parcel data through writeToParcel and the private Parcel constructor, and as a fixed 10-byte
 * block built by toHrcppBytes. The Parcel path keeps every int whole, in declaration order. The
 * byte path keeps mostly bit 0 of each flag, packed into bytes in an order that differs from the
 * declaration order. equals and hashCode cover the same fields, so equal objects hash alike.
 */
package android.dsp.rcdb.BasicSetting;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureControl implements Parcelable 
{
	/**
	 * Every field defaults to -1, and toHrcppBytes masks most flags with 0x01; since -1 & 0x01 is
	 * 1, a flag that is never assigned encodes as a set bit.
	 */
	public int Priority_Interrupt=-1;//Priority Interrupt
    public int Scrambler=-1;//Scrambler

	public int Conventional=-1;//Conventional
	public int DMR_or_PDT_Trunking=-1;//DMR or PDT Trunking
    public int MPT_Trunking=-1;//MPT Trunking
    public int Reserved=-1;

	public int Full_Encrypt_Evdenor=-1;//Full Encrypt Evdenor
	public int IP_Multi_site_Connect=-1;//IP Multi-site Connect
	/**
	 * Encrypt_RD is declared with the byte-0 group but is packed into bit 1 of byte 1, so
	 * declaration order is no guide to bit positions.
	 */
	public int Encrypt_RD=-1;//Encrypt	
	public int Basic_Encrypt=-1;//Basic Encrypt
    
	public int Roam=-1;//Roam
	public int Full_Encrypt_DMRA=-1;
    public int Reomote_Monitror=-1;
    public int Reserved2=-1;

	public int Conventional_RD=-1;
    public int Scrambler_RD=-1;	
	public int Basic_Encrypt_RD=-1;//Basic Encrypt	
	public int new_paramFull_Encrypt_Evdenor_RD=-1;//Full Encrypt Evdenor

	public int Full_Encrypt_DMRA_RD=-1;//Full Encrypt DMRA
	public int Full_Encrypt_DMRA_Mobil=-1;//Full Encrypt DMRA
	public int Reserved3=-1;
    public int Only_Narrow_Band=-1;

	public int Reserved4=-1;
    public int Radio_Disable_or_Enable=-1;
    public int Reserved5=-1;
    public int Reserved6=-1;

	public int Pseudo_Trunk=-1;
    public int Reserved7=-1;

	@Override
	public int hashCode() {
		// Folds every field into the hash with multiplier 31, and int overflow simply wraps. The
		// fields are the same ones equals compares, so changing one list means changing the other.
		final int prime = 31;
		int result = 1;
		result = prime * result + Basic_Encrypt;
		result = prime * result + Basic_Encrypt_RD;
		result = prime * result + Conventional;
		result = prime * result + Conventional_RD;
		result = prime * result + DMR_or_PDT_Trunking;
		result = prime * result + Encrypt_RD;
		result = prime * result + Full_Encrypt_DMRA;
		result = prime * result + Full_Encrypt_DMRA_Mobil;
		result = prime * result + Full_Encrypt_DMRA_RD;
		result = prime * result + Full_Encrypt_Evdenor;
		result = prime * result + IP_Multi_site_Connect;
		result = prime * result + MPT_Trunking;
		result = prime * result + Only_Narrow_Band;
		result = prime * result + Priority_Interrupt;
		result = prime * result + Pseudo_Trunk;
		result = prime * result + Radio_Disable_or_Enable;
		result = prime * result + Reomote_Monitror;
		result = prime * result + Reserved;
		result = prime * result + Reserved2;
		result = prime * result + Reserved3;
		result = prime * result + Reserved4;
		result = prime * result + Reserved5;
		result = prime * result + Reserved6;
		result = prime * result + Reserved7;
		result = prime * result + Roam;
		result = prime * result + Scrambler;
		result = prime * result + Scrambler_RD;
		result = prime * result + new_paramFull_Encrypt_Evdenor_RD;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a FeatureControl, even
		// with identical fields.
		if (getClass() != obj.getClass())
			return false;
		FeatureControl other = (FeatureControl) obj;
		if (Basic_Encrypt != other.Basic_Encrypt)
			return false;
		if (Basic_Encrypt_RD != other.Basic_Encrypt_RD)
			return false;
		if (Conventional != other.Conventional)
			return false;
		if (Conventional_RD != other.Conventional_RD)
			return false;
		if (DMR_or_PDT_Trunking != other.DMR_or_PDT_Trunking)
			return false;
		if (Encrypt_RD != other.Encrypt_RD)
			return false;
		if (Full_Encrypt_DMRA != other.Full_Encrypt_DMRA)
			return false;
		if (Full_Encrypt_DMRA_Mobil != other.Full_Encrypt_DMRA_Mobil)
			return false;
		if (Full_Encrypt_DMRA_RD != other.Full_Encrypt_DMRA_RD)
			return false;
		if (Full_Encrypt_Evdenor != other.Full_Encrypt_Evdenor)
			return false;
		if (IP_Multi_site_Connect != other.IP_Multi_site_Connect)
			return false;
		if (MPT_Trunking != other.MPT_Trunking)
			return false;
		if (Only_Narrow_Band != other.Only_Narrow_Band)
			return false;
		if (Priority_Interrupt != other.Priority_Interrupt)
			return false;
		if (Pseudo_Trunk != other.Pseudo_Trunk)
			return false;
		if (Radio_Disable_or_Enable != other.Radio_Disable_or_Enable)
			return false;
		if (Reomote_Monitror != other.Reomote_Monitror)
			return false;
		if (Reserved != other.Reserved)
			return false;
		if (Reserved2 != other.Reserved2)
			return false;
		if (Reserved3 != other.Reserved3)
			return false;
		if (Reserved4 != other.Reserved4)
			return false;
		if (Reserved5 != other.Reserved5)
			return false;
		if (Reserved6 != other.Reserved6)
			return false;
		if (Reserved7 != other.Reserved7)
			return false;
		if (Roam != other.Roam)
			return false;
		if (Scrambler != other.Scrambler)
			return false;
		if (Scrambler_RD != other.Scrambler_RD)
			return false;
		if (new_paramFull_Encrypt_Evdenor_RD != other.new_paramFull_Encrypt_Evdenor_RD)
			return false;
		return true;
	}

	
	/**
	 * Leaves every flag at its -1 default; callers assign fields directly afterwards.
	 */
	public FeatureControl()
	{
		super();
	}
    
    
    /**
     * Reads the ints in exactly the order writeToParcel writes them. Moving one read without the
     * matching write shifts every later field into the wrong variable.
     */
    private FeatureControl(Parcel in) 
    {    
    	Priority_Interrupt = in.readInt();
        Scrambler = in.readInt();

    	Conventional = in.readInt();
    	DMR_or_PDT_Trunking = in.readInt();
    	MPT_Trunking = in.readInt();
    	Reserved = in.readInt();
        
    	Full_Encrypt_Evdenor = in.readInt();
    	IP_Multi_site_Connect = in.readInt();
    	Encrypt_RD = in.readInt();
    	Basic_Encrypt = in.readInt();
        
    	Roam = in.readInt();
    	Full_Encrypt_DMRA = in.readInt();
    	Reomote_Monitror = in.readInt();
    	Reserved2 = in.readInt();

    	Conventional_RD = in.readInt();
    	Scrambler_RD = in.readInt();

    	Basic_Encrypt_RD = in.readInt();
    	new_paramFull_Encrypt_Evdenor_RD = in.readInt();

    	Full_Encrypt_DMRA_RD = in.readInt();
    	Full_Encrypt_DMRA_Mobil = in.readInt();
    	Reserved3 = in.readInt();
    	Only_Narrow_Band = in.readInt();

    	
    	Reserved4 = in.readInt();
    	Radio_Disable_or_Enable = in.readInt();
    	Reserved5 = in.readInt();
    	Reserved6 = in.readInt();

    	Pseudo_Trunk = in.readInt();
    	Reserved7 = in.readInt();
    }
    /**
     * Android unmarshals a FeatureControl through this CREATOR; createFromParcel is the only
     * caller of the private Parcel constructor.
     */
    public static final Parcelable.Creator<FeatureControl> CREATOR = new Parcelable.Creator<FeatureControl>() 
    {
      public FeatureControl createFromParcel(Parcel in) 
      {
        return new FeatureControl(in);
      }

      public FeatureControl[] newArray(int size) 
      {
        return new FeatureControl[size];
      }
    };


    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * The write order here is the wire contract with the Parcel constructor above; flag is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel destination, int flag) 
    {
    	destination.writeInt(Priority_Interrupt);
    	destination.writeInt(Scrambler);

    	destination.writeInt(Conventional);
    	destination.writeInt(DMR_or_PDT_Trunking);
    	destination.writeInt(MPT_Trunking);
    	destination.writeInt(Reserved);
        
    	destination.writeInt(Full_Encrypt_Evdenor);
    	destination.writeInt(IP_Multi_site_Connect);
    	destination.writeInt(Encrypt_RD);
    	destination.writeInt(Basic_Encrypt);
        
    	destination.writeInt(Roam);
    	destination.writeInt(Full_Encrypt_DMRA);
    	destination.writeInt(Reomote_Monitror);
    	destination.writeInt(Reserved2);

    	destination.writeInt(Conventional_RD);
    	destination.writeInt(Scrambler_RD);

    	destination.writeInt(Basic_Encrypt_RD);
    	destination.writeInt(new_paramFull_Encrypt_Evdenor_RD);

    	destination.writeInt(Full_Encrypt_DMRA_RD);
    	destination.writeInt(Full_Encrypt_DMRA_Mobil);

    	destination.writeInt(Reserved3);
    	destination.writeInt(Only_Narrow_Band);

    	destination.writeInt(Reserved4);
    	destination.writeInt(Radio_Disable_or_Enable);

    	destination.writeInt(Reserved5);
    	destination.writeInt(Reserved6);

    	destination.writeInt(Pseudo_Trunk);

    	destination.writeInt(Reserved7);
    }

    @Override
    public String toString() {
        // Lists fields in declaration order. This is for logging only and is not parsed back.
        return "FeatureControl [Priority_Interrupt=" + Priority_Interrupt
                + ", Scrambler=" + Scrambler + ", Conventional=" + Conventional
                + ", DMR_or_PDT_Trunking=" + DMR_or_PDT_Trunking
                + ", MPT_Trunking=" + MPT_Trunking + ", Reserved=" + Reserved
                + ", Full_Encrypt_Evdenor=" + Full_Encrypt_Evdenor
                + ", IP_Multi_site_Connect=" + IP_Multi_site_Connect
                + ", Encrypt_RD=" + Encrypt_RD + ", Basic_Encrypt="
                + Basic_Encrypt + ", Roam=" + Roam + ", Full_Encrypt_DMRA="
                + Full_Encrypt_DMRA + ", Reomote_Monitror=" + Reomote_Monitror
                + ", Reserved2=" + Reserved2 + ", Conventional_RD=" + Conventional_RD
                + ", Scrambler_RD=" + Scrambler_RD + ", Basic_Encrypt_RD="
                + Basic_Encrypt_RD + ", new_paramFull_Encrypt_Evdenor_RD=" + new_paramFull_Encrypt_Evdenor_RD
                + ", Full_Encrypt_DMRA_RD=" + Full_Encrypt_DMRA_RD
                + ", Full_Encrypt_DMRA_Mobil=" + Full_Encrypt_DMRA_Mobil
                + ", Reserved3=" + Reserved3 + ", Only_Narrow_Band="
                + Only_Narrow_Band + ", Reserved4=" + Reserved4
                + ", Radio_Disable_or_Enable=" + Radio_Disable_or_Enable
                + ", Reserved5=" + Reserved5 + ", Reserved6=" + Reserved6
                + ", Pseudo_Trunk=" + Pseudo_Trunk + ", Reserved7=" + Reserved7
                + "]";
    }

    
    /**
     * Public and not final, so it can be reassigned. toHrcppBytes writes indexes 0 through 9, so
     * any value below 10 makes it throw ArrayIndexOutOfBoundsException.
     */
    public static int  HRCPP_BYTES_SIZE=10;
    /**
     * Builds a new array of HRCPP_BYTES_SIZE bytes on each call. Bytes 0–4 and 9 are bit-packed
     * flags and bytes 5–8 carry Reserved6 whole; fields are only read, never changed.
     */
    public byte[] toHrcppBytes()
    {
        byte[] byteFeatureControl=new byte[HRCPP_BYTES_SIZE];
        // Byte 0, bit 0 to bit 7: Priority_Interrupt, Scrambler, Conventional,
        // DMR_or_PDT_Trunking, MPT_Trunking, Reserved, Full_Encrypt_Evdenor, IP_Multi_site_Connect.
        // For example, only Scrambler and Conventional at 1 with the rest 0 gives 0x06.
        byteFeatureControl[0]=(byte) ((Priority_Interrupt&0x01)|((Scrambler&0x01)<<1)|((Conventional&0x01)<<2)|
        		                      ((DMR_or_PDT_Trunking&0x01)<<3)|((MPT_Trunking&0x01)<<4)|((Reserved&0x01)<<5)|
        		                      ((Full_Encrypt_Evdenor&0x01)<<6)|((IP_Multi_site_Connect&0x01)<<7));
        		
        // Byte 1, bits 0 to 7: Conventional_RD, Encrypt_RD, Basic_Encrypt, Roam,
        // Full_Encrypt_DMRA, Reomote_Monitror, Reserved2, Scrambler_RD. For example,
        // Conventional_RD and Roam at 1 with the rest 0 gives 0x09.
        byteFeatureControl[1]=(byte) ((Conventional_RD&0x01)|((Encrypt_RD&0x01)<<1)|((Basic_Encrypt&0x01)<<2)|
        		                      ((Roam&0x01)<<3)|((Full_Encrypt_DMRA&0x01)<<4)|((Reomote_Monitror&0x01)<<5)|
        		                      ((Reserved2&0x01)<<6)|((Scrambler_RD&0x01)<<7));
        		                      
        // Byte 2 takes four single-bit flags in bits 0–3 and the low nibble of Reserved3 in bits
        // 4–7. For example, Basic_Encrypt_RD=1 and Reserved3=5 with the rest 0 give 0x51.
        byteFeatureControl[2]=(byte) ((Basic_Encrypt_RD&0x01)|((new_paramFull_Encrypt_Evdenor_RD&0x01)<<1)|
        		                      ((Full_Encrypt_DMRA_RD&0x01)<<2)|((Full_Encrypt_DMRA_Mobil&0x01)<<3)|
        		                      ((Reserved3&0x0F)<<4));

        // Reserved4 is masked but not shifted, and the byte cast drops bit 8 of the 0x1FC mask. So
        // bits 2–7 of Reserved4 land in place, and bit 1 of this byte is always 0.
        byteFeatureControl[3]=(byte) ((Only_Narrow_Band&0x01)|(Reserved4&0x1FC));

        // Reserved5 bits 1–6 move up one position, and the cast drops anything shifted past bit 7.
        // With both fields at -1: (0xFE<<1)=0x1FC, cast to 0xFC, OR 1 gives 0xFD.
        byteFeatureControl[4]=(byte) ((Radio_Disable_or_Enable&0x01)|((Reserved5&0xFE)<<1));
        

        // Reserved6 is written whole, big-endian, across bytes 5–8. For example, 0x12345678 gives
        // 12 34 56 78, and the -1 default gives FF FF FF FF.
        int intTemp=Reserved6;
        byteFeatureControl[5]=(byte) ((intTemp>>24)&0xFF);
        byteFeatureControl[6]=(byte) ((intTemp>>16)&0xFF);
        byteFeatureControl[7]=(byte) ((intTemp>>8)&0xFF);
        byteFeatureControl[8]=(byte) ((intTemp)&0xFF);

        // Byte 9 uses the same pattern as byte 4: Pseudo_Trunk in bit 0 and Reserved7 bits 1–6
        // shifted into bits 2–7.
        byteFeatureControl[9]=(byte) ((Pseudo_Trunk&0x01)|((Reserved7&0xFE)<<1));
        
        return byteFeatureControl;
    }
}
