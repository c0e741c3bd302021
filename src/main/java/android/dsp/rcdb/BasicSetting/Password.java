/*
 * Holds the read and write lock settings and the two password strings, marshalled field by field
 * through Parcel and packed by toHrcppBytes into a 34-byte block. In that block, bytes 0 and 1
 * hold the locks, bytes 2–17 the write password and bytes 18–33 the read password. The passwords
 * are converted by BytesStringUtils.StringTobyteUTF_16BE and truncated or zero-padded to 16 bytes
 * each.
 */
package android.dsp.rcdb.BasicSetting;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class Password implements Parcelable {
    /**
     * Lock values default to -1, which the byte cast in toHrcppBytes turns into 0xFF.
     */
    public int CPS_Write_Lock = -1;
    public int CPS_Read_Lock = -1;
    public String Write_Password = "";
    public String Read_Password = "";

    @Override
    public int hashCode() {
        // Starting from 31 + CPS_Read_Lock matches the usual 31*1 + field seed. A null password,
        // which readString can return, counts as 0.
        int result = 31 + CPS_Read_Lock;
        result = result * 31 + CPS_Write_Lock;
        result = result * 31 + (Read_Password == null ? 0 : Read_Password.hashCode());
        result = result * 31 + (Write_Password == null ? 0 : Write_Password.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Password other = (Password) obj;
        if (CPS_Read_Lock != other.CPS_Read_Lock) {
            return false;
        }

        if (CPS_Write_Lock != other.CPS_Write_Lock) {
            return false;
        }

        // Two null passwords compare equal; a null and a non-null one do not.
        if (Read_Password == null) {
            if (other.Read_Password != null) {
                return false;
            }
        } else if (!Read_Password.equals(other.Read_Password)) {
            return false;
        }

        if (Write_Password == null) {
            if (other.Write_Password != null) {
                return false;
            }
        } else if (!Write_Password.equals(other.Write_Password)) {
            return false;
        }

        return true;
    }

    public Password() {
        super();
    }

    /**
     * Order must mirror writeToParcel: the two ints first, then the write password before the read
     * password.
     */
    private Password(Parcel in) {
        CPS_Write_Lock = in.readInt();
        CPS_Read_Lock = in.readInt();
        Write_Password = in.readString();
        Read_Password = in.readString();
    }

    public static final Parcelable.Creator<Password> CREATOR = new Parcelable.Creator<Password>() {
        public Password createFromParcel(Parcel in) {
            return new Password(in);
        }

        public Password[] newArray(int size) {
            return new Password[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flag) {
        destination.writeInt(CPS_Write_Lock);
        destination.writeInt(CPS_Read_Lock);

        destination.writeString(Write_Password);
        destination.writeString(Read_Password);
    }

    @Override
    public String toString() {
        return "Password [CPS_Write_Lock=" + CPS_Write_Lock + ", CPS_Read_Lock=" + CPS_Read_Lock
                + ", Write_Password=" + Write_Password + ", Read_Password=" + Read_Password + "]";
    }

    /**
     * 34 = 2 lock bytes + 2 × PASSWORD_SIZE bytes. Both values are public and not final, so
     * changing either one breaks the offsets used in toHrcppBytes.
     */
    public static int HRCPP_BYTES_SIZE = 34;
    public static int PASSWORD_SIZE = 16;

    public byte[] toHrcppBytes() {
        int i = 0;
        byte[] bytePasword = new byte[HRCPP_BYTES_SIZE];
        // Only the low 8 bits of each lock value survive the cast; 256 would encode as 0.
        bytePasword[0] = (byte) CPS_Write_Lock;
        bytePasword[1] = (byte) CPS_Read_Lock;

        byte[] byteWritePW = BytesStringUtils.StringTobyteUTF_16BE(Write_Password);
        int j = 0;
        // Copies at most PASSWORD_SIZE bytes into offsets 2–17, and a longer encoding is cut off.
        // A shorter one leaves the rest zero, because a new Java array starts zero-filled.
        while (j < byteWritePW.length && j < PASSWORD_SIZE) {
            bytePasword[j + 2] = byteWritePW[j];
            j++;
        }

        byte[] byteReadPW;
        byteReadPW = BytesStringUtils.StringTobyteUTF_16BE(Read_Password);

        // The read password uses the counter i declared at the top and starts at offset 18, right
        // after the 16 write-password bytes; the same truncation and zero-padding apply.
        while (i < byteReadPW.length && i < PASSWORD_SIZE) {
            bytePasword[i + 2 + PASSWORD_SIZE] = byteReadPW[i];
            i++;
        }

        return bytePasword;
    }
}
